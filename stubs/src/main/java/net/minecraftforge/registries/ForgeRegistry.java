// Stand-in for Forge's ForgeRegistry (not served here): a plain map-backed registry in registration order.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceKey<Registry<V>> registryKey;
    private final Map<ResourceLocation, V> byName = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();
    private final NamespacedWrapper<V> wrapper;

    ForgeRegistry(ResourceKey<Registry<V>> registryKey) {
        this.registryKey = registryKey;
        this.wrapper = new NamespacedWrapper<>(registryKey);
    }

    @Override
    public ResourceKey<Registry<V>> getRegistryKey() {
        return registryKey;
    }

    @Override
    public ResourceLocation getRegistryName() {
        return registryKey.m_135782_();
    }

    /** Refuses a second value under a name already taken, and any value once frozen (through the wrapper). */
    @Override
    public synchronized void register(ResourceLocation key, V value) {
        if (value == null) {
            throw new IllegalArgumentException("Null value for " + key + " in registry " + getRegistryName());
        }
        if (byName.containsKey(key)) {
            throw new IllegalStateException("Duplicate registration of " + key + " in registry " + getRegistryName());
        }
        wrapper.m_255290_(ResourceKey.m_135785_(registryKey, key), value);
        byName.put(key, value);
        byValue.put(value, key);
    }

    /** The game's registry view of this one (the game's built-in registries are these). */
    public NamespacedWrapper<V> getWrapper() {
        return wrapper;
    }

    /** Closes the registry to new entries, as Forge does once loading is over. */
    void freeze() {
        wrapper.freeze();
    }

    @Override
    public synchronized boolean containsKey(ResourceLocation key) {
        return byName.containsKey(key);
    }

    @Override
    public synchronized V getValue(ResourceLocation key) {
        return byName.get(key);
    }

    @Override
    public synchronized ResourceLocation getKey(V value) {
        return byValue.get(value);
    }

    @Override
    public synchronized Set<ResourceLocation> getKeys() {
        return Collections.unmodifiableSet(new java.util.LinkedHashSet<>(byName.keySet()));
    }

    @Override
    public synchronized Collection<V> getValues() {
        return Collections.unmodifiableList(new java.util.ArrayList<>(byName.values()));
    }

    @Override
    public Iterator<V> iterator() {
        return getValues().iterator();
    }
}
