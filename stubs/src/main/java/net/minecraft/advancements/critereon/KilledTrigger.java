// Stand-in for Minecraft's KilledTrigger (not served here): advancements are not tracked, so firing does nothing.
package net.minecraft.advancements.critereon;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;

public class KilledTrigger {
    // trigger
    public void m_48104_(ServerPlayer player, Entity killed, DamageSource source) {
    }
}
