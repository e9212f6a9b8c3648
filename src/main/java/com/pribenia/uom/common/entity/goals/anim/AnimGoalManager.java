/*
 * Static table from goal animation id to a pair of GeckoLib animations, the first for the normal
 * form and the second for the second phase. Ids -1 to 2 cover idle, single, multiple and running
 * shots. Keys 1 and 2 match the ANIM_ID values of MultiStarAttackGoal and EldritchBeamAttackGoal.
 */
package com.pribenia.uom.common.entity.goals.anim;

import it.unimi.dsi.fastutil.Pair;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import software.bernie.geckolib.constant.DefaultAnimations;
import software.bernie.geckolib.core.animation.RawAnimation;

public class AnimGoalManager {

        /**
         * IDLE2 loops, while each shot animation below plays once.
         */
        public static final RawAnimation IDLE2 = RawAnimation.begin().thenLoop("misc2.idle");
        public static final RawAnimation SINGLE_STAR_SHOOT = RawAnimation.begin().thenPlay("single_shot");
        public static final RawAnimation MULTI_STAR_SHOOT = RawAnimation.begin().thenPlay("multiple_shot");
        public static final RawAnimation MEB_SHOOT = RawAnimation.begin().thenPlay("running_shot");

        public static final RawAnimation SINGLE_STAR_SHOOT2 = RawAnimation.begin().thenPlay("single_shot2");
        public static final RawAnimation MULTI_STAR_SHOOT2 = RawAnimation.begin().thenPlay("multiple_shot2");
        public static final RawAnimation MEB_SHOOT2 = RawAnimation.begin().thenPlay("running_shot2");


        /**
         * Not placed in fastAnims, so getByID never returns it.
         */
        public static final RawAnimation HENSHIN = RawAnimation.begin().thenPlay("bianshen");

        public static Int2ObjectOpenHashMap<Pair<RawAnimation, RawAnimation>> fastAnims = new Int2ObjectOpenHashMap<>();

        static {
            fastAnims.put(-1, Pair.of(DefaultAnimations.IDLE, IDLE2));
            fastAnims.put(0, Pair.of(SINGLE_STAR_SHOOT, SINGLE_STAR_SHOOT2));
            fastAnims.put(1, Pair.of(MULTI_STAR_SHOOT, MULTI_STAR_SHOOT2));
            fastAnims.put(2, Pair.of(MEB_SHOOT, MEB_SHOOT2));
        }

        public static RawAnimation getByID(int id, boolean secondPhase) {
            var pa = fastAnims.get(id);
            // Example: getByID(2, true) yields MEB_SHOOT2 and getByID(2, false) yields MEB_SHOOT.
            return secondPhase ? pa.second() : pa.first();
        }
}
