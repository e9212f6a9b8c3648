/*
 * Poses the UomWither GeckoLib model each frame. The main head follows the pitch and yaw in the
 * entity model data. Two extra heads take the entity's stored rotations at indices 0 and 1. The
 * client ring-render flag then decides whether ring bones are hidden or spun by a tick count.
 * Bones the processor cannot find are skipped.
 */
package com.pribenia.uom.client.render.entity.model;

import com.pribenia.endinglib.util.time.TimeContext;
import com.pribenia.endinglib.util.time.TimeStopUtils;
import com.pribenia.uom.Config;
import com.pribenia.uom.common.entity.boss.uom.UomWither;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.DefaultedEntityGeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public class UomChanModel extends DefaultedEntityGeoModel<UomWither> {
    /**
     * Static counter shared across instances, raised once per constructor call, so it counts
     * UomChanModel objects built.
     */
    public static int listener = 0;
    public UomChanModel() {
        super(new ResourceLocation("fantasy_ending", "uom_chan"), true);
        this.listener ++;
    }
    @Override
    public void setCustomAnimations(UomWither entity, long instanceId, AnimationState<UomWither> animationState) {
        CoreGeoBone bone = getAnimationProcessor().getBone("Head");
        EntityModelData entityData = animationState.getData(DataTickets.ENTITY_MODEL_DATA);
        if (bone != null) {
            // 0.017453292 is π/180, turning degrees into the radians bones use; a 90 degree yaw
            // becomes about 1.5708.
            bone.setRotX(entityData.headPitch() * 0.017453292F);
            bone.setRotY(entityData.netHeadYaw() * 0.017453292F);
            // Roll is taken from the entity for the partial tick and set with no degree
            // conversion.
            bone.setRotZ(entity.getHeadRollAngle(animationState.getPartialTick()));
        }
        bone = getAnimationProcessor().getBone("Head2");
        if (bone != null) {
            // Head2 blends getHeadXRotO(0) and getHeadXRot(0) with the partial tick through
            // Mth.m_14179_. X is negated, so stored pitch tilts this head opposite to the main
            // head.
            float partialX = Mth.m_14179_(animationState.getPartialTick(), entity.getHeadXRotO(0), entity.getHeadXRot(0));
            float partialY = Mth.m_14179_(animationState.getPartialTick(), entity.getHeadYRotO(0), entity.getHeadYRot(0));
            bone.setRotX(-partialX * 0.017453292F);
            bone.setRotY(partialY * 0.017453292F);
        }
        bone = getAnimationProcessor().getBone("Head3");
        if (bone != null) {
            // Head3 repeats the Head2 steps with index 1.
            float partialX = Mth.m_14179_(animationState.getPartialTick(), entity.getHeadXRotO(1), entity.getHeadXRot(1));
            float partialY = Mth.m_14179_(animationState.getPartialTick(), entity.getHeadYRotO(1), entity.getHeadYRot(1));
            bone.setRotX(-partialX * 0.017453292F);
            bone.setRotY(partialY * 0.017453292F);
        }
        // The ring angle comes from this count, not from the animation state.
        // TimeStopUtils.canMove(entity) is passed in when asking for it.
        float partialTicks = TimeContext.Client.getPartialTickCount(entity, TimeStopUtils.canMove(entity));
        CoreGeoBone RING_0 = getAnimationProcessor().getBone("huan4911");
        CoreGeoBone RING_1 = getAnimationProcessor().getBone("yuan");
        CoreGeoBone RING_2 = getAnimationProcessor().getBone("yuan0");
        // When rings are off, only huan4911, yuan and yuan0 are scaled to zero on all axes; huan
        // and huan0 are not touched here.
        if (!Config.Client.uom_chan_ring_render) {
            if (RING_0 != null) {
                RING_0.setScaleY(0.0F);
                RING_0.setScaleX(0.0F);
                RING_0.setScaleZ(0.0F);
            }
            if (RING_1 != null) {
                RING_1.setScaleY(0.0F);
                RING_1.setScaleX(0.0F);
                RING_1.setScaleZ(0.0F);
            }
            if (RING_2 != null) {
                RING_2.setScaleY(0.0F);
                RING_2.setScaleX(0.0F);
                RING_2.setScaleZ(0.0F);
            }
        } else {
            //所有的环
            //huan4911没有旋转
            //huan是-y -z
            //huan0是-x +y
            //yuan是+y +z
            //yuan0是-y -z
            if ((bone = getAnimationProcessor().getBone("huan")) != null) {
                bone.setRotX(0);
                // Rings turn 4.5 degrees per tick; a count of 20 gives 90 degrees, about 1.5708
                // radians. The angle grows with the count and is not wrapped.
                bone.setRotY((-partialTicks * 4.5f) * 0.0174532F);
                bone.setRotZ((-partialTicks * 4.5f) * 0.0174532F);
            }
            if ((bone = getAnimationProcessor().getBone("huan0")) != null) {
                bone.setRotX((-partialTicks * 4.5f) * 0.0174532F);
                bone.setRotY((partialTicks * 4.5f) * 0.0174532F);
                bone.setRotZ(0);
            }
            if ((bone = getAnimationProcessor().getBone("yuan")) != null) {
                bone.setRotX(0);
                bone.setRotY((partialTicks * 4.5f) * 0.0174532F);
                bone.setRotZ((partialTicks * 4.5f) * 0.0174532F);
            }
            if ((bone = getAnimationProcessor().getBone("yuan0")) != null) {
                bone.setRotX(0);
                bone.setRotY((-partialTicks * 4.5f) * 0.0174532F);
                bone.setRotZ((-partialTicks * 4.5f) * 0.0174532F);
            }
        }
    }

    /**
     * Forwards to the parent lookup unchanged.
     */
    @Override
    public Optional<GeoBone> getBone(String boneName) {
        return super.getBone(boneName);
    }
}
