/*
 * Rebuilds composite render types with the same name, format, mode and state pieces, but with a
 * shader shard that is never null. The context overload only rebuilds when the display context
 * allows it, and doshaderify always passes a first-person context.
 */
package com.pribenia.uom.client.render.shader;

import com.pribenia.endinglib.mixin.accessor.AccessorRenderStateShared;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.item.ItemDisplayContext;

/**
 * Extends RenderType only so its static helpers can reach the protected factory, shards and state
 * fields; the constructor just forwards to super.
 */
public class ShaderIntegration extends RenderType {
    public ShaderIntegration(String p_173178_, VertexFormat p_173179_, VertexFormat.Mode p_173180_, int p_173181_, boolean p_173182_, boolean p_173183_, Runnable p_173184_, Runnable p_173185_) {
        super(p_173178_, p_173179_, p_173180_, p_173181_, p_173182_, p_173183_, p_173184_, p_173185_);
    }

    public static RenderType shaderify(RenderType.CompositeRenderType type, ItemDisplayContext transform) {
        if (shouldReplaceShader(transform)) {
            return shaderify(type);
        }
        return type;
    }

    /**
     * The cast is unchecked, so any RenderType that is not a CompositeRenderType throws
     * ClassCastException.
     */
    public static RenderType doshaderify(RenderType type) {
        return shaderify((RenderType.CompositeRenderType) type, ItemDisplayContext.FIRST_PERSON_LEFT_HAND);
    }

    // Rebuilds the render type with the same state, swapping in a shader and disabling outline
    public static RenderType shaderify(RenderType.CompositeRenderType type) {
        // The cast through Object lets the compiler accept the mixin accessor interface, which is
        // applied at runtime.
        return m_173215_(
                ((AccessorRenderStateShared) (Object) type).getName(),
                type.m_110508_(),
                type.m_173186_(),
                type.m_110507_(),
                type.m_110405_(),
                false,
                RenderType.CompositeState.m_110628_()
                        .m_110669_(type.f_110511_.f_110586_)
                        .m_173292_(getOculusShader(type.f_110511_.f_173274_))
                        .m_110685_(type.f_110511_.f_110577_)
                        .m_173290_(type.f_110511_.f_110576_)
                        .m_110663_(type.f_110511_.f_110581_)
                        .m_110661_(type.f_110511_.f_110582_)
                        .m_110671_(f_110152_)
                        .m_110691_(false)
        );
    }

    public static boolean shouldReplaceShader(ItemDisplayContext type) {
        return type.m_269069_();
    }

    /**
     * A null shader falls back to the f_173103_ shard.
     */
    public static ShaderStateShard getOculusShader(ShaderStateShard shader) {
        return shader != null ? shader : f_173103_;
    }
}
