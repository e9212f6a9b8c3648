/*
 * Builds one post chain for each registered pre-screen effect and runs the usable ones every
 * frame. initShader runs on every resource reload: it closes and drops the old chains, then loads
 * new ones from each effect's shader location. renderShaders resizes the chains when the size
 * changes, then calls onRenderTick and processes the chain for each effect whose canUse is true.
 * The chains live in a static map that PreScreenEffect.current also reads, so an effect whose
 * shader failed to load has no chain and is skipped.
 */
package com.pribenia.uom.render.shader.screen.pre;

import com.google.gson.JsonSyntaxException;
import com.pribenia.uom.render.shader.screen.CustomScreenEffect;

import java.io.IOException;
import java.util.HashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@OnlyIn(Dist.CLIENT)
public class PreProcessingShaders implements ResourceManagerReloadListener {
    public static final PreProcessingShaders INSTANCE = new PreProcessingShaders(Minecraft.m_91087_());
    /**
     * Keyed by effect instance, so lookups rely on the effect's equals and hashCode.
     */
    public static HashMap<PreScreenEffect, PostChain> preChains = new HashMap<>();
    private final Minecraft minecraft;
    private final Logger LOGGER = LogManager.getLogger();
    /**
     * Both start at 0, so the first renderShaders call resizes every chain.
     */
    private int prevWidth;
    private int prevHeight;

    public PreProcessingShaders(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void renderShaders(float partialTicks) {
        // Every chain is resized when the size differs from the one recorded at the end of the
        // previous call, including chains of effects that are currently not rendered.
        if (this.prevWidth != this.minecraft.f_90990_.m_85441_() || this.prevHeight != this.minecraft.f_90990_.m_85442_()) {
            preChains.values().forEach(postChain -> postChain.m_110025_(this.minecraft.m_91268_().m_85441_(), this.minecraft.m_91268_().m_85442_()));
        }

        // The profiler section is pushed and popped inside the same branch, which keeps the two
        // calls paired.
        if (minecraft.f_91073_ != null && minecraft.f_91074_ != null) {
            minecraft.m_91307_().m_6180_("fantasy_ending_pre_effects");

            // canUse runs before the chain lookup for every registered effect, so any side effects
            // of canUse happen even when the effect has no chain.
            PreEffectHandler.getData().values().stream().filter(CustomScreenEffect::canUse).forEach(effect -> {
                PostChain postChain = preChains.get(effect);
                if (postChain != null) {
                    effect.onRenderTick(partialTicks);
                    postChain.m_110023_(partialTicks);
                    // Runs once after each processed chain, not once per frame.
                    this.minecraft.m_91385_().m_83947_(false);
                }
            });

            minecraft.m_91307_().m_7238_();
        }

        // Recorded even when no level or player is present, so a resize already done is not
        // repeated on the next call.
        prevWidth = minecraft.m_91268_().m_85441_();
        prevHeight = minecraft.m_91268_().m_85442_();
    }

    public void initShader(ResourceManager manager) {
        preChains.values().forEach(postChain -> {
            if (postChain != null) {
                postChain.close();
            }
        });

        // Cleared after closing, so no closed chain can still be looked up or rendered.
        preChains.clear();

        PreEffectHandler.getData().values().forEach(effect -> {
            try {
                PostChain postChain = new PostChain(minecraft.m_91097_(), manager, minecraft.m_91385_(),
                        effect.getShaderLocation());
                // Sized at creation, so a chain built during a reload matches the current size
                // without waiting for renderShaders to notice a change.
                postChain.m_110025_(this.minecraft.f_90990_.m_85441_(), this.minecraft.f_90990_.m_85442_());
                preChains.put(effect, postChain);
            } catch (JsonSyntaxException jsonsyntaxexception) {
                LOGGER.warn("Failed to parse shader: {}", effect.getShaderLocation(), jsonsyntaxexception);
            } catch (IOException ioexception) {
                LOGGER.warn("Failed to load shader: {}", effect.getShaderLocation(), ioexception);
            }
        });
    }

    @Override
    public void m_6213_(ResourceManager resourceManager) {
        initShader(resourceManager);
    }
}
