// Stand-in for the maker's library TimeStopEntity (not served here): only what this mod calls.
package com.pribenia.endinglib.api.entity;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * An entity that keeps acting while time is stopped: TimeStopUtils calls updateSkill on the
 * time-stop user each server tick of the stop.
 */
public interface TimeStopEntity {
    void updateSkill(LivingEntity living, Level level);
}
