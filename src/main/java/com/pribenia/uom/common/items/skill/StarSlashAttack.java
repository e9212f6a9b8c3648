/*
 * Declares a static slash entry point that takes a living entity and performs no action.
 */
package com.pribenia.uom.common.items.skill;

import net.minecraft.world.entity.LivingEntity;

public class StarSlashAttack {

    public static void slash(LivingEntity entity) {

    }
}
