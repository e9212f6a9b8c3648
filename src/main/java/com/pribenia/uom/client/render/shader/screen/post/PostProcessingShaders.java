package com.pribenia.uom.client.render.shader.screen.post;

import com.google.gson.JsonSyntaxException;
import com.pribenia.uom.client.render.shader.screen.CustomScreenEffect;
import com.pribenia.uom.client.render.shader.screen.pre.PreProcessingShaders;

import java.io.IOException;
import java.util.HashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Builds one post chain per registered post effect and processes the usable ones each frame,
 * after the level is drawn.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(value = Dist.CLIENT)
public class PostProcessingShaders implements ResourceManagerReloadListener {
    public static final PostProcessingShaders INSTANCE = new PostProcessingShaders(Minecraft.m_91087_());
    public static HashMap<CustomScreenEffect, PostChain> postChains = new HashMap<>();
    private final Minecraft minecraft;
    private final Logger LOGGER = LogManager.getLogger();
    private int prevWidth;
    private int prevHeight;

    public PostProcessingShaders(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /**
     * The sky stage runs the pre effects, the end of the level the post effects.
     */
    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_SKY) {
            PreProcessingShaders.INSTANCE.renderShaders(event.getPartialTick());
        } else if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_LEVEL) {
            INSTANCE.renderShaders(event.getPartialTick());
        }
    }

    /**
     * Runs onRenderTick and then the chain of every registered effect whose canUse() holds, in
     * registration order.
     */
    public void renderShaders(float partialTicks) {
        // Every chain follows a size change, including chains skipped this frame, before the new
        // size is recorded.
        if (this.prevWidth != this.minecraft.m_91268_().m_85441_() || this.prevHeight != this.minecraft.m_91268_().m_85442_()) {
            postChains.values().forEach(postChain -> postChain.m_110025_(this.minecraft.m_91268_().m_85441_(), this.minecraft.m_91268_().m_85442_()));
        }
        if (this.minecraft.f_91073_ != null && minecraft.f_91074_ != null) {
            this.minecraft.m_91307_().m_6180_("fantasy_ending_post_effects");
            PostEffectHandler.getData().values().stream().filter(CustomScreenEffect::canUse).forEach(effect -> {
                PostChain postChain = postChains.get(effect);
                if (postChain != null) {
                    effect.onRenderTick(partialTicks);
                    postChain.m_110023_(partialTicks);
                    this.minecraft.m_91385_().m_83947_(false);
                }
            });
            this.minecraft.m_91307_().m_7238_();
        }
        this.prevWidth = this.minecraft.m_91268_().m_85441_();
        this.prevHeight = this.minecraft.m_91268_().m_85442_();
    }

    /**
     * Closes the old chains and builds one for each registered effect. An effect whose shader
     * fails to parse or load is logged and left out, so renderShaders skips it.
     */
    public void initShader(ResourceManager manager) {
        postChains.values().forEach(postChain -> {
            if (postChain != null) {
                postChain.close();
            }
        });
        postChains.clear();
        PostEffectHandler.getData().values().forEach(effect -> {
            try {
                PostChain postChain = new PostChain(minecraft.m_91097_(), manager, minecraft.m_91385_(), effect.getShaderLocation());
                postChain.m_110025_(this.minecraft.m_91268_().m_85441_(), this.minecraft.m_91268_().m_85442_());
                postChains.put(effect, postChain);
            } catch (JsonSyntaxException e) {
                LOGGER.warn("Failed to parse shader: {}", effect.getShaderLocation(), e);
            } catch (IOException e) {
                LOGGER.warn("Failed to load shader: {}", effect.getShaderLocation(), e);
            }
        });
    }

    /**
     * Reload callback: rebuilds every chain from the new resources.
     */
    @Override
    public void m_6213_(ResourceManager resourceManager) {
        this.initShader(resourceManager);
    }

    /**
     * Registers the pre and post chains for building on each client resource reload.
     */
    @Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class ReloadListeners {
        @SubscribeEvent
        public static void register(RegisterClientReloadListenersEvent event) {
            event.registerReloadListener(PreProcessingShaders.INSTANCE);
            event.registerReloadListener(INSTANCE);
        }
    }
}
