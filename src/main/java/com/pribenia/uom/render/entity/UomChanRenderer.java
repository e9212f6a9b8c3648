/*
 * Renders UomWither as a GeckoLib model and picks one of three paths per frame. During the final
 * skill it does a plain render and returns early. On most frames it does a jittered render plus a
 * half-transparent second pass. When either colour-handler counter of the layer hits its period,
 * it draws two tinted copies offset sideways. After the last two paths, it turns the pupil bones
 * toward the looked-at entity and tops up UomBossMusicHandler.tickExist. Each construction adds a
 * UomChanLayer and increments the static listener count.
 */
package com.pribenia.uom.render.entity;

import com.pribenia.uom.client.component.MegaFont;
import com.pribenia.uom.client.music.UomBossMusicHandler;
import com.pribenia.uom.entity.boss.uom.UomWither;
import com.pribenia.uom.render.entity.layer.UomChanLayer;
import com.pribenia.uom.render.entity.model.UomChanModel;
import com.pribenia.uom.render.shader.MegaRenderType;
import com.pribenia.uom.util.time.TimeContext;
import com.pribenia.uom.util.time.TimeStopRandom;
import com.pribenia.uom.util.time.TimeStopUtils;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix3f;
import org.joml.Quaternionf;
import org.joml.Vector2f;
import org.joml.Vector3f;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.object.Color;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class UomChanRenderer extends GeoEntityRenderer<UomWither> {
    public static int listener = 0;
    public static ResourceLocation TEXTURE = new ResourceLocation("fantasy_ending", "textures/entity/uom_chan.png");
    public UomChanLayer layer;
    /**
     * Seeded from the client time context; it feeds the jitter and the offsets of the tinted
     * copies.
     */
    public RandomSource random = new TimeStopRandom(TimeContext.Client.generateUniqueSeed());

    public UomChanRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new UomChanModel());
        layer = new UomChanLayer(this);
        addRenderLayer(layer);
        listener++;
    }

    public Font m_114481_() {
        return MegaFont.FantasyFont;
    }

    @Override
    public boolean m_6512_(UomWither animatable) {
        return true;
    }

    @Override
    public void m_7392_(UomWither entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // Under time stop the frame's partial tick is replaced by the client time-context timer's
        // value.
        if (TimeStopUtils.isTimeStop) {
            partialTick = TimeContext.Client.timer.f_92518_;
        }
        this.scaleHeight = 1.0F;
        this.scaleWidth = 1.0F;
        // Example: a finally-death time of 1000 gives 1840 - 1000 = 840, which is above 400, so
        // the plain render runs. That return also skips the pupil tracking and the music counter.
        if (entity.finalSkillComing() && 1840 - entity.getFinallyDeathTime() > 400) {
            super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
            return;
        } else if (this.layer.colorHandler.integer_time % 50 != 0 && this.layer.colorHandler2.integer_time % 120 != 0) {
            poseStack.m_85836_();
            if (entity.m_7090_()) {
                // Each axis moves by a random amount in [-0.04, 0.04).
                poseStack.m_85837_(random.m_188500_() * 0.08 - 0.04, random.m_188500_() * 0.08 - 0.04, random.m_188500_() * 0.08 - 0.04);
            }
            super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
            // A second pass of the same model, drawn at alpha 0.5 through defaultRender.
            this.renderBase(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
            poseStack.m_85849_();
        } else {
            Vector3f quaternionB;
            Vector3f quaternionR;
            int packedOverlay = this.getPackedOverlay(entity, 0.0F, partialTick);
            float partialYRot = entity.m_5675_(partialTick);
            Quaternionf quaternionf = new Quaternionf().rotationXYZ(0.0F, partialYRot * 0.017F, 0.0F);
            // The red copy sits between -0.15 and -0.3 on local z, and the blue copy between 0.15
            // and 0.3. Both are then turned by the interpolated yaw times 0.017.
            quaternionR = new Vector3f(0, 0, -0.15f + random.m_188501_() * -0.15f);
            quaternionB = new Vector3f(0, 0, 0.15f + random.m_188501_() * 0.15f);
            quaternionR.rotate(quaternionf);
            quaternionB.rotate(quaternionf);
            BakedGeoModel model = this.getGeoModel().getBakedModel(this.getGeoModel().getModelResource(entity));
            RenderType renderType = MegaRenderType.entityHashCutoutNoCullAlpha(this.m_5478_(entity));
            VertexConsumer buffer = bufferSource.m_6299_(renderType);
            poseStack.m_85836_();
            poseStack.m_252880_(quaternionR.x, quaternionR.y, quaternionR.z);
            this.reRender(model, poseStack, bufferSource, entity, renderType, buffer, partialTick, packedLight, packedOverlay, 0.9F, 0F, 0.0F, 0.23f);
            // The red offset is undone before the blue one is applied, so both copies are placed
            // from the same origin.
            poseStack.m_252880_(-quaternionR.x, -quaternionR.y, -quaternionR.z);
            poseStack.m_252880_(quaternionB.x, quaternionB.y, quaternionB.z);
            this.reRender(model, poseStack, bufferSource, entity, renderType, buffer, partialTick, packedLight, packedOverlay, 0F, 0.9F, 0.9F, 0.23f);
            poseStack.m_85849_();
        }
        UomWither wither = entity;
        float maxHorizon = 0.15f;
        float maxLongitudinal = 0.15f;
        float eyeDeltaCenter = 0.1453125F;
        // The entity whose id is held by getLookAt is fetched from the level. Pupils are steered
        // only while it exists, is not removed and passes m_6084_.
        Entity lookAt = wither.f_19853_.m_6815_(wither.getLookAt());
        if (lookAt != null && !lookAt.m_213877_() && lookAt.m_6084_()) {
            CoreGeoBone LEYE = this.model.getAnimationProcessor().getBone("LeftPupil");
            CoreGeoBone REYE = this.model.getAnimationProcessor().getBone("RightPupil");
            // About 0.212, the length every pupil offset is normalised to.
            float dis = Mth.m_14116_(maxHorizon * maxHorizon + maxLongitudinal * maxLongitudinal);
            Vec3 pos = lookAt.m_146892_();
            Matrix3f matrix3f = new Matrix3f();
            matrix3f.rotateXYZ(wither.m_146909_() * 0.017453292F,-wither.m_146908_() * 0.017453292F,0);

            // Takes the target's m_146892_ position minus the wither's own m_146892_ position plus
            // the rotated offset of -eyeDeltaCenter on x, then shrinks the result by 0.02.
            Vector3f vector3f = pos.m_82549_(wither.m_146892_().m_82549_(new Vec3(matrix3f.transform(new Vector3f(
                    -eyeDeltaCenter,0F,0F
            )))).m_82490_(-1.0D)).m_252839_().mul(0.02F);
            // Multiplying by the transpose, which is the inverse of the pure rotation, gives the
            // direction in the wither's own frame.
            vector3f = new Matrix3f(matrix3f).transpose().transform(vector3f);
            // Depth becomes 1.2 divided by itself and is clamped to [1, 16]. Example: 0.6 gives 2.
            // A negative depth such as -0.5 gives -2.4, which clamps to 1.
            vector3f.z = 1.2F / vector3f.z;
            vector3f.z = Mth.m_14036_(vector3f.z, 1, 16);
            // x and y are clamped to ±0.15 and divided by the depth. After normalize(dis), only
            // their direction remains, and both pupils get the same offset.
            Vector2f vector2f = new Vector2f(
                    Mth.m_14036_(vector3f.x, -maxHorizon, maxHorizon) / vector3f.z,
                    Mth.m_14036_(vector3f.y, -maxLongitudinal, maxLongitudinal) / vector3f.z
            ).normalize(dis);
            LEYE.setPosX(vector2f.x);
            LEYE.setPosY(vector2f.y);
            REYE.setPosX(vector2f.x);
            REYE.setPosY(vector2f.y);
        }
        // Leaves the counter at min(previous + 5, 5), which is 5 for any previous value of 0 or
        // more.
        UomBossMusicHandler.tickExist += 5;
        if (UomBossMusicHandler.tickExist > 5) {
            UomBossMusicHandler.tickExist = 5;
        }
    }

    @Override
    public void reRender(BakedGeoModel model, PoseStack poseStack, MultiBufferSource bufferSource, UomWither animatable, RenderType renderType, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        super.reRender(model, poseStack, bufferSource, animatable, renderType, buffer, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
    }

    public void renderBase(UomWither wither, float entityYaw, float partialTick, PoseStack matrixStackIn, MultiBufferSource bufferSource, int packedLight) {
        // Sets the animatable field, so the base-class steps inside defaultRender that read it
        // work on this wither.
        this.animatable = wither;
        this.defaultRender(
                matrixStackIn,
                wither,
                bufferSource,
                null,
                bufferSource.m_6299_(MegaRenderType.entityHashCutoutNoCullAlpha(this.m_5478_(null))),
                entityYaw, partialTick, packedLight, 0.5f
        );
    }

    /**
     * Follows the base render sequence, but uses the caller's alpha in place of the colour's
     * alpha, and fills in the render type or buffer only when given null.
     */
    public void defaultRender(PoseStack poseStack, UomWither animatable, MultiBufferSource bufferSource,
                              @Nullable RenderType renderType, @Nullable VertexConsumer buffer, float yaw, float partialTick,
                              int packedLight, float alpha) {
        poseStack.m_85836_();

        Color renderColor = getRenderColor(animatable, partialTick, packedLight);
        float red = renderColor.getRedFloat();
        float green = renderColor.getGreenFloat();
        float blue = renderColor.getBlueFloat();
        int packedOverlay = getPackedOverlay(animatable, 0F, partialTick);
        BakedGeoModel model = getGeoModel().getBakedModel(getGeoModel().getModelResource(animatable));

        if (renderType == null)
            renderType = getRenderType(animatable, m_5478_(animatable), bufferSource, partialTick);

        if (buffer == null)
            buffer = bufferSource.m_6299_(renderType);

        preRender(poseStack, animatable, model, bufferSource, buffer, false, partialTick, packedLight, packedOverlay,
                red, green, blue, alpha);

        // The pre-render event can stop the layers, model and post steps. renderFinal still runs
        // after the pose is popped.
        if (firePreRenderEvent(poseStack, model, bufferSource, partialTick, packedLight)) {
            preApplyRenderLayers(poseStack, animatable, model, renderType, bufferSource, buffer, partialTick, packedLight, packedOverlay);
            actuallyRender(poseStack, animatable, model, renderType, bufferSource, buffer, false, partialTick, packedLight, packedOverlay, red,
                    green, blue, alpha);
            applyRenderLayers(poseStack, animatable, model, renderType, bufferSource, buffer, partialTick, packedLight, packedOverlay);
            postRender(poseStack, animatable, model, bufferSource, buffer, false, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
            firePostRenderEvent(poseStack, model, bufferSource, partialTick, packedLight);
        }

        poseStack.m_85849_();
        renderFinal(poseStack, animatable, model, bufferSource, buffer, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
    }

    @Override
    public ResourceLocation m_5478_(UomWither animatable) {
        return TEXTURE;
    }

    @Override
    public RenderType getRenderType(UomWither animatable, ResourceLocation texture, @org.jetbrains.annotations.Nullable MultiBufferSource bufferSource, float partialTick) {
        return MegaRenderType.entityCutoutNoCullAlpha(texture);
    }

    @Override
    public int m_114505_(UomWither entity, float partialTicks) {
        // Adds 4718664 to the base value and caps the sum at 15728880. For example, a base of 15
        // gives 4718679.
        return Math.min(super.m_114505_(entity, partialTicks) + 4718664, 15728880);
    }

    /**
     * Casts the argument, so anything that is not a UomWither fails with a ClassCastException.
     */
    public ResourceLocation getTextureLocation(GeoAnimatable animatable) {
        return this.m_5478_((UomWither) animatable);
    }
}
