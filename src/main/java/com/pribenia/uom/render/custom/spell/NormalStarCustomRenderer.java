/*
 * Draws a spell star as a camera-facing textured quad and gives it a 32-point trail that follows
 * the bound StarEntity. Two writers update the shared point list under its lock: the updateTrail
 * task queued on TimeHelper.clientSideQueue, and run() on each particle render pass. run() also
 * hands a deferred trail-drawing task to the dispatcher's shared trail builder. tick() keeps the
 * bounding box in step with the entity and counts down trailLifeTime once the entity is disabled;
 * when that count passes zero, it unqueues the task and empties the list. enable() must run before
 * any trail work, because it fills the list the updates rely on.
 */
package com.pribenia.uom.render.custom.spell;

import com.pribenia.uom.auto.anno.CustomRendererAttributes;
import com.pribenia.uom.client.CustomInLevelRendererDispatcher;
import com.pribenia.uom.client.CustomTextureParticleRenderer;
import com.pribenia.uom.client.InLevelRenderType;
import com.pribenia.uom.entity.StarEntity;
import com.pribenia.uom.render.RendererUtils;
import com.pribenia.uom.render.shader.MegaRenderType;
import com.pribenia.uom.render.trail.TrailPoint;
import com.pribenia.uom.util.helper.TimeHelper;
import com.pribenia.uom.util.time.TimeStopUtils;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector4f;

@CustomRendererAttributes(name = NormalStarCustomRenderer.NAME, canCommandUse = false)
public class NormalStarCustomRenderer extends CustomTextureParticleRenderer {
    public static final String NAME = "spell:star_arrow";
    private static final ResourceLocation STAR_TEX = new ResourceLocation("fantasy_ending", "textures/cil_particle/star.png");
    public StarEntity entity;
    public RandomSource source = RandomSource.m_216327_();
    /**
     * A random spin offset, in [-32, 32), fixed for the lifetime of each renderer.
     */
    private final float zRotation = source.m_188501_() * 64.0F - 32.0F;
    /**
     * The rate at which the counter value adds to the spin in run(); drawn once per renderer from
     * source.
     */
    private final double rotationFactor = source.m_216328_(0.0, 2.0);
    protected final List<TrailPoint> trailPoints = new ArrayList<>();
    /**
     * After the entity stops being enabled, each tick() takes one from this count, so the trail
     * outlives the star by about 11 ticks before it is cleared.
     */
    protected int trailLifeTime = 10;
    // Client-side queued task: pulls the head toward the entity and lets each point follow its predecessor
    protected Runnable updateTrail = () -> {
        // The head is eased toward the entity. Each later point, working from the tail forward,
        // eases toward the point ahead when the distance measure is under 4.0, and snaps onto it
        // otherwise; working backwards reads each predecessor before it moves.
        if (Minecraft.f_91021_ < 100 && trailPoints.size() > 0) {
            synchronized (trailPoints) {
                TrailPoint trailPoint = trailPoints.get(0);
                trailPoints.set(0, trailPoint.lerp(entity.f_19825_, Minecraft.f_90981_.getPartialTick()));
                for (int i = trailPoints.size() - 1; i >= 1; i--) {
                    TrailPoint point = trailPoints.get(i);
                    if (point.getPosition().m_82557_(trailPoints.get(i - 1).getPosition()) < 4.0) {
                        trailPoints.set(i, point.lerp(trailPoints.get(i - 1),Minecraft.f_90981_.getPartialTick()));
                    } else {
                        trailPoints.set(i, new TrailPoint(trailPoints.get(i - 1).getPosition()));
                    }
                }
            }
        }
    };
    public NormalStarCustomRenderer(StarEntity entity) {
        this.entity = entity;
        // With a null entity the renderer keeps its current box; otherwise it takes the entity's
        // box.
        this.setBoundingBox(
                entity == null ?
                        this.getBoundingBox()
                        :
                        entity.m_20191_()
        );
    }

    /**
     * Binds no entity, so run() returns at once and isEnable0() is false; only trailLifeTime then
     * keeps isEnable() true.
     */
    public NormalStarCustomRenderer() {
        this(null);
    }

    @Override
    public void doParticleRenderTask(VertexConsumer vertexConsumer, ClientLevel level, Camera camera, PoseStack poseStack, int packedLight, float partialTicks) {
        // Drawing is skipped while the client's f_91073_ is null.
        if (Minecraft.m_91087_().f_91073_ != null) {
            this.run(vertexConsumer, level, camera, poseStack, partialTicks);
        }
    }

    @Override
    public Runnable setupRenderState() {
        return MegaRenderType.PRT_STAR.f_110131_;
    }

    @Override
    public Runnable clearRenderState() {
        return MegaRenderType.PRT_STAR.f_110132_;
    }

    @Override
    public List<ResourceLocation> allTextures() {
        return List.of(STAR_TEX);
    }

    @Override
    public double getX(float partialTicks) {
        // Interpolates by partialTicks between the entity's previous and current x. getY and getZ
        // do the same for their axes. The same position feeds the trail head and the visibility
        // check.
        return Mth.m_14139_(partialTicks, this.entity.f_19790_, this.entity.m_20185_());
    }

    @Override
    public double getY(float partialTicks) {
        return Mth.m_14139_(partialTicks, this.entity.f_19791_, this.entity.m_20186_());
    }

    @Override
    public double getZ(float partialTicks) {
        return Mth.m_14139_(partialTicks, this.entity.f_19792_, this.entity.m_20189_());
    }

    @Override
    public void doLevelRenderTask(MultiBufferSource.BufferSource bufferSource, ClientLevel level, Camera camera, PoseStack poseStack, int packedLight, float partialTicks) {
    }

    /**
     * Updates the trail, queues the trail draw, and then, only while the entity is enabled, draws
     * the star scaled toward zero over its last 20 counter ticks.
     */
    public void run(
            VertexConsumer vertexConsumer,
            ClientLevel level,
            Camera camera,
            PoseStack poseStack,
            float partialTicks) {
        if (this.entity == null) {
            return;
        }
        // The trail does not move while the f_91012_ flag is set. It also stays still while a time
        // stop applies in the same dimension.
        if (!Minecraft.m_91087_().f_91012_) {
            if (
                    (
                            !TimeStopUtils.isTimeStop || !RendererUtils.isTimeStop_andSameDimension
                    )
                            && trailPoints.size() > 0) {
                synchronized (trailPoints) {
                    // On each frame the head is pinned exactly to the interpolated entity
                    // position. The lambda task only eases it.
                    trailPoints.set(0, new TrailPoint(new Vec3(getX(partialTicks), getY(partialTicks), getZ(partialTicks)), 0));
                    for (int i = trailPoints.size() - 1; i >= 1; i--) {
                        TrailPoint point = trailPoints.get(i);
                        if (point.getPosition().m_82557_(trailPoints.get(i - 1).getPosition()) < 4.0) {
                            trailPoints.set(i, point.lerp(trailPoints.get(i - 1), partialTicks));
                        } else {
                            trailPoints.set(i, new TrailPoint(trailPoints.get(i - 1).getPosition()));
                        }
                    }
                }
            }
        }
        var color = this.entity.getColor();
        // Exceptions from queuing the trail task are printed and swallowed, so the star quad below
        // is still drawn.
        try {
            var trailBuilder = CustomInLevelRendererDispatcher.normalStarTrailsBuilder;
            trailBuilder.addTrailListRenderTask(
                    vfr -> {
                        // At drawing time, the trail is skipped if the list has been emptied or
                        // the star fails the dispatcher's view test at its current position.
                        if (trailPoints.size() > 0 && CustomInLevelRendererDispatcher.in(this, camera, (float) getX(partialTicks), (float) getY(partialTicks), (float) getZ(partialTicks))) {
                            vfr.r = color.x * 0.77f;
                            vfr.g = color.y * 0.77f;
                            vfr.b = color.z * 0.77f;
                            vfr.a = 0.44f;
                            // The shaping function maps f linearly from 0.7 at f = 0 down to 0 at
                            // f = 1. For example, f = 0.5 gives 0.35.
                            vfr.renderTrail(poseStack, trailPoints, (f) -> {
                                f = 1f - f;
                                f = f * 0.7f;
                                return f;
                            });
                        }
                    }
            );
        } catch (Throwable t) {
            t.printStackTrace();
        }
        if (!isEnable0()) {
            return;
        }
        poseStack.m_85836_();
        // Below 81 the scale is 1; above 80 it falls linearly. For example, a counter of 90 gives
        // 1 - 10/20 = 0.5, and 100 would give 0, which isEnable0() already excludes.
        float scale = (float) (this.entity.f_19797_ > 80 ? 1 - (this.entity.f_19797_ - 80) / 20f : 1);
        poseStack.m_85841_(scale, scale, scale);
        // Turning by the camera rotation first makes the quad face the viewer. The second turn
        // then spins it in that plane by zRotation plus rotationFactor times the interpolated
        // counter.
        poseStack.m_252781_(camera.m_253121_());
        poseStack.m_252781_(Axis.f_252403_.m_252977_(zRotation + (float) rotationFactor * Mth.m_14179_(partialTicks, this.entity.f_19797_, this.entity.f_19797_ + 1)));
        this.renderStar(poseStack, vertexConsumer, color);
        poseStack.m_85849_();
    }

    public void renderStar(PoseStack poseStack, VertexConsumer vertexConsumer, Vector4f rgba) {
        // Scales the unit quad, which spans (0,0) to (1,1) in local space, to 4 units per side.
        // U0/U1 run left to right, and V1 is at the bottom edge with V0 at the top. Every vertex
        // uses the fixed packed light 15728880.
        poseStack.m_85841_(4, 4, 4);
        Matrix4f matrix4f = poseStack.m_85850_().m_252922_();
        Matrix3f matrix3f = poseStack.m_85850_().m_252943_();
        RendererUtils.vertex(vertexConsumer, matrix4f, matrix3f, 15728880, 0f, 0f,
                getU0(), getV1(), rgba);
        RendererUtils.vertex(vertexConsumer, matrix4f, matrix3f, 15728880, 1f, 0f,
                getU1(), getV1(), rgba);
        RendererUtils.vertex(vertexConsumer, matrix4f, matrix3f, 15728880, 1f, 1f,
                getU1(), getV0(), rgba);
        RendererUtils.vertex(vertexConsumer, matrix4f, matrix3f, 15728880, 0f, 1f,
                getU0(), getV0(), rgba);
    }

    @Override
    public void enable() {
        this.addTask();
        // Seeds all 32 points at the entity's position, so the trail starts collapsed and then
        // unfolds as the entity moves.
        for (int i = 0; i < 32; i++) {
            trailPoints.add(new TrailPoint(entity.f_19825_, 0));
        }
        TimeHelper.clientSideQueue.add(updateTrail);
    }

    @Override
    public void disable() {

    }

    public boolean isEnable0() {
        if (entity == null) {
            return false;
        }
        // True only while the entity passes m_6084_, is not m_213877_, and its counter f_19797_ is
        // under 100.
        return this.entity.m_6084_() && !this.entity.m_213877_() && this.entity.f_19797_ < 100;
    }

    @Override
    public boolean isEnable() {
        return this.isEnable0() || trailLifeTime > 0;
    }

    @Override
    public int tickCount() {
        return 0;
    }

    @Override
    public InLevelRenderType inLevelType() {
        return InLevelRenderType.TEXTURE_PARTICLE;
    }

    @Override
    public void tick(ClientLevel clientLevel, Camera camera, float partialTicks) {
        if (this.entity != null) {
            this.setBoundingBox(entity.m_20191_());
        }
        // The count stops at -1, and reaching -1 is what triggers removal of the queued task and
        // the points.
        if (!isEnable0() && trailLifeTime > -1) {
            trailLifeTime--;
        }
        if (trailLifeTime <= -1) {
            TimeHelper.clientSideQueue.remove(updateTrail);
            synchronized (trailPoints) {
                trailPoints.clear();
            }
        }
        // Copying the current coordinates into the previous ones makes getX/Y/Z return the same
        // value for any partialTicks.
        if (this.entity.m_213877_()) {
            this.entity.f_19792_ = this.entity.m_20189_();
            this.entity.f_19791_ = this.entity.m_20186_();
            this.entity.f_19790_ = this.entity.m_20185_();
        }
    }

    @Override
    public float radius() {
        return 5;
    }
}
