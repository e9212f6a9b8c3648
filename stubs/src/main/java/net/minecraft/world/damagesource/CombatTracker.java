// Stand-in for Minecraft's CombatTracker (not served here): only what this mod calls.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;

/** Records hits for death messages; nothing here reads them back, so recording does nothing. */
public class CombatTracker {
    public CombatTracker(LivingEntity mob) {
    }

    public void m_289194_(DamageSource source, float amount) {
    }
}
