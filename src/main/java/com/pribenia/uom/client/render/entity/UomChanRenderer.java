/*
 * Draws the UomWither boss as a GeckoLib model whose pupils track a target. Each m_7392_ call
 * takes one of three paths. During the late final skill it does a plain render. On frames where
 * the layer's colour handlers hit their period it draws two tinted offset copies. Otherwise it
 * draws the model plus a half-transparent overlay through renderBase and defaultRender. It then
 * moves the pupil bones toward the entity at getLookAt and refills UomBossMusicHandler.tickExist;
 * jitter and offsets come from a TimeStopRandom seeded from the client time context.
 */
package com.pribenia.uom.client.render.entity;

import com.pribenia.endinglib.util.time.TimeContext;
import com.pribenia.endinglib.util.time.TimeStopRandom;
import com.pribenia.endinglib.util.time.TimeStopUtils;
import com.pribenia.uom.client.component.MegaFont;
import com.pribenia.uom.client.music.UomBossMusicHandler;
import com.pribenia.uom.client.render.entity.layer.UomChanLayer;
import com.pribenia.uom.client.render.entity.model.UomChanModel;
import com.pribenia.uom.client.render.shader.MegaRenderType;
import com.pribenia.uom.common.entity.boss.uom.UomWither;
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
    /**
     * Counts constructed renderers; incremented in the constructor and never reset here.
     */
    public static int listener = 0;
    public static ResourceLocation TEXTURE = new ResourceLocation("fantasy_ending", "textures/entity/uom_chan.png");
    public UomChanLayer layer;
    public RandomSource random = new TimeStopRandom(TimeContext.Client.generateUniqueSeed());

    public UomChanRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new UomChanModel());
        this.layer = new UomChanLayer(this);
        this.addRenderLayer(layer);
        listener++;
    }

    public Font m_114481_() {
        // Font text drawn through this renderer uses MegaFont.FantasyFont.
        return MegaFont.FantasyFont;
    }

    @Override
    public boolean m_6512_(UomWither animatable) {
        return true;
    }

    @Override
    public void m_7392_(UomWither entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // While time is stopped, the pose uses the time-stop client timer's f_92518_ instead of
        // the caller's partial tick.
        if (TimeStopUtils.isTimeStop) {
            partialTick = TimeContext.Client.timer.f_92518_;
        }
        // Reset every frame so no scale left on these inherited fields carries over.
        scaleHeight = 1f;
        scaleWidth = 1.0f;
        // While 1840 minus getFinallyDeathTime exceeds 400, i.e. death time below 1440, only the
        // plain render runs and the pupils and music refill are skipped. For example, 1000 gives
        // 840 and takes this path.
        if (entity.finalSkillComing() && 1840 - entity.getFinallyDeathTime() > 400) {
            super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
            return;
        }
        // When colorHandler's integer_time is a multiple of 50 or colorHandler2's a multiple of
        // 120, two translucent copies replace the normal model.
        if (this.layer.colorHandler.integer_time % 50 == 0
                || this.layer.colorHandler2.integer_time % 120 == 0) {
            var packedOverlay = this.getPackedOverlay(entity, 0.0f, partialTick);
            float partialYRot = entity.m_5675_(partialTick);
            // Yaw is turned into radians with 0.017 so both offsets follow the boss's facing. One
            // copy moves along negative Z by 0.15 plus a random extra scaled by 0.15; the other
            // moves along positive Z by the same rule.
            var quaternionf = new Quaternionf().rotationXYZ(0, partialYRot * 0.017F, 0);
            var relativePosR = new Vector3f(0, 0, -0.15f + (random.m_188501_() * -0.15f));
            var relativePosB = new Vector3f(0, 0, 0.15f + (random.m_188501_() * 0.15f));
            relativePosR.rotate(quaternionf);
            relativePosB.rotate(quaternionf);
            var model = this.getGeoModel().getBakedModel(this.getGeoModel().getModelResource(entity));
            RenderType renderType = MegaRenderType.entityHashCutoutNoCullAlpha(this.m_5478_(entity));
            var buffer = bufferSource.m_6299_(renderType);
            poseStack.m_85836_();
            poseStack.m_252880_(relativePosR.x, relativePosR.y, relativePosR.z);
            this.reRender(model, poseStack, bufferSource, entity, renderType, buffer, partialTick, packedLight, packedOverlay, 0.9F, 0, 0, 0.23F);
            // Undoes the first offset before applying the second so both copies are placed from
            // the same origin. The first copy is tinted red only, the second green and blue, each
            // at alpha 0.23.
            poseStack.m_252880_(-relativePosR.x, -relativePosR.y, -relativePosR.z);
            poseStack.m_252880_(relativePosB.x, relativePosB.y, relativePosB.z);
            this.reRender(model, poseStack, bufferSource, entity, renderType, buffer, partialTick, packedLight, packedOverlay, 0, 0.9F, 0.9F, 0.23F);
            poseStack.m_85849_();
        } else {
            poseStack.m_85836_();
            // When m_7090_ is true, the whole model shakes by up to 0.04 on each axis per frame.
            if (entity.m_7090_()) {
                poseStack.m_85837_(random.m_188500_() * 0.08D - 0.04D, random.m_188500_() * 0.08D - 0.04D, random.m_188500_() * 0.08D - 0.04D);
            }
            super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
            // Draws the model again on top at alpha 0.5.
            renderBase(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
            poseStack.m_85849_();
        }
        UomWither wither = (UomWither) entity;
        float maxHorizon = 0.15F;
        float maxLongitudinal = 0.15F;
        float eyeDeltaCenter = 0.1453125F;
        Entity lookAt = wither.m_9236_().m_6815_(wither.getLookAt());
        if (lookAt != null && !lookAt.m_213877_() && lookAt.m_6084_()) {
            CoreGeoBone LEYE = this.model.getAnimationProcessor().getBone("LeftPupil");
            CoreGeoBone REYE = this.model.getAnimationProcessor().getBone("RightPupil");
            // Length of the pupil offset: sqrt(0.15² + 0.15²), about 0.212.
            float dis = Mth.m_14116_(maxHorizon * maxHorizon + maxLongitudinal * maxLongitudinal);
            Vec3 pos = lookAt.m_146892_();
            Matrix3f matrix3f = new Matrix3f();
            matrix3f.rotateXYZ(wither.m_146909_() * 0.017453292F, -wither.m_146908_() * 0.017453292F, 0);
            // Vector from the boss's m_146892_ point, shifted by -eyeDeltaCenter along its rotated
            // X axis, to the target's m_146892_ point. It is scaled by 0.02 and then rotated into
            // the boss's local frame by the transposed matrix.
            Vector3f vector3f = pos.m_82549_(wither.m_146892_().m_82549_(new Vec3(matrix3f.transform(new Vector3f(-eyeDeltaCenter, 0, 0)))).m_82490_(-1.0D)).m_252839_().mul(0.02F);
            vector3f = new Matrix3f(matrix3f).transpose().transform(vector3f);
            vector3f.z = 1.2F / vector3f.z;
            vector3f.z = Mth.m_14036_(vector3f.z, 1.0F, 16f);
            // X and Y are clamped to ±0.15 and then normalized to dis, so the pupils always sit
            // dis from their rest spot and only their direction follows the target.
            Vector2f eyeXY = new Vector2f(Mth.m_14036_(vector3f.x, -maxHorizon, maxHorizon) / vector3f.z, Mth.m_14036_(vector3f.y, -maxLongitudinal, maxLongitudinal) / vector3f.z).normalize(dis);
            // Both pupils get the same offset, so they move together.
            LEYE.setPosX(eyeXY.x);
            LEYE.setPosY(eyeXY.y);
            REYE.setPosX(eyeXY.x);
            REYE.setPosY(eyeXY.y);
        }
        // Adds 5 and caps at 5, so each frame that reaches here sets tickExist to 5 unless it had
        // fallen below 0; for example, -3 becomes 2.
        UomBossMusicHandler.tickExist += 5;
        if (UomBossMusicHandler.tickExist > 5) {
            UomBossMusicHandler.tickExist = 5;
        }
    }

    @Override
    public void reRender(BakedGeoModel model, PoseStack poseStack, MultiBufferSource bufferSource, UomWither animatable, RenderType renderType, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        super.reRender(model, poseStack, bufferSource, animatable, renderType, buffer, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
    }

    public void renderBase(UomWither entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // Sets the inherited animatable field for the pipeline. The texture lookup can pass null
        // because m_5478_ always returns TEXTURE.
        this.animatable = entity;
        // The buffer comes from the hash cutout type while renderType is null. defaultRender
        // therefore fills renderType from getRenderType for the layers and hooks, while vertices
        // still go into this buffer.
        defaultRender(poseStack, entity, bufferSource, null, bufferSource.m_6299_(MegaRenderType.entityHashCutoutNoCullAlpha(this.m_5478_((UomWither) null))), entityYaw, partialTick, packedLight, 0.5F);
    }

    public void defaultRender(PoseStack poseStack, UomWither animatable, MultiBufferSource bufferSource, @Nullable RenderType renderType, @Nullable VertexConsumer buffer, float yaw, float partialTick, int packedLight, float alpha) {
        poseStack.m_85836_();
        Color renderColor = this.getRenderColor(animatable, partialTick, packedLight);
        float red = renderColor.getRedFloat();
        float green = renderColor.getGreenFloat();
        float blue = renderColor.getBlueFloat();
        int packedOverlay = this.getPackedOverlay(animatable, 0.0F, partialTick);
        BakedGeoModel model = this.getGeoModel().getBakedModel(this.getGeoModel().getModelResource(animatable));
        // renderType and buffer are each looked up only when the caller passed null.
        if (renderType == null) {
            renderType = this.getRenderType(animatable, this.m_5478_(animatable), bufferSource, partialTick);
        }

        if (buffer == null) {
            buffer = bufferSource.m_6299_(renderType);
        }

        this.preRender(poseStack, animatable, model, bufferSource, buffer, false, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
        // The model and layers are drawn only if firePreRenderEvent returns true; renderFinal runs
        // after the pop either way.
        if (this.firePreRenderEvent(poseStack, model, bufferSource, partialTick, packedLight)) {
            this.preApplyRenderLayers(poseStack, animatable, model, renderType, bufferSource, buffer, partialTick, packedLight, packedOverlay);
            this.actuallyRender(poseStack, animatable, model, renderType, bufferSource, buffer, false, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
            this.applyRenderLayers(poseStack, animatable, model, renderType, bufferSource, buffer, partialTick, packedLight, packedOverlay);
            this.postRender(poseStack, animatable, model, bufferSource, buffer, false, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
            this.firePostRenderEvent(poseStack, model, bufferSource, partialTick, packedLight);
        }

        poseStack.m_85849_();
        this.renderFinal(poseStack, animatable, model, bufferSource, buffer, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
    }

    @Override
    public ResourceLocation m_5478_(UomWither entity) {
        return TEXTURE;
    }


    @Override
    public RenderType getRenderType(UomWither animatable, ResourceLocation texture, @org.jetbrains.annotations.Nullable MultiBufferSource bufferSource, float partialTick) {
        return MegaRenderType.entityCutoutNoCullAlpha(texture);
    }

    @Override
    public int m_114505_(UomWither entity, float partialTick) {
        // Adds the constant 4718664 to the value super returns and caps the sum at 15728880, the
        // same constant the star quads pass.
        return Math.min(super.m_114505_(entity, partialTick) + 4718664, 15728880);
    }

    /**
     * The argument must be a UomWither or null for the cast; beyond that it does not affect the
     * result, since TEXTURE is fixed.
     */
    public ResourceLocation getTextureLocation(GeoAnimatable animatable) {
        return m_5478_((UomWither) animatable);
    }
}
