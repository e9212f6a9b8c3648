// Stand-in for SlashBlade's SwordType (not served here): only what this mod calls.
package mods.flammpfeil.slashblade.item;

import java.util.EnumSet;

import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.capability.slashblade.SlashBladeState;

import net.minecraft.world.item.ItemStack;

public enum SwordType {
    ENCHANTED,
    BEWITCHED,
    SEALED;

    /**
     * The kinds of this blade stack, read from its blade state: SEALED when sealed, BEWITCHED
     * when bewitched by default and not sealed, ENCHANTED when the stack is enchanted.
     */
    public static EnumSet<SwordType> from(ItemStack stack) {
        EnumSet<SwordType> types = EnumSet.noneOf(SwordType.class);
        if (stack == null || stack.m_41619_()) {
            return types;
        }
        ISlashBladeState state = stack.getCapability(ItemSlashBlade.BLADESTATE).orElse(new SlashBladeState(stack));
        if (state.isSealed()) {
            types.add(SEALED);
        } else if (state.isDefaultBewitched()) {
            types.add(BEWITCHED);
        }
        if (stack.m_41793_()) {
            types.add(ENCHANTED);
        }
        return types;
    }
}
