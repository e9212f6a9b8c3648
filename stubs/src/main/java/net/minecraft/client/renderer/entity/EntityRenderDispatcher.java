// Stand-in for Minecraft's EntityRenderDispatcher (not served here): only what this mod calls; it keeps the renderer map.
package net.minecraft.client.renderer.entity;

import java.util.Map;

import com.google.common.collect.ImmutableMap;

import net.minecraft.world.entity.EntityType;

public class EntityRenderDispatcher {
    /** playerRenderers (also the lock the mod takes to swap renderers) */
    public final Map<String, EntityRenderer<?>> f_114360_ = new java.util.HashMap<>();
    /** renderers */
    public Map<EntityType<?>, EntityRenderer<?>> f_114362_ = ImmutableMap.of();
}
