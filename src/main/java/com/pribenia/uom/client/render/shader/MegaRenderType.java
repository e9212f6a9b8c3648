package com.pribenia.uom.client.render.shader;

import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * The mod's render types. It extends RenderType only to reach the shard classes and the
 * inherited types; it is never built itself. Factories taking a texture bind it and return one
 * type per texture, the same instance on every call.
 */
@OnlyIn(Dist.CLIENT)
public abstract class MegaRenderType extends RenderType {
    /**
     * Base rune textures 0 to 10; the layer textures of the same runes follow in
     * CIL_RUNE_LAYER_TEX.
     */
    public static final ResourceLocation[] CIL_RUNE_TEX = runeTextures("rune_");
    public static final ResourceLocation[] CIL_RUNE_LAYER_TEX = runeTextures("rune_layer_");
    private static final Map<String, RenderType> CACHE = new HashMap<>();
    private static final AtomicInteger LIGHTING_SPHERES = new AtomicInteger();
    /**
     * The batch states of the CIL particles; reloadParticleRenderTypes replaces them.
     */
    public static RenderType PRT_STAR = particleType("star");
    public static RenderType PRT_WAVE = particleType("wave");
    public static RenderType[] PRT_RUNE = {particleType("rune")};

    private MegaRenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, Runnable setupState, Runnable clearState) {
        super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, setupState, clearState);
    }

    private static ResourceLocation[] runeTextures(String prefix) {
        ResourceLocation[] textures = new ResourceLocation[11];
        for (int i = 0; i < textures.length; i++) {
            textures[i] = new ResourceLocation("fantasy_ending", "textures/cil_particle/" + prefix + i + ".png");
        }
        return textures;
    }

    private static RenderType particleType(String name) {
        return create("fantasy_ending:cil_particle_" + name, VertexFormat.Mode.QUADS, true, null);
    }

    private static RenderType create(String name, VertexFormat.Mode mode, boolean sortOnUpload, @Nullable ResourceLocation texture) {
        CompositeState.CompositeStateBuilder state = CompositeState.m_110628_();
        if (texture != null) state.m_173290_(new TextureStateShard(texture, false, false));
        return m_173215_(name, f_110371_.m_110508_(), mode, 256, false, sortOnUpload, state.m_110691_(false));
    }

    private static RenderType cached(String name, VertexFormat.Mode mode, @Nullable ResourceLocation texture) {
        synchronized (CACHE) {
            return CACHE.computeIfAbsent(name, n -> create(n, mode, true, texture));
        }
    }

    /**
     * Builds the three CIL particle types anew, after a resource reload.
     */
    public static void reloadParticleRenderTypes() {
        PRT_STAR = particleType("star");
        PRT_WAVE = particleType("wave");
        PRT_RUNE = new RenderType[]{particleType("rune")};
    }

    /**
     * Quads drawn with the given texture bound, through the given shader, or through the one
     * already set when it is null.
     */
    public static RenderType texturedQuads(String name, ResourceLocation texture, @Nullable Supplier<ShaderInstance> shader) {
        synchronized (CACHE) {
            return CACHE.computeIfAbsent(name + texture, n -> m_173215_(n, f_110371_.m_110508_(), VertexFormat.Mode.QUADS, 256, false, false, CompositeState.m_110628_().m_173292_(shader == null ? f_173103_ : new ShaderStateShard(shader)).m_173290_(new TextureStateShard(texture, false, false)).m_110691_(false)));
        }
    }

    /**
     * The end-portal star field, drawn with the given texture.
     */
    public static RenderType END_PORTAL(ResourceLocation texture) {
        return cached("fantasy_ending:end_portal:" + texture, VertexFormat.Mode.QUADS, texture);
    }

    public static RenderType createSphereRenderType(ResourceLocation texture) {
        return cached("fantasy_ending:sphere:" + texture, VertexFormat.Mode.QUADS, texture);
    }

    public static RenderType createSphereRenderType2(ResourceLocation texture) {
        return cached("fantasy_ending:sphere2:" + texture, VertexFormat.Mode.QUADS, texture);
    }

    public static RenderType createSphereRenderType_withLines(ResourceLocation texture) {
        return cached("fantasy_ending:sphere_lines:" + texture, VertexFormat.Mode.LINES, texture);
    }

    /**
     * The cosmic sphere; glow selects the additive variant.
     */
    public static RenderType createCosmicSphereRenderType(boolean glow) {
        return cached("fantasy_ending:cosmic_sphere" + (glow ? "_glow" : ""), VertexFormat.Mode.QUADS, null);
    }

    /**
     * A new lit end-portal sphere type on every call.
     */
    public static RenderType createLightingEndPortalSphere() {
        return create("fantasy_ending:lighting_end_portal_sphere_" + LIGHTING_SPHERES.getAndIncrement(), VertexFormat.Mode.QUADS, true, null);
    }

    /**
     * Entity cutout without culling that keeps the texture's alpha, hashed into the batch per
     * texture.
     */
    public static RenderType entityHashCutoutNoCullAlpha(ResourceLocation texture) {
        return cached("fantasy_ending:entity_hash_cutout_no_cull_alpha:" + texture, VertexFormat.Mode.QUADS, texture);
    }

    public static RenderType entityCutoutNoCullAlpha(ResourceLocation texture) {
        return cached("fantasy_ending:entity_cutout_no_cull_alpha:" + texture, VertexFormat.Mode.QUADS, texture);
    }
}
