// Stand-in for SlashBlade's ComboState (not served here): only what this mod calls.
package mods.flammpfeil.slashblade.registry.combo;

import net.minecraft.world.entity.LivingEntity;

/**
 * One step of a blade combo; holdAction runs each tick the blade is held in use.
 */
public class ComboState {
    public void holdAction(LivingEntity user) {
    }
}
