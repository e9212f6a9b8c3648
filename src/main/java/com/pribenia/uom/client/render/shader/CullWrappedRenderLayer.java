/*
 * Client-only RenderType that copies a delegate's settings and turns face culling on while it
 * draws. It compares equal by delegate.
 */
package com.pribenia.uom.client.render.shader;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Objects;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.RenderType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class CullWrappedRenderLayer extends RenderType {
    private final RenderType delegate;

    public CullWrappedRenderLayer(RenderType delegate) {
        // The name is "magic" plus the delegate's text plus "_with_cull". Setup runs the
        // delegate's m_110185_ before enabling cull, and clear disables cull before m_110188_, so
        // the two nest in mirror order.
        super("magic" + delegate.toString() + "_with_cull", delegate.m_110508_(), delegate.m_173186_(), delegate.m_110507_(), true, delegate.m_5492_(),
                () -> {
                    delegate.m_110185_();
                    RenderSystem.enableCull();
                },
                () -> {
                    RenderSystem.disableCull();
                    delegate.m_110188_();
                });
        this.delegate = delegate;
    }

    public Optional<RenderType> m_7280_() {
        return this.delegate.m_7280_();
    }

    /**
     * Two wrappers are equal when their delegates are equal, and hashCode uses only the delegate
     * to stay consistent.
     */
    public boolean equals(@Nullable Object other) {
        return other instanceof CullWrappedRenderLayer && this.delegate.equals(((CullWrappedRenderLayer) other).delegate);
    }

    public int hashCode() {
        return Objects.hash(this.delegate);
    }
}
