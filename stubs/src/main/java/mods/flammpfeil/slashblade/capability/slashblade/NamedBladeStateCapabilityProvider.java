// Stand-in for SlashBlade's NamedBladeStateCapabilityProvider (not served here): only what this mod calls.
package mods.flammpfeil.slashblade.capability.slashblade;

import mods.flammpfeil.slashblade.item.ItemSlashBlade;

import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;

/**
 * Gives a blade stack its ItemSlashBlade.BLADESTATE capability, backed by the stack's tag.
 */
public class NamedBladeStateCapabilityProvider implements ICapabilityProvider {
    private final LazyOptional<ISlashBladeState> state;

    public NamedBladeStateCapabilityProvider(ItemStack stack) {
        SlashBladeState bladeState = new SlashBladeState(stack);
        this.state = LazyOptional.of(() -> bladeState);
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        return cap == ItemSlashBlade.BLADESTATE ? state.cast() : LazyOptional.empty();
    }
}
