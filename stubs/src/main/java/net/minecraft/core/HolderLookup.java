// Stand-in for Minecraft's HolderLookup (not served here): lists the entries of a registry.
package net.minecraft.core;

import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;

public interface HolderLookup<T> {
    // listElements
    Stream<Holder.Reference<T>> m_214062_();

    interface RegistryLookup<T> extends HolderLookup<T> {
        // key
        ResourceKey<? extends Registry<? extends T>> m_254879_();
    }

    interface Provider {
        // lookup
        <T> Optional<HolderLookup.RegistryLookup<T>> m_254861_(ResourceKey<? extends Registry<? extends T>> registry);
    }
}
