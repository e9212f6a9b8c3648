// Stand-in for Minecraft's RenderStateShard (not served here): only what this mod calls; it keeps its name and its two state actions.
package net.minecraft.client.renderer;

import java.util.function.Supplier;

import com.pribenia.endinglib.mixin.accessor.AccessorRenderStateShared;

import net.minecraft.resources.ResourceLocation;

/**
 * Each shard runs its stored setup and clear actions when called; only the transparency and
 * layering shards get real actions, and all the others get empty ones.
 */
public abstract class RenderStateShard implements AccessorRenderStateShared {
    /** name */
    protected final String f_110133_;
    /** setupState */
    protected final Runnable f_110131_;
    /** clearState */
    protected final Runnable f_110132_;

    /** LIGHTMAP */
    protected static final LightmapStateShard f_110152_ = new LightmapStateShard(true);
    /** a shader state with no shader program behind it */
    protected static final ShaderStateShard f_173103_ = new ShaderStateShard();

    public RenderStateShard(String name, Runnable setupState, Runnable clearState) {
        this.f_110133_ = name;
        this.f_110131_ = setupState;
        this.f_110132_ = clearState;
    }

    /** setupRenderState */
    public void m_110185_() {
        this.f_110131_.run();
    }

    /** clearRenderState */
    public void m_110188_() {
        this.f_110132_.run();
    }

    @Override
    public Runnable getSetupState() {
        return this.f_110131_;
    }

    @Override
    public Runnable getClearState() {
        return this.f_110132_;
    }

    @Override
    public String getName() {
        return this.f_110133_;
    }

    @Override
    public String toString() {
        return this.f_110133_;
    }

    protected static class ShaderStateShard extends RenderStateShard {
        public ShaderStateShard() {
            super("shader", () -> {
            }, () -> {
            });
        }

        /**
         * The supplier is ignored, so no shader is ever set, unlike Minecraft's shard, which
         * installs it on setup.
         */
        public ShaderStateShard(Supplier<ShaderInstance> shader) {
            this();
        }
    }

    protected static class EmptyTextureStateShard extends RenderStateShard {
        public EmptyTextureStateShard() {
            super("texture", () -> {
            }, () -> {
            });
        }
    }

    protected static class TextureStateShard extends EmptyTextureStateShard {
        /**
         * Texture, blur and mipmap are dropped, so nothing is bound.
         */
        public TextureStateShard(ResourceLocation texture, boolean blur, boolean mipmap) {
        }
    }

    protected static class TransparencyStateShard extends RenderStateShard {
        public TransparencyStateShard(String name, Runnable setupState, Runnable clearState) {
            super(name, setupState, clearState);
        }
    }

    protected static class DepthTestStateShard extends RenderStateShard {
        public DepthTestStateShard(String name, int depthFunction) {
            super("depth_test", () -> {
            }, () -> {
            });
        }
    }

    protected static class CullStateShard extends RenderStateShard {
        public CullStateShard(boolean useCull) {
            super("cull[" + useCull + "]", () -> {
            }, () -> {
            });
        }
    }

    protected static class LightmapStateShard extends RenderStateShard {
        public LightmapStateShard(boolean useLightmap) {
            super("lightmap[" + useLightmap + "]", () -> {
            }, () -> {
            });
        }
    }

    protected static class LayeringStateShard extends RenderStateShard {
        public LayeringStateShard(String name, Runnable setupState, Runnable clearState) {
            super(name, setupState, clearState);
        }
    }
}
