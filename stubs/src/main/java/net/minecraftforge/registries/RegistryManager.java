// Stand-in for Forge's RegistryManager (not served here): every registry by name, and the firing of registration.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.eventbus.api.IEventBus;

public class RegistryManager {
    public static final RegistryManager ACTIVE = new RegistryManager();

    /** Registries named here are filled first, in this order, so later suppliers can use earlier entries. */
    private static final List<String> FIRST = List.of("attribute", "sound_event", "mob_effect", "block", "entity_type", "enchantment", "item");

    private final Map<ResourceLocation, ForgeRegistry<?>> registries = new LinkedHashMap<>();

    /** The registry for the key, made empty on first request. */
    @SuppressWarnings("unchecked")
    public synchronized <V> ForgeRegistry<V> getRegistry(ResourceKey<? extends Registry<V>> key) {
        return (ForgeRegistry<V>) registries.computeIfAbsent(key.m_135782_(), k -> new ForgeRegistry<>((ResourceKey<Registry<V>>) key));
    }

    public synchronized ForgeRegistry<?> getRegistry(ResourceLocation name) {
        return registries.get(name);
    }

    /**
     * Host side: posts one RegisterEvent per known registry on the given (mod) bus, with Forge's
     * own entries (ForgeMod) attached first. The vanilla
     * registries named in FIRST go first; the others follow in the order they were made.
     */
    public void fireRegisterEvents(IEventBus bus) {
        ForgeMod.register(bus);
        List<ForgeRegistry<?>> ordered;
        synchronized (this) {
            ordered = new ArrayList<>(registries.values());
        }
        ordered.sort((a, b) -> Integer.compare(rank(a), rank(b)));
        for (ForgeRegistry<?> registry : ordered) {
            bus.post(new RegisterEvent(registry.getRegistryKey(), registry));
        }
    }

    /** Host side: closes every registry to new entries once registration is over. */
    public synchronized void freeze() {
        registries.values().forEach(ForgeRegistry::freeze);
    }

    private static int rank(ForgeRegistry<?> registry) {
        ResourceLocation name = registry.getRegistryName();
        int i = "minecraft".equals(name.m_135827_()) ? FIRST.indexOf(name.m_135815_()) : -1;
        return i < 0 ? FIRST.size() : i;
    }
}
