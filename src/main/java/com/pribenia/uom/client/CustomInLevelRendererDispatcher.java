package com.pribenia.uom.client;

import com.pribenia.endinglib.mixin.accessor.AccessorClientLevel;
import com.pribenia.uom.Config;
import com.pribenia.uom.client.render.VFRBuilders;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Owns the registered CIL (custom in level) render tasks and draws them once per frame, after the
 * level's particles. Code that changes customParticles or textureParticles from another thread
 * locks the set itself, the same monitor the dispatcher takes.
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT)
public class CustomInLevelRendererDispatcher {
    /**
     * Tasks of type CUSTOM, in the order they were added.
     */
    public static final Set<ICustomInLevelRenderTask> customParticles = Collections.synchronizedSet(new LinkedHashSet<>());
    /**
     * Tasks of type TEXTURE_PARTICLE, in the order they were added.
     */
    public static final Set<CustomTextureParticleRenderer> textureParticles = Collections.synchronizedSet(new LinkedHashSet<>());
    /**
     * The entities the client level ticks, replaced as a whole each client tick and each frame, so
     * readers can iterate it without a lock.
     */
    public static volatile Set<Entity> allTickingEntities = Collections.emptySet();
    /**
     * Trails queued by normal stars during the particle pass, drawn once after it.
     */
    public static final VFRBuilders.WorldVFRTrailBuilder normalStarTrailsBuilder = new VFRBuilders.WorldVFRTrailBuilder();
    /**
     * The batch every texture particle draws into, begun and drawn once per render state. It
     * takes the block format, whose elements come in the order RendererUtils.vertex writes them.
     */
    private static final BufferBuilder PARTICLE_BUFFER = new BufferBuilder(256);
    private static final int FULL_BRIGHT = 0xF000F0;

    static void addTask(ICustomInLevelRenderTask task) {
        if (task.inLevelType() == InLevelRenderType.TEXTURE_PARTICLE && task instanceof CustomTextureParticleRenderer particle) {
            textureParticles.add(particle);
        } else {
            customParticles.add(task);
        }
    }

    /**
     * Whether a task at x, y, z is near enough to the camera to draw: the sphere of radius()
     * around it must reach into the view distance, unless alwaysRender() is set.
     */
    public static boolean in(ICustomInLevelRenderTask task, Camera camera, float x, float y, float z) {
        if (task.alwaysRender()) {
            return true;
        }
        Vec3 cam = camera.m_90583_();
        double dx = x - cam.f_82479_;
        double dy = y - cam.f_82480_;
        double dz = z - cam.f_82481_;
        double reach = Minecraft.m_91087_().f_91066_.m_193772_() * 16.0 + task.radius();
        return dx * dx + dy * dy + dz * dz <= reach * reach;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        updateTickingEntities(level);
        if (level == null) {
            return;
        }
        Camera camera = mc.f_91063_.m_109153_();
        for (CustomTextureParticleRenderer particle : snapshot(textureParticles)) {
            try {
                particle.tick(level, camera, mc.getPartialTick());
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        removeDisabled();
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES || Config.Client.no_mod_render) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        if (level == null) {
            return;
        }
        updateTickingEntities(level);
        removeDisabled();
        Camera camera = event.getCamera();
        PoseStack poseStack = event.getPoseStack();
        float partialTicks = event.getPartialTick();
        Vec3 cam = camera.m_90583_();
        MultiBufferSource.BufferSource bufferSource = mc.m_91269_().m_110104_();

        for (ICustomInLevelRenderTask task : snapshot(customParticles)) {
            try {
                double x = task.getX();
                double y = task.getY();
                double z = task.getZ();
                if (!in(task, camera, (float) x, (float) y, (float) z)) {
                    continue;
                }
                poseStack.m_85836_();
                try {
                    poseStack.m_85837_(x - cam.f_82479_, y - cam.f_82480_, z - cam.f_82481_);
                    task.doLevelRenderTask(bufferSource, level, camera, poseStack, FULL_BRIGHT, partialTicks);
                } finally {
                    poseStack.m_85849_();
                }
            } catch (Throwable throwable) {
                // A task that fails to draw is reported and dropped, so it does not fail every
                // frame.
                throwable.printStackTrace();
                customParticles.remove(task);
            }
        }
        bufferSource.m_109911_();

        // Particles sharing a render state are drawn in one batch between its setup and clear.
        Map<Runnable, List<CustomTextureParticleRenderer>> batches = new LinkedHashMap<>();
        for (CustomTextureParticleRenderer particle : snapshot(textureParticles)) {
            try {
                batches.computeIfAbsent(particle.setupRenderState(), k -> new ArrayList<>()).add(particle);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                textureParticles.remove(particle);
            }
        }
        for (Map.Entry<Runnable, List<CustomTextureParticleRenderer>> batch : batches.entrySet()) {
            List<CustomTextureParticleRenderer> particles = batch.getValue();
            batch.getKey().run();
            PARTICLE_BUFFER.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85811_);
            for (CustomTextureParticleRenderer particle : particles) {
                try {
                    double x = particle.getX(partialTicks);
                    double y = particle.getY(partialTicks);
                    double z = particle.getZ(partialTicks);
                    if (!in(particle, camera, (float) x, (float) y, (float) z)) {
                        continue;
                    }
                    if (particle.sprite == null) {
                        particle.setSprite(particle.getCurrentSpriteSet().get(0));
                    }
                    poseStack.m_85836_();
                    try {
                        poseStack.m_85837_(x - cam.f_82479_, y - cam.f_82480_, z - cam.f_82481_);
                        particle.doParticleRenderTask(PARTICLE_BUFFER, level, camera, poseStack, FULL_BRIGHT, partialTicks);
                    } finally {
                        poseStack.m_85849_();
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    textureParticles.remove(particle);
                }
            }
            BufferUploader.m_231202_(PARTICLE_BUFFER.m_231175_());
            particles.get(0).clearRenderState().run();
        }

        // Trail positions are absolute, so the trails draw in a pose moved by the camera only.
        poseStack.m_85836_();
        poseStack.m_85837_(-cam.f_82479_, -cam.f_82480_, -cam.f_82481_);
        normalStarTrailsBuilder.renderTasks(poseStack, bufferSource);
        poseStack.m_85849_();
        bufferSource.m_109911_();
    }

    /**
     * Drops the tasks that report isEnable() false, and disables them.
     */
    private static void removeDisabled() {
        List<ICustomInLevelRenderTask> ended = new ArrayList<>();
        synchronized (customParticles) {
            customParticles.removeIf(task -> !task.isEnable() && ended.add(task));
        }
        synchronized (textureParticles) {
            textureParticles.removeIf(task -> !task.isEnable() && ended.add(task));
        }
        for (ICustomInLevelRenderTask task : ended) {
            try {
                task.disable();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    private static void updateTickingEntities(ClientLevel level) {
        if (level == null) {
            allTickingEntities = Collections.emptySet();
        } else {
            allTickingEntities = Collections.unmodifiableSet(new LinkedHashSet<>(((AccessorClientLevel) level).getTickingEntities().entities()));
        }
    }

    private static <T> List<T> snapshot(Collection<T> collection) {
        synchronized (collection) {
            return new ArrayList<>(collection);
        }
    }
}
