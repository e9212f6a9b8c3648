// Stand-in for Minecraft's BootstapContext (not served here): registers entries of a data-driven registry.
package net.minecraft.data.worldgen;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;

public interface BootstapContext<T> {
    // register
    Holder.Reference<T> m_255272_(ResourceKey<T> key, T value);
}
