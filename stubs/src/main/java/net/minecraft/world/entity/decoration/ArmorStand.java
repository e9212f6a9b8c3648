// Stand-in for Minecraft's ArmorStand (not served here): only what this mod calls.
package net.minecraft.world.entity.decoration;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class ArmorStand extends LivingEntity {
    public ArmorStand(EntityType<? extends ArmorStand> type, Level level) {
        super(type, level);
    }

    /** Breaks the stand: it is removed. */
    private void brokenByAnything(DamageSource source) {
        this.m_146870_();
    }

    private void showBreakingParticles() {
    }
}
