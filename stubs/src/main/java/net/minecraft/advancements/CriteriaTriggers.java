// Stand-in for Minecraft's CriteriaTriggers (not served here): the advancement triggers this mod fires.
package net.minecraft.advancements;

import net.minecraft.advancements.critereon.KilledTrigger;

public final class CriteriaTriggers {
    // PLAYER_KILLED_ENTITY
    public static final KilledTrigger f_10568_ = new KilledTrigger();

    private CriteriaTriggers() {
    }
}
