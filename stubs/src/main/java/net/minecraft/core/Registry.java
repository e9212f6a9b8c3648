// Stand-in for Minecraft's Registry (not served here): ids to values and back.
package net.minecraft.core;

import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface Registry<T> extends Iterable<T> {
    // key of this registry
    ResourceKey<? extends Registry<T>> m_123023_();

    // getKey: null when the value is not registered
    ResourceLocation m_7981_(T value);

    // getResourceKey
    Optional<ResourceKey<T>> m_7854_(T value);

    // get by id: null when absent
    T m_7745_(ResourceLocation id);

    // get by key: null when absent
    T m_6246_(ResourceKey<T> key);

    // containsKey
    boolean m_7804_(ResourceLocation id);

    // keySet
    Set<ResourceLocation> m_6566_();

    // the entry holder of a key
    Optional<Holder.Reference<T>> m_203636_(ResourceKey<T> key);

    // getHolderOrThrow
    default Holder.Reference<T> m_246971_(ResourceKey<T> key) {
        return this.m_203636_(key).orElseThrow(() -> new IllegalStateException("Missing key in " + this.m_123023_() + ": " + key));
    }

    // register
    static <V, T extends V> T m_122965_(Registry<V> registry, ResourceLocation id, T value) {
        ((MappedRegistry<V>) registry).m_255290_(ResourceKey.m_135785_(registry.m_123023_(), id), value);
        return value;
    }
}
