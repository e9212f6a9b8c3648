package com.pribenia.uom.util.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;

public class EntityViewUtils {
    /**
     * The 3x3 face of blocks centred on pos that faces the entity: a flat layer when it looks
     * steeply up or down, otherwise an upright wall across its horizontal view direction. pos
     * itself is included.
     */
    public static BlockPos[] get3x3BlocksWithDirection(LivingEntity entity, BlockPos pos) {
        BlockPos[] blocks = new BlockPos[9];
        float pitch = entity.m_146909_();
        double yaw = Math.toRadians(entity.m_146908_());
        boolean vertical = Math.abs(pitch) > 45.0F;
        // The view runs along x when |sin(yaw)| is the larger part of the horizontal look vector.
        boolean alongX = Math.abs(Math.sin(yaw)) > Math.abs(Math.cos(yaw));
        int i = 0;
        for (int a = -1; a <= 1; a++) {
            for (int b = -1; b <= 1; b++) {
                if (vertical) {
                    blocks[i++] = pos.m_7918_(a, 0, b);
                } else if (alongX) {
                    blocks[i++] = pos.m_7918_(0, a, b);
                } else {
                    blocks[i++] = pos.m_7918_(a, b, 0);
                }
            }
        }
        return blocks;
    }
}
