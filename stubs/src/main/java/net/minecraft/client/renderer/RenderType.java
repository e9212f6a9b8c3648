// Stand-in for Minecraft's RenderType (not served here): only what this mod calls; a render type keeps its name, format, mode, sizes and state actions, and draws nothing.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.resources.ResourceLocation;

/**
 * Render types hold a name, vertex format, mode, buffer size and two flags, and their setup or
 * clear action runs the seven shards of a composite state in a fixed order, with no drawing. The
 * types fetched by name are built once per name and then cached.
 */
public abstract class RenderType extends RenderStateShard {
    private static final VertexFormat FORMAT = new VertexFormat();
    private static final Map<String, RenderType> CACHE = new HashMap<>();

    private static final EmptyTextureStateShard NO_TEXTURE = new EmptyTextureStateShard();
    private static final TransparencyStateShard NO_TRANSPARENCY = new TransparencyStateShard("no_transparency", () -> {
    }, () -> {
    });
    private static final DepthTestStateShard LEQUAL_DEPTH_TEST = new DepthTestStateShard("<=", 515);
    private static final CullStateShard CULL = new CullStateShard(true);
    private static final LightmapStateShard NO_LIGHTMAP = new LightmapStateShard(false);
    private static final LayeringStateShard NO_LAYERING = new LayeringStateShard("no_layering", () -> {
    }, () -> {
    });

    /** lines */
    public static final RenderType f_110371_ = m_173215_("lines", FORMAT, VertexFormat.Mode.LINES, 256, false, false, CompositeState.m_110628_().m_110691_(false));

    private final VertexFormat format;
    private final VertexFormat.Mode mode;
    private final int bufferSize;
    private final boolean affectsCrumbling;
    private final boolean sortOnUpload;

    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, Runnable setupState, Runnable clearState) {
        super(name, setupState, clearState);
        this.format = format;
        this.mode = mode;
        this.bufferSize = bufferSize;
        this.affectsCrumbling = affectsCrumbling;
        this.sortOnUpload = sortOnUpload;
    }

    /** create */
    public static CompositeRenderType m_173215_(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        return new CompositeRenderType(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, state);
    }

    private static RenderType named(String name, int bufferSize) {
        synchronized (CACHE) {
            return CACHE.computeIfAbsent(name, n -> m_173215_(n, FORMAT, VertexFormat.Mode.QUADS, bufferSize, true, false, CompositeState.m_110628_().m_110691_(true)));
        }
    }

    /** translucentNoCrumbling */
    public static RenderType m_110472_() {
        return named("translucent_no_crumbling", 256);
    }

    /** glint */
    public static RenderType m_110478_() {
        return named("glint", 256);
    }

    /** armorGlint */
    public static RenderType m_110481_() {
        return named("armor_glint", 256);
    }

    /** armorEntityGlint */
    public static RenderType m_110484_() {
        return named("armor_entity_glint", 256);
    }

    /** glintTranslucent */
    public static RenderType m_110487_() {
        return named("glint_translucent", 256);
    }

    /** glintDirect */
    public static RenderType m_110490_() {
        return named("glint_direct", 256);
    }

    /** entityGlint */
    public static RenderType m_110493_() {
        return named("entity_glint", 256);
    }

    /** entityGlintDirect */
    public static RenderType m_110496_() {
        return named("entity_glint_direct", 256);
    }

    /** waterMask */
    public static RenderType m_110499_() {
        return named("water_mask", 256);
    }

    /** lines */
    public static RenderType m_110504_() {
        return f_110371_;
    }

    /** energySwirl */
    public static RenderType m_110436_(ResourceLocation texture, float u, float v) {
        // Each distinct texture and offset pair gets its own cached type and binds no texture,
        // unlike Minecraft, which builds a new textured type on every call.
        return named("energy_swirl:" + texture + ":" + u + ":" + v, 256);
    }

    /** format */
    public VertexFormat m_110508_() {
        return format;
    }

    /** mode */
    public VertexFormat.Mode m_173186_() {
        return mode;
    }

    /** bufferSize */
    public int m_110507_() {
        return bufferSize;
    }

    /** affectsCrumbling */
    public boolean m_110405_() {
        return affectsCrumbling;
    }

    /** sortOnUpload */
    public boolean m_5492_() {
        return sortOnUpload;
    }

    /** outline */
    public Optional<RenderType> m_7280_() {
        // This is always empty, even when the outline flag was set, unlike Minecraft's composite
        // types, which can return an outline type.
        return Optional.empty();
    }

    public static final class CompositeRenderType extends RenderType {
        /** state */
        public final CompositeState f_110511_;

        CompositeRenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
            super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, () -> {
                state.f_110586_.m_110185_();
                state.f_110576_.m_110185_();
                state.f_173274_.m_110185_();
                state.f_110577_.m_110185_();
                state.f_110581_.m_110185_();
                state.f_110582_.m_110185_();
                state.lightmapState.m_110185_();
            }, () -> {
                state.f_110586_.m_110188_();
                state.f_110576_.m_110188_();
                state.f_173274_.m_110188_();
                state.f_110577_.m_110188_();
                state.f_110581_.m_110188_();
                state.f_110582_.m_110188_();
                state.lightmapState.m_110188_();
            });
            this.f_110511_ = state;
        }
    }

    public static final class CompositeState {
        /** textureState */
        public final EmptyTextureStateShard f_110576_;
        /** shaderState */
        public final ShaderStateShard f_173274_;
        /** transparencyState */
        public final TransparencyStateShard f_110577_;
        /** depthTestState */
        public final DepthTestStateShard f_110581_;
        /** cullState */
        public final CullStateShard f_110582_;
        /** layeringState */
        public final LayeringStateShard f_110586_;
        final LightmapStateShard lightmapState;
        final boolean outline;

        CompositeState(CompositeStateBuilder builder, boolean outline) {
            this.f_110576_ = builder.textureState;
            this.f_173274_ = builder.shaderState;
            this.f_110577_ = builder.transparencyState;
            this.f_110581_ = builder.depthTestState;
            this.f_110582_ = builder.cullState;
            this.f_110586_ = builder.layeringState;
            this.lightmapState = builder.lightmapState;
            this.outline = outline;
        }

        /** builder */
        public static CompositeStateBuilder m_110628_() {
            return new CompositeStateBuilder();
        }

        public static class CompositeStateBuilder {
            private EmptyTextureStateShard textureState = NO_TEXTURE;
            private ShaderStateShard shaderState = f_173103_;
            private TransparencyStateShard transparencyState = NO_TRANSPARENCY;
            private DepthTestStateShard depthTestState = LEQUAL_DEPTH_TEST;
            private CullStateShard cullState = CULL;
            private LightmapStateShard lightmapState = NO_LIGHTMAP;
            private LayeringStateShard layeringState = NO_LAYERING;

            CompositeStateBuilder() {
            }

            /** setTextureState */
            public CompositeStateBuilder m_173290_(EmptyTextureStateShard state) {
                this.textureState = state;
                return this;
            }

            /** setShaderState */
            public CompositeStateBuilder m_173292_(ShaderStateShard state) {
                this.shaderState = state;
                return this;
            }

            /** setTransparencyState */
            public CompositeStateBuilder m_110685_(TransparencyStateShard state) {
                this.transparencyState = state;
                return this;
            }

            /** setDepthTestState */
            public CompositeStateBuilder m_110663_(DepthTestStateShard state) {
                this.depthTestState = state;
                return this;
            }

            /** setCullState */
            public CompositeStateBuilder m_110661_(CullStateShard state) {
                this.cullState = state;
                return this;
            }

            /** setLightmapState */
            public CompositeStateBuilder m_110671_(LightmapStateShard state) {
                this.lightmapState = state;
                return this;
            }

            /** setLayeringState */
            public CompositeStateBuilder m_110669_(LayeringStateShard state) {
                this.layeringState = state;
                return this;
            }

            /** createCompositeState */
            public CompositeState m_110691_(boolean outline) {
                return new CompositeState(this, outline);
            }
        }
    }
}
