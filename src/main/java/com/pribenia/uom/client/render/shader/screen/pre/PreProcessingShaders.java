/*
 * Builds one PostChain per registered PreScreenEffect and, each frame, runs the chains of effects
 * whose canUse passes. initShader runs on every reload through m_6213_; it closes and drops the
 * old chains, then fills the static preChains map, keyed by effect, which PreScreenEffect.current
 * also reads. renderShaders first passes any size change to every stored chain. It then runs
 * onRenderTick for each usable effect before that effect's chain, so the uniforms are set for the
 * same frame. prevWidth and prevHeight hold last frame's size between calls.
 */
package com.pribenia.uom.client.render.shader.screen.pre;

import com.google.gson.JsonSyntaxException;
import com.pribenia.uom.client.render.shader.screen.CustomScreenEffect;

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
    /**
     * Built during class initialisation from Minecraft.m_91087_().
     */
    public static final PreProcessingShaders INSTANCE = new PreProcessingShaders(Minecraft.m_91087_());
    /**
     * An effect whose shader failed to load has no entry here, so both rendering and current() get
     * null for it.
     */
    public static HashMap<PreScreenEffect, PostChain> preChains = new HashMap<>();
    private final Minecraft minecraft;
    private final Logger LOGGER = LogManager.getLogger();
    /**
     * Both start at 0, so the first renderShaders call with a nonzero size pushes the size to
     * every chain.
     */
    private int prevWidth;
    private int prevHeight;

    public PreProcessingShaders(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void renderShaders(float partialTicks) {
        // Every chain follows a size change, including chains skipped this frame, before the
        // new size is recorded.
        if (this.prevWidth != this.minecraft.m_91268_().m_85441_() || this.prevHeight != this.minecraft.m_91268_().m_85442_()) {
            preChains.values().forEach(postChain -> {
                if (postChain != null) {
                    postChain.m_110025_(this.minecraft.m_91268_().m_85441_(), this.minecraft.m_91268_().m_85442_());
                }
            });
        }
        // If either value is null, only the size tracking below runs.
        if (this.minecraft.f_91073_ != null && minecraft.f_91074_ != null) {
            // This push is paired with the pop after the loop and must stay balanced.
            this.minecraft.m_91307_().m_6180_("fantasy_ending_pre_effects");
            // Effects are visited in registration order, because the array map keeps insertion
            // order. canUse runs every frame before the chain lookup.
            PreEffectHandler.getData().values().stream().filter(CustomScreenEffect::canUse).forEach(effect -> {
                PostChain postChain = preChains.get(effect);
                if (postChain != null) {
                    effect.onRenderTick(partialTicks);
                    //display it.
                    postChain.m_110023_(partialTicks);
                    //on render main again.
                    this.minecraft.m_91385_().m_83947_(false);
                }
            });
            this.minecraft.m_91307_().m_7238_();
        }
        // Recorded on every call, even when no effects ran, so the next comparison sees only real
        // changes.
        this.prevWidth = this.minecraft.m_91268_().m_85441_();
        this.prevHeight = this.minecraft.m_91268_().m_85442_();
    }

    public void initShader(ResourceManager manager) {
        // Old chains are closed before the map is cleared, so a reload does not leave them open.
        preChains.values().forEach(postChain -> {
            if (postChain != null) {
                postChain.close();
            }
        });
        preChains.clear();
        PreEffectHandler.getData().values().forEach(effect -> {
            try {
                // A parse or load failure is logged, and that effect gets no map entry.
                PostChain postChain = new PostChain(minecraft.m_91097_(), manager, minecraft.m_91385_(), effect.getShaderLocation());
                // The current size is applied at once, so a new chain does not wait for a size
                // change.
                postChain.m_110025_(this.minecraft.m_91268_().m_85441_(), this.minecraft.m_91268_().m_85442_());
                preChains.put(effect, postChain);
            } catch (JsonSyntaxException e) {
                LOGGER.warn("Failed to parse shader: {}", effect.getShaderLocation(), e);
            } catch (IOException e) {
                LOGGER.warn("Failed to load shader: {}", effect.getShaderLocation(), e);
            }
        });
    }

    /**
     * Reload entry point; it rebuilds every chain for the new resource manager.
     */
    public void m_6213_(ResourceManager resourceManager) {
        this.initShader(resourceManager);
    }
}
