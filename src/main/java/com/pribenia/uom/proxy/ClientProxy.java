/*
 * Client-side setup on the mod event bus. It registers a key mapping, adds two render layers to
 * each player skin renderer, and binds the entity and curio renderers. During client setup it also
 * forwards every client tick as a program tick event. It then fills the ability map on the main
 * thread and starts a background executor that, every 10 milliseconds, runs queued client tasks
 * and ticks the timed helper sets, locking each shared collection while it walks it. The renderer
 * getters each create and cache a single instance.
 */
package com.pribenia.uom.proxy;

import com.pribenia.endinglib.util.time.TimeStopUtils;
import com.pribenia.uom.auto.AutoRegisterManager;
import com.pribenia.uom.client.key.KeyRegistry;
import com.pribenia.uom.client.render.curios.DomainOfFadeRenderer;
import com.pribenia.uom.client.render.entity.DreamShadowArrowRenderer;
import com.pribenia.uom.client.render.entity.StarEntityRenderer;
import com.pribenia.uom.client.render.entity.UomChanRenderer;
import com.pribenia.uom.client.render.entity.UomFallingBlockRenderer;
import com.pribenia.uom.client.render.entity.UomRenderer;
import com.pribenia.uom.client.render.entity.layer.EvasionLayer;
import com.pribenia.uom.client.render.entity.layer.PlayerWitherArmorLayer;
import com.pribenia.uom.common.items.curios.TheDomainOfFadeCurio;
import com.pribenia.uom.common.items.misc.cb.BoneTrigger;
import com.pribenia.uom.common.items.misc.cb.Triggers;
import com.pribenia.uom.common.register.TargetRegister;
import com.pribenia.uom.event.ClientProgramTickEvent;
import com.pribenia.uom.util.MUtils;
import com.pribenia.uom.util.helper.TimeHelper;
import com.pribenia.uom.util.helper.TimeStopTimeHelper;

import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import top.theillusivec4.curios.api.client.CuriosRendererRegistry;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ClientProxy {
    /**
     * Filled lazily by getUomChanRenderer and reused for every later call.
     */
    public static UomChanRenderer uomChanRenderer;
    public static UomRenderer uomRenderer;
    /**
     * Maps translatable ability names to trigger objects. It stays empty until init, run from the
     * enqueued setup work, replaces it with a new map.
     */
    public static HashMap<Component, BoneTrigger> abilities = new HashMap<Component, BoneTrigger>();

    public static void init() {
        abilities = initTriggerAbilities();
    }

    @SubscribeEvent
    public static void registerKeys(RegisterKeyMappingsEvent evt) {
        evt.register(KeyRegistry.CHANGE_SHOCKWAVE);
    }

    @SubscribeEvent
    public static void addLayers(EntityRenderersEvent.AddLayers event) {
        // Each skin name has its own player renderer, so both layers are added once to every one
        // of them.
        for (String skin : event.getSkins()) {
            LivingEntityRenderer renderer = (LivingEntityRenderer) event.getSkin(skin);
            renderer.m_115326_(new PlayerWitherArmorLayer(renderer, event.getEntityModels()));
            renderer.m_115326_(new EvasionLayer(renderer));
        }
    }

    @SubscribeEvent
    public static void load(FMLClientSetupEvent event) {
        EntityRenderers.m_174036_((EntityType) TargetRegister.UOM.get(), UomChanRenderer::new);
        EntityRenderers.m_174036_((EntityType) TargetRegister.STAR_ENTITY.get(), StarEntityRenderer::new);
        EntityRenderers.m_174036_((EntityType) TargetRegister.UOM_FALLING_BLOCK.get(), UomFallingBlockRenderer::new);
        EntityRenderers.m_174036_((EntityType) TargetRegister.DREAM_SHADOW_ARROW.get(), DreamShadowArrowRenderer::new);
        CuriosRendererRegistry.register(AutoRegisterManager.ITEM_ARH().get(TheDomainOfFadeCurio.class), DomainOfFadeRenderer::new);
        // Every client tick, both phases, is passed on as the program tick.
        MinecraftForge.EVENT_BUS.addListener((TickEvent.ClientTickEvent tick) -> MinecraftForge.EVENT_BUS.post(new ClientProgramTickEvent(tick.phase)));
        // enqueueWork defers this block to the main thread after parallel setup, so init and the
        // capture of the Minecraft instance happen there.
        event.enqueueWork(() -> {
            init();
            var mc = Minecraft.m_91087_();

            // 每 10 毫秒推进一次客户端时间任务，时停时只推进时停专用任务
            Executors.newSingleThreadScheduledExecutor().scheduleAtFixedRate(() -> {
                // Normal client tasks are skipped when either holds: time is stopped and the
                // time-stop check passes for the field read from mc at this run, or the game
                // reports the condition returned by m_91104_.
                if (!(TimeStopUtils.isTimeStop && TimeStopUtils.andSameDimension(mc.f_91073_)) && !Minecraft.m_91087_().m_91104_()) {
                    try {
                        // Locking the queue and then the set keeps other code that locks the same
                        // objects from changing them during the pass. Catching Throwable matters
                        // because a fixed-rate task that throws has all its later runs suppressed
                        // by the executor.
                        synchronized (TimeHelper.clientSideQueue) {
                            MUtils.safelyForEach(TimeHelper.clientSideQueue, Runnable::run);
                        }
                        synchronized (TimeHelper.set) {
                            MUtils.safelyForEach(TimeHelper.set, TimeHelper::renderTick);
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
                // This block sits outside the condition above, so time-stop helpers advance on
                // every run, even while normal tasks are held back.
                try {
                    synchronized (TimeStopTimeHelper.set) {
                        MUtils.safelyForEach(TimeStopTimeHelper.set, TimeStopTimeHelper::renderTick);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }

            }, 1, 10, TimeUnit.MILLISECONDS);
        });
    }

    /**
     * Builds a new map on each call, with eight entries keyed by translatable components
     * "bone.ability.get_0" through "bone.ability.get_7".
     */
    public static HashMap<Component, BoneTrigger> initTriggerAbilities() {
        var map = new HashMap<Component, BoneTrigger>();
        map.put(Component.m_237115_("bone.ability.get_0"), new Triggers.TeleportToPlayerTrigger());
        map.put(Component.m_237115_("bone.ability.get_1"), new Triggers.DeleteEntityTrigger());
        map.put(Component.m_237115_("bone.ability.get_2"), new Triggers.TimestopTrigger());
        map.put(Component.m_237115_("bone.ability.get_3"), new Triggers.SetAITrigger());
        map.put(Component.m_237115_("bone.ability.get_4"), new Triggers.KillEntityTrigger());
        map.put(Component.m_237115_("bone.ability.get_5"), new Triggers.SetInvulnerablePlayerTrigger());
        map.put(Component.m_237115_("bone.ability.get_6"), new Triggers.TeleportToFontTrigger());
        map.put(Component.m_237115_("bone.ability.get_7"), new Triggers.ReloadFeResourcesTrigger());
        return map;
    }

    /**
     * Creates the renderer on the first call and returns that same instance afterwards; the
     * contexts passed in later calls are ignored.
     */
    public static UomRenderer getUomRenderer(EntityRendererProvider.Context context) {
        if (uomRenderer == null) {
            uomRenderer = new UomRenderer(context);
        }
        return uomRenderer;
    }

    /**
     * Unlike getUomRenderer, a null context creates nothing, so this returns null until some call
     * passes a real context.
     */
    public static UomChanRenderer getUomChanRenderer(EntityRendererProvider.Context context) {
        if (uomChanRenderer == null && context != null) {
            uomChanRenderer = new UomChanRenderer(context);
        }
        return uomChanRenderer;
    }
}
