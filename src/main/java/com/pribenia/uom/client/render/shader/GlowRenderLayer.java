package com.pribenia.uom.client.render.shader;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Objects;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.RenderType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.joml.Vector4f;

/**
 * Draws a delegate render type as glow: blended on top without writing depth. It copies the
 * delegate's format, mode and sizes, and equals any glow wrapper of an equal delegate.
 */
@OnlyIn(Dist.CLIENT)
public class GlowRenderLayer extends RenderType {
    private final RenderType delegate;

    /**
     * The layer draws the delegate's own colours: color (null for none) and strength are not
     * applied by it. cull turns face culling on while the layer draws; false turns it off.
     */
    public GlowRenderLayer(RenderType delegate, @Nullable Vector4f color, float strength, boolean cull) {
        super("glow_" + delegate.toString(), delegate.m_110508_(), delegate.m_173186_(), delegate.m_110507_(), delegate.m_110405_(), true,
                () -> {
                    delegate.m_110185_();
                    RenderSystem.enableBlend();
                    RenderSystem.depthMask(false);
                    if (cull) {
                        RenderSystem.enableCull();
                    } else {
                        RenderSystem.disableCull();
                    }
                },
                () -> {
                    RenderSystem.enableCull();
                    RenderSystem.depthMask(true);
                    RenderSystem.disableBlend();
                    delegate.m_110188_();
                });
        this.delegate = delegate;
    }

    @Override
    public Optional<RenderType> m_7280_() {
        return this.delegate.m_7280_();
    }

    @Override
    public boolean equals(@Nullable Object other) {
        return other instanceof GlowRenderLayer && this.delegate.equals(((GlowRenderLayer) other).delegate);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.delegate);
    }
}
