// Stand-in for Minecraft's EntityRenderers (not served here): only what this mod calls; it keeps the registered providers and builds the renderers from them.
package net.minecraft.client.renderer.entity;

import com.google.common.collect.ImmutableMap;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderers {
    private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();

    /** register */
    public static <T extends Entity> void m_174036_(EntityType<?> entityType, EntityRendererProvider<T> provider) {
        synchronized (PROVIDERS) {
            PROVIDERS.put(entityType, provider);
        }
    }

    /** createEntityRenderers: one renderer from each registered provider, as the dispatcher's reload builds them. */
    public static Map<EntityType<?>, EntityRenderer<?>> createEntityRenderers(EntityRendererProvider.Context context) {
        Map<EntityType<?>, EntityRenderer<?>> renderers = new LinkedHashMap<>();
        synchronized (PROVIDERS) {
            PROVIDERS.forEach((type, provider) -> renderers.put(type, provider.m_174009_(context)));
        }
        return ImmutableMap.copyOf(renderers);
    }
}
