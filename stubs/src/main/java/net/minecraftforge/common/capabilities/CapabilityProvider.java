// Stand-in for Forge's CapabilityProvider (not served here): the capabilities attached to an object when it is made.
package net.minecraftforge.common.capabilities;

import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

/**
 * A base for objects that carry capabilities (entities, item stacks): call gatherCapabilities()
 * once the object is built; lookups then ask each attached provider in turn.
 */
public abstract class CapabilityProvider<B> implements ICapabilityProvider {
    private final Class<B> baseClass;
    private Map<ResourceLocation, ICapabilityProvider> caps = Map.of();
    private boolean valid = true;

    protected CapabilityProvider(Class<B> baseClass) {
        this.baseClass = baseClass;
    }

    /** Posts AttachCapabilitiesEvent for the base class on the Forge bus and keeps what the listeners attached. */
    @SuppressWarnings("unchecked")
    protected final void gatherCapabilities() {
        AttachCapabilitiesEvent<B> event = new AttachCapabilitiesEvent<>(baseClass, (B) this);
        MinecraftForge.EVENT_BUS.post(event);
        caps = event.getCapabilities();
    }

    /** From now on every lookup answers empty (the owner was removed). */
    public void invalidateCaps() {
        valid = false;
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        if (valid) {
            for (ICapabilityProvider provider : caps.values()) {
                LazyOptional<T> ret = provider.getCapability(cap, side);
                if (ret.isPresent()) {
                    return ret;
                }
            }
        }
        return LazyOptional.empty();
    }
}
