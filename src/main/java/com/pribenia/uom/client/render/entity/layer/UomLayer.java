/*
 * Adds up to two overlays to a UomWither on top of the vanilla EnergySwirlLayer base, using its
 * own BaseEntityModel baked from the model set. When m_7090_ is true, the model is drawn with the
 * wither-armor texture, tinted by three TimeHelper colour channels. While getTsGoalTime is 1 to
 * 60, it is drawn again with the time-stop texture in white, with alpha set by the goal time. Each
 * pass re-poses the same model and gets its buffer from a scrolling RenderType before drawing. The
 * overridden hooks m_7631_, m_7029_ and m_7193_ supply the scroll offset, texture and model.
 */
package com.pribenia.uom.client.render.entity.layer;

import com.pribenia.uom.client.render.entity.model.BaseEntityModel;
import com.pribenia.uom.common.entity.boss.uom.UomWither;
import com.pribenia.uom.util.helper.TimeHelper;
import com.pribenia.uom.util.other.MathUtils;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Random;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.EnergySwirlLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class UomLayer extends EnergySwirlLayer<UomWither, BaseEntityModel<UomWither>> {
    /**
     * EvasionLayer and PlayerWitherArmorLayer reference this texture through UomLayer.
     */
    public static final ResourceLocation TIME_STOP_LOCATION = new ResourceLocation("fantasy_ending", "textures/entity/apostle_aura.png");
    private static final ResourceLocation WITHER_ARMOR_LOCATION = new ResourceLocation("textures/entity/wither/wither_armor.png");
    private final BaseEntityModel<UomWither> model;
    public TimeHelper colorHandler = TimeHelper.create(null, 1, 255);
    public TimeHelper colorHandler2 = TimeHelper.create(null, 1, 255);
    public TimeHelper colorHandler3 = TimeHelper.create(null, 1, 255);

    public UomLayer(RenderLayerParent<UomWither, BaseEntityModel<UomWither>> renderer, EntityModelSet modelSet) {
        super(renderer);
        Random rand = new Random();
        // This is the layer's own model, baked from the f_171215_ layer. m_7193_ returns it, so
        // both passes draw this instance.
        this.model = new BaseEntityModel<>(modelSet.m_171103_(ModelLayers.f_171215_));
        // Advance each color channel by a random number of steps so they start out of phase
        for (int i = 0; i < 3; i++) {
            // Each channel draws an independent count from 3 to 49, so the three colours start at
            // different points and the tint differs between layer instances.
            int r = rand.nextInt(3, 50);
            if (i == 0) {
                for (int j = 0; j < r; j++) {
                    this.colorHandler.renderTick();
                }
            }
            if (i == 1) {
                for (int j = 0; j < r; j++) {
                    this.colorHandler2.renderTick();
                }
            }
            if (i == 2) {
                for (int j = 0; j < r; j++) {
                    this.colorHandler3.renderTick();
                }
            }
        }
    }

    public static ResourceLocation getPreparationTimeStopTextureLocation() {
        return TIME_STOP_LOCATION;
    }

    @Override
    public void m_6494_(PoseStack pStack, MultiBufferSource source, int light, UomWither wither, float yRot, float xRot, float pPartialTick, float pLimbSwing, float pLimbSwingAmount, float pAgeInTicks) {
        // The model is fetched through the hook rather than the field, so overriding m_7193_
        // changes what both passes draw.
        EntityModel<UomWither> entityModel = this.m_7193_();
        if (wither.m_7090_()) {
            float f = wither.f_19797_ + pPartialTick;
            // The model is posed and handed to the parent model's m_102624_ before the buffer is
            // fetched, and then m_6973_ runs with the limb and age arguments. The second pass
            // repeats this sequence on the same model.
            entityModel.m_6839_(wither, yRot, xRot, pPartialTick);
            this.m_117386_().m_102624_(entityModel);
            VertexConsumer vertexConsumer = source.m_6299_(RenderType.m_110436_(this.m_7029_(), this.m_7631_(f) % 1.0F, f * 0.01F % 1.0F));
            entityModel.m_6973_(wither, yRot, xRot, pLimbSwing, pLimbSwingAmount, pAgeInTicks);
            entityModel.m_7695_(pStack, vertexConsumer, light, OverlayTexture.f_118083_, colorHandler.integer_time / 255f, (this.colorHandler2.integer_time) / 255f, (this.colorHandler3.integer_time) / 255f, 1.0f);
        }
        // This check does not depend on m_7090_, so when both conditions hold the time-stop
        // overlay is drawn after the armor pass.
        if (wither.getTsGoalTime() > 0 && wither.getTsGoalTime() <= 60) {
            float f = wither.f_19797_ + pPartialTick;
            entityModel.m_6839_(wither, yRot, xRot, pPartialTick);
            this.m_117386_().m_102624_(entityModel);
            VertexConsumer vertexConsumer = source.m_6299_(RenderType.m_110436_(getPreparationTimeStopTextureLocation(), this.m_7631_(f) % 1.0F, f * 0.01F % 1.0F));
            entityModel.m_6973_(wither, yRot, xRot, pLimbSwing, pLimbSwingAmount, pAgeInTicks);
            // Alpha is (60 - goal time) / 30. It is 0 at 60, 1.0 at 30 and 59/30 ≈ 1.97 at 1, so
            // the overlay becomes more opaque as the value drops toward 1.
            entityModel.m_7695_(pStack, vertexConsumer, light, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, (float) (60 - wither.getTsGoalTime()) / 30f);
        }
    }

    /**
     * 0.02 sets how fast the time moves through MathUtils.cos, and 3 scales the result before the
     * caller's % 1.0F.
     */
    protected float m_7631_(float pTickCount) {
        return MathUtils.cos(pTickCount * 0.02F) * 3.0F;
    }

    public ResourceLocation m_7029_() {
        return WITHER_ARMOR_LOCATION;
    }

    protected EntityModel<UomWither> m_7193_() {
        return this.model;
    }
}
