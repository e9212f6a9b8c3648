// Stand-in for Goety's Apostle (not served here): only what this mod calls.
package com.Polarice3.Goety.common.entities.boss;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

import z1gned.goetyrevelation.util.ApollyonAbilityHelper;

/**
 * Goety Revelation, installed beside Goety here, makes every Apostle an ApollyonAbilityHelper.
 */
public class Apostle extends Monster implements ApollyonAbilityHelper {
    private boolean secondPhase;

    public Apostle(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    public boolean isSecondPhase() {
        return secondPhase;
    }

    public void setSecondPhase(boolean secondPhase) {
        this.secondPhase = secondPhase;
    }

    /** No Apostle here is Apollyon. */
    @Override
    public boolean allTitlesApostle_1_20_1$isApollyon() {
        return false;
    }
}
