// Stand-in for Forge's RegistryObject (not served here): a named entry filled in once its registry is registered.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Forge's RegistryObject also has Optional-like helpers such as ifPresent and map; this stub keeps
 * only get, isPresent and orElseGet.
 */
public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation name;
    private final ResourceKey<T> key;
    private T value;

    RegistryObject(ResourceLocation name, ResourceKey<T> key) {
        this.name = name;
        this.key = key;
    }

    /** Throws before registration has filled this entry. */
    @Override
    public T get() {
        T v = value;
        if (v == null) {
            throw new NullPointerException("Registry Object not present: " + name);
        }
        return v;
    }

    public boolean isPresent() {
        return value != null;
    }

    public T orElseGet(Supplier<? extends T> other) {
        T v = value;
        return v != null ? v : other.get();
    }

    public ResourceLocation getId() {
        return name;
    }

    public ResourceKey<T> getKey() {
        return key;
    }

    void updateReference(IForgeRegistry<? super T> registry) {
        @SuppressWarnings("unchecked")
        T found = (T) registry.getValue(name);
        this.value = found;
    }

    @Override
    public String toString() {
        return "RegistryObject[" + name + "]";
    }
}
