// Stand-in for Minecraft's MappedRegistry (not served here): a registry kept in insertion order.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class MappedRegistry<T> implements Registry<T>, HolderLookup.RegistryLookup<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    // register: stores the value under the key and returns its entry
    public Holder.Reference<T> m_255290_(ResourceKey<T> key, T value) {
        // Unlike Minecraft's MappedRegistry, this stub has no frozen state, so registering after
        // setup never fails for that reason; only a repeated key throws.
        Holder.Reference<T> ref = this.byLocation.get(key.m_135782_());
        if (ref != null) {
            throw new IllegalStateException("Adding duplicate key '" + key + "' to registry");
        }
        ref = new Holder.Reference<>(key, value);
        this.byLocation.put(key.m_135782_(), ref);
        this.byValue.put(value, ref);
        return ref;
    }

    @Override
    public ResourceKey<? extends Registry<T>> m_123023_() {
        return this.key;
    }

    @Override
    public ResourceKey<? extends Registry<? extends T>> m_254879_() {
        return this.key;
    }

    @Override
    public ResourceLocation m_7981_(T value) {
        Holder.Reference<T> ref = this.byValue.get(value);
        return ref == null ? null : ref.m_205785_().m_135782_();
    }

    @Override
    public Optional<ResourceKey<T>> m_7854_(T value) {
        Holder.Reference<T> ref = this.byValue.get(value);
        return ref == null ? Optional.empty() : Optional.of(ref.m_205785_());
    }

    @Override
    public T m_7745_(ResourceLocation id) {
        Holder.Reference<T> ref = id == null ? null : this.byLocation.get(id);
        return ref == null ? null : ref.m_203334_();
    }

    @Override
    public T m_6246_(ResourceKey<T> key) {
        return key == null ? null : this.m_7745_(key.m_135782_());
    }

    @Override
    public boolean m_7804_(ResourceLocation id) {
        return this.byLocation.containsKey(id);
    }

    @Override
    public Set<ResourceLocation> m_6566_() {
        // Hands out the live key set, so removing from it changes the registry; Minecraft's
        // returns an unmodifiable view.
        return this.byLocation.keySet();
    }

    @Override
    public Optional<Holder.Reference<T>> m_203636_(ResourceKey<T> key) {
        return Optional.ofNullable(this.byLocation.get(key.m_135782_()));
    }

    @Override
    public Stream<Holder.Reference<T>> m_214062_() {
        return this.byLocation.values().stream();
    }

    @Override
    public Iterator<T> iterator() {
        return this.byLocation.values().stream().map(Holder.Reference::m_203334_).iterator();
    }
}
