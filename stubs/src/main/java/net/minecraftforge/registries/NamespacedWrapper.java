// Stand-in for Forge's NamespacedWrapper (not served here): the vanilla registry view of a Forge registry, which takes no new entry once frozen.
package net.minecraftforge.registries;

import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

public class NamespacedWrapper<T> extends MappedRegistry<T> {
    private boolean frozen = false;

    NamespacedWrapper(ResourceKey<? extends Registry<T>> key) {
        super(key);
    }

    @Override
    public Holder.Reference<T> m_255290_(ResourceKey<T> key, T value) {
        if (this.frozen) {
            throw new IllegalStateException("Registry " + this.m_123023_() + " is frozen: cannot register " + key);
        }
        return super.m_255290_(key, value);
    }

    public Registry<T> freeze() {
        this.frozen = true;
        return this;
    }
}
