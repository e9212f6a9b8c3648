// Stand-in for Forge's ForgeEventFactory (not served here): the event hooks this mod calls.
package net.minecraftforge.event;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;

public class ForgeEventFactory {
    /** The draw charge after the arrow-loose listeners (none exist here), negative when cancelled. */
    public static int onArrowLoose(ItemStack stack, Level level, Player player, int charge, boolean hasAmmo) {
        return charge;
    }

    /** True when the explosion was cancelled; no explosion listeners exist here. */
    public static boolean onExplosionStart(Level level, Explosion explosion) {
        return false;
    }
}
