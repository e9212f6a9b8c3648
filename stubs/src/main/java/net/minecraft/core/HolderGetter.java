// Stand-in for Minecraft's HolderGetter (not served here): a registry's entries looked up by key.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

public interface HolderGetter<T> {
    // get: the entry under the key, empty when absent
    Optional<Holder.Reference<T>> m_254902_(ResourceKey<T> key);
}
