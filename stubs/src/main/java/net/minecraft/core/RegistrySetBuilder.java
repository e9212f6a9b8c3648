// Stand-in for Minecraft's RegistrySetBuilder (not served here): data-driven registries, each filled by its bootstrap.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.data.worldgen.BootstapContext;
import net.minecraft.resources.ResourceKey;

public class RegistrySetBuilder {
    private final List<Entry<?>> entries = new ArrayList<>();

    // add
    public <T> RegistrySetBuilder m_254916_(ResourceKey<? extends Registry<T>> key, RegistryBootstrap<T> bootstrap) {
        this.entries.add(new Entry<>(key, bootstrap));
        return this;
    }

    /** The registries, each filled by running its bootstrap. */
    public List<MappedRegistry<?>> build() {
        List<MappedRegistry<?>> registries = new ArrayList<>();
        this.entries.forEach(entry -> registries.add(entry.build()));
        return registries;
    }

    @FunctionalInterface
    public interface RegistryBootstrap<T> {
        void run(BootstapContext<T> context);
    }

    private record Entry<T>(ResourceKey<? extends Registry<T>> key, RegistryBootstrap<T> bootstrap) {
        MappedRegistry<T> build() {
            MappedRegistry<T> registry = new MappedRegistry<>(this.key);
            // This context can only register; Minecraft's also offers lookups into other
            // registries.
            this.bootstrap.run(registry::m_255290_);
            return registry;
        }
    }
}
