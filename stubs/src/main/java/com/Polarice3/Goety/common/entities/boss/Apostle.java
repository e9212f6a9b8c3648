// Stand-in for Goety's Apostle (not served here): only what this mod calls.
package com.Polarice3.Goety.common.entities.boss;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class Apostle extends Monster {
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
}
