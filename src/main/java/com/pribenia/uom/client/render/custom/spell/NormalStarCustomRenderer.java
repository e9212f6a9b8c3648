/*
 * Draws a StarEntity as a star quad turned by the camera, plus a trail of 32 points that lingers
 * briefly after the quad stops drawing. enable seeds the trail at the entity and queues
 * updateTrail on TimeHelper.clientSideQueue. Each frame, doParticleRenderTask calls run, which
 * pulls the trail toward the interpolated entity position and queues the trail draw on the shared
 * normalStarTrailsBuilder. Once isEnable0 turns false, tick counts trailLifeTime down; when it
 * passes below zero, tick dequeues updateTrail and empties the list. run, updateTrail and tick
 * each lock the list itself while rewriting or clearing it.
 */
package com.pribenia.uom.client.render.custom.spell;

import com.pribenia.endinglib.mixin.accessor.AccessorRenderStateShared;
import com.pribenia.endinglib.util.time.TimeStopUtils;
import com.pribenia.uom.auto.anno.CustomRendererAttributes;
import com.pribenia.uom.client.CustomInLevelRendererDispatcher;
import com.pribenia.uom.client.CustomTextureParticleRenderer;
import com.pribenia.uom.client.InLevelRenderType;
import com.pribenia.uom.client.render.RendererUtils;
import com.pribenia.uom.client.render.VFRBuilders;
import com.pribenia.uom.client.render.shader.MegaRenderType;
import com.pribenia.uom.client.render.trail.TrailPoint;
import com.pribenia.uom.common.entity.StarEntity;
import com.pribenia.uom.util.helper.TimeHelper;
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
     * Per-instance base roll for the quad, drawn once at construction, scaled by 64 and shifted by
     * -32; run adds rotationFactor times the entity's interpolated age to it.
     */
    private final float zRotation = source.m_188501_() * 64.0F - 32.0F;
    private final double rotationFactor = source.m_216328_(0, 2);
    /**
     * Index 0 is the head at the entity and each later index follows its predecessor.
     */
    protected final List<TrailPoint> trailPoints = new ArrayList<>();
    /**
     * Ticks the trail outlives the quad, counted down in tick only while isEnable0 is false;
     * isEnable stays true while it is above 0. From 10 it reaches 0 after ten such ticks and -1 on
     * the eleventh, when the list is cleared.
     */
    protected int trailLifeTime = 10;
    /**
     * Unlike run, this eases the head toward the entity with TrailPoint.lerp instead of snapping
     * it. It acts only while the m_260875_ reading is below 100 and the list is non-empty, so
     * after tick clears the list it does nothing.
     */
    protected Runnable updateTrail = () -> {
        if (Minecraft.m_91087_().m_260875_() < 100 && trailPoints.size() > 0) {
            synchronized (trailPoints) {
                var tp = trailPoints.get(0);
                trailPoints.set(0, tp.lerp(entity.m_20182_(), Minecraft.m_91087_().getPartialTick()));
                // Walks from tail to head so each point reads its predecessor before that
                // predecessor moves this pass. A point whose m_82557_ value to its predecessor
                // reaches 4 jumps onto the predecessor instead of easing, so the trail cannot
                // stretch past that gap.
                for (int i = trailPoints.size()-1; i >= 1; i--) {
                    var tp1 = trailPoints.get(i);
                    if (tp1.getPosition().m_82557_(trailPoints.get(i-1).getPosition()) < 4) {
                        trailPoints.set(i, tp1.lerp(trailPoints.get(i-1), Minecraft.m_91087_().getPartialTick()));
                    }
                    else {
                        trailPoints.set(i, new TrailPoint(trailPoints.get(i-1).getPosition()));
                    }
                }
            }
        }
    };

    public NormalStarCustomRenderer(StarEntity entity) {
        this.entity = entity;
        // With no entity, the bounding box already set is kept.
        this.setBoundingBox(entity == null ? this.getBoundingBox() : entity.m_20191_());
    }

    public NormalStarCustomRenderer() {
        this(null);
    }

    @Override
    public void doParticleRenderTask(VertexConsumer bufferBuilder, ClientLevel worldIn, Camera renderInfo, PoseStack poseStack, int packedLight, float pPartialTick) {
        // Nothing is drawn while Minecraft's f_91073_ is null.
        if (Minecraft.m_91087_().f_91073_ != null) {
            run(bufferBuilder,worldIn,renderInfo,poseStack,pPartialTick);
        }
    }
    @Override
    public Runnable setupRenderState() {
        return ((AccessorRenderStateShared) MegaRenderType.PRT_STAR).getSetupState();
    }

    @Override
    public Runnable clearRenderState() {
        return ((AccessorRenderStateShared) MegaRenderType.PRT_STAR).getClearState();
    }

    @Override
    public List<ResourceLocation> allTextures() {
        return List.of(STAR_TEX);
    }

    @Override
    public double getX(float partialTick) {
        // Interpolates by partialTick between the entity's f_19790_ and its current X. tick copies
        // the current coordinates into these fields once the entity is m_213877_, so the result
        // then stops moving.
        return Mth.m_14139_(partialTick, this.entity.f_19790_, this.entity.m_20185_());
    }

    @Override
    public double getY(float partialTick) {
        return Mth.m_14139_(partialTick, this.entity.f_19791_, this.entity.m_20186_());
    }

    @Override
    public double getZ(float partialTick) {
        return Mth.m_14139_(partialTick, this.entity.f_19792_, this.entity.m_20189_());
    }

    @Override
    public void doLevelRenderTask(MultiBufferSource.BufferSource bufferSource, ClientLevel worldIn, Camera renderInfo, PoseStack poseStack, int packedLight, float pPartialTick) {

    }

    public void run(VertexConsumer bufferBuilder, ClientLevel level, Camera camera, PoseStack mat, float partialTick) {
        if (this.entity == null) return;
        // Trail points advance only while m_91104_ is false and time is not stopped in this
        // level's dimension, so a paused or frozen star keeps its trail still.
        if (!Minecraft.m_91087_().m_91104_() && (!TimeStopUtils.isTimeStop || !TimeStopUtils.andSameDimension(level)) && (trailPoints.size() > 0)) {
            synchronized (trailPoints) {
                trailPoints.set(0, new TrailPoint(new Vec3(getX(partialTick), getY(partialTick), getZ(partialTick)),0));
                for (int i = trailPoints.size()-1; i >= 1; i--) {
                    var tp1 = trailPoints.get(i);
                    if (tp1.getPosition().m_82557_(trailPoints.get(i-1).getPosition()) < 4) {
                        trailPoints.set(i, tp1.lerp(trailPoints.get(i-1), partialTick));
                    }
                    else {
                        trailPoints.set(i, new TrailPoint(trailPoints.get(i-1).getPosition()));
                    }
                }
            }
        }
        final var color = entity.getColor();
        try {
            //trail
            VFRBuilders.WorldVFRTrailBuilder trailBuilder = CustomInLevelRendererDispatcher.normalStarTrailsBuilder;
            // The lambda is stored on the shared builder and runs when that builder draws, reading
            // trailPoints, camera and partialTick at that time. It draws nothing once the list is
            // cleared or when CustomInLevelRendererDispatcher.in rejects the star's position.
            // Colour is the entity colour times 0.77 at alpha 0.44. Width (1 - f) * 0.7 narrows
            // from 0.7 at f = 0 to 0 at f = 1.
            trailBuilder.addTrailListRenderTask(vfr -> {
                if (trailPoints.size() > 0 && CustomInLevelRendererDispatcher.in(this, camera, (float) getX(partialTick), (float) getY(partialTick), (float) getZ(partialTick))) {
                    vfr.r = color.x * 0.77f;
                    vfr.g = color.y * 0.77f;
                    vfr.b = color.z * 0.77f;
                    vfr.a = 0.44f;
                    vfr.renderTrail(mat, trailPoints, f -> (1 - f) * 0.7f);
                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // Only the quad is skipped here, so after the entity stops being enabled the trail keeps
        // rendering alone for trailLifeTime ticks.
        if (!this.isEnable0()) return;
        mat.m_85836_();
        // Shrinks the quad over f_19797_ ticks 80 to 100: at 90 the scale is 1 - 10/20 = 0.5, and
        // at 99 it is 0.05. isEnable0 stops the quad at 100, so the scale never reaches zero.
        var scale = entity.f_19797_ > 80 ? (1 - (entity.f_19797_-80)/20f) : 1;
        mat.m_85841_(scale, scale, scale);
        // Applies the camera orientation first, then rolls about Z by zRotation plus
        // rotationFactor times the interpolated age.
        mat.m_252781_(camera.m_253121_());
        mat.m_252781_(Axis.f_252403_.m_252977_(this.zRotation + (float) this.rotationFactor * Mth.m_14179_(partialTick, this.entity.f_19797_, this.entity.f_19797_ + 1)));
        this.renderStar(mat, bufferBuilder, color);
        mat.m_85849_();
    }

    public void renderStar(PoseStack matrix, VertexConsumer builder, Vector4f rgba) {
        // The unit quad below becomes 4 by 4 units with one corner at the current origin, not
        // centred on it.
        matrix.m_85841_(4, 4, 4);
        Matrix4f matrix4f = matrix.m_85850_().m_252922_();
        Matrix3f matrix3f = matrix.m_85850_().m_252943_();
        // Corners run (0,0), (1,0), (1,1), (0,1); V1 maps to the y = 0 edge and V0 to y = 1.
        RendererUtils.vertex(builder, matrix4f, matrix3f, 15728880, 0, 0, this.getU0(), this.getV1(), rgba);
        RendererUtils.vertex(builder, matrix4f, matrix3f, 15728880, 1f, 0, this.getU1(), this.getV1(), rgba);
        RendererUtils.vertex(builder, matrix4f, matrix3f, 15728880, 1f, 1f, this.getU1(), this.getV0(), rgba);
        RendererUtils.vertex(builder, matrix4f, matrix3f, 15728880, 0, 1f, this.getU0(), this.getV0(), rgba);
    }

    @Override
    public void enable() {
        this.addTask();
        // Requires a non-null entity. All 32 points start at its position, so the trail begins
        // collapsed and unrolls as the star moves.
        for (int i = 0; i < 32; i++) {
            trailPoints.add(new TrailPoint(entity.m_20182_(), 0));
        }
        TimeHelper.clientSideQueue.add(updateTrail);
    }

    @Override
    public void disable() {

    }

    public boolean isEnable0() {
        if (entity == null) return false;
        // The quad shows only while the entity passes m_6084_, is not m_213877_, and has f_19797_
        // under 100.
        return entity.m_6084_() && !entity.m_213877_() && entity.f_19797_ < 100;
    }

    @Override
    public boolean isEnable() {
        return isEnable0() || trailLifeTime > 0;
    }

    @Override
    public InLevelRenderType inLevelType() {
        return InLevelRenderType.TEXTURE_PARTICLE;
    }

    @Override
    public void tick(ClientLevel level, Camera camera, float pPartialTick) {
        if (this.entity != null) {
            this.setBoundingBox(this.entity.m_20191_());
        }
        if (!isEnable0() && trailLifeTime > -1) {
            trailLifeTime--;
        }
        if (trailLifeTime <= -1) {
            TimeHelper.clientSideQueue.remove(updateTrail);
            synchronized (trailPoints) {
                trailPoints.clear();
            }
        }
        // Setting the previous coordinates to the current ones makes getX, getY and getZ return
        // the last position for any partialTick.
        if (entity != null && entity.m_213877_()) {
            entity.f_19792_ = entity.m_20189_();
            entity.f_19791_ = entity.m_20186_();
            entity.f_19790_ = entity.m_20185_();
        }
    }

    @Override
    public int tickCount() {
        return 0;
    }

    @Override
    public float radius() {
        return 5;
    }
}
