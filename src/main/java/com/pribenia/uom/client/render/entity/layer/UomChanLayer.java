/*
 * Adds up to two extra passes over a GeckoLib-rendered UomWither. When m_7090_ is true, it redraws
 * the baked model with the wither-armor texture at a 1.05 factor, tinted by three TimeHelper
 * colour channels. While getTsGoalTime is between 1 and 60, it redraws the model again with the
 * time-stop texture, unscaled, using the same tint. Each pass builds its own scrolling RenderType
 * and draws through the renderer's reRender. The colour handlers are staggered by the constructor,
 * and render reads their integer_time values.
 */
package com.pribenia.uom.client.render.entity.layer;

import com.pribenia.uom.common.entity.boss.uom.UomWither;
import com.pribenia.uom.util.helper.TimeHelper;
import com.pribenia.uom.util.other.MathUtils;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Random;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class UomChanLayer extends GeoRenderLayer<UomWither> {
    public static final ResourceLocation TIME_STOP_LOCATION = new ResourceLocation("fantasy_ending", "textures/entity/apostle_aura.png");
    private static final ResourceLocation WITHER_ARMOR_LOCATION = new ResourceLocation("textures/entity/wither/wither_armor.png");
    /**
     * There is one handler per colour channel, passed to reRender in red, green, blue order. Each
     * channel factor is its integer_time divided by 255.
     */
    public TimeHelper colorHandler = TimeHelper.create(null, 1, 255);
    public TimeHelper colorHandler2 = TimeHelper.create(null, 1, 255);
    public TimeHelper colorHandler3 = TimeHelper.create(null, 1, 255);

    public UomChanLayer(GeoRenderer<UomWither> entityRendererIn) {
        super(entityRendererIn);
        // Advance each color channel by a random number of steps so they start out of phase
        Random rand = new Random();
        for (int i = 0; i < 3; i++) {
            // nextInt(3, 50) returns 3 to 49 inclusive, so each handler gets between 3 and 49
            // renderTick steps. The loop over i only selects which handler receives its count.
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
    public void render(PoseStack poseStack, UomWither animatable, BakedGeoModel bakedModel, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
        // First pass. The renderType parameter is overwritten with a scrolling type built from the
        // armor texture. The buffer is fetched fresh from bufferSource instead of using the buffer
        // argument.
        if (animatable.m_7090_()) {
            float f = animatable.f_19797_ + partialTick;
            renderType = RenderType.m_110436_(this.getTextureLocation(), this.xOffset(f) % 1.0F, f * 0.01F % 1.0F);
            VertexConsumer vertexConsumer = bufferSource.m_6299_(renderType);
            poseStack.m_85836_();
            // The 1.05 factor sits between m_85836_ and m_85849_, so only this pass is enlarged;
            // the second pass below is drawn without it.
            poseStack.m_85841_(1.05F, 1.05F, 1.05F);
            this.getRenderer().reRender(bakedModel, poseStack, bufferSource, animatable, renderType, vertexConsumer, partialTick, packedLight, OverlayTexture.f_118083_, colorHandler.integer_time / 255f, (this.colorHandler2.integer_time) / 255f, (this.colorHandler3.integer_time) / 255f, 1.0f);
            poseStack.m_85849_();
        }
        UomWither wither = animatable;
        // This pass runs only for goal-time values from 1 to 60, so 0 or anything above 60 skips
        // it. It does not depend on m_7090_, so both overlays can be drawn on the same frame.
        if (wither.getTsGoalTime() > 0 && wither.getTsGoalTime() <= 60) {
            float f = animatable.f_19797_ + partialTick;
            renderType = RenderType.m_110436_(getPreparationTimeStopTextureLocation(), this.xOffset(f) % 1.0F, f * 0.01F % 1.0F);
            VertexConsumer vertexConsumer = bufferSource.m_6299_(renderType);
            // Unlike UomLayer, this pass keeps alpha at 1.0 and reuses the coloured tint instead
            // of fading with the goal time.
            this.getRenderer().reRender(bakedModel, poseStack, bufferSource, animatable, renderType, vertexConsumer, partialTick, packedLight, OverlayTexture.f_118083_, colorHandler.integer_time / 255f, (this.colorHandler2.integer_time) / 255f, (this.colorHandler3.integer_time) / 255f, 1.0f);
        }
    }

    /**
     * Time times 0.02 is passed through MathUtils.cos and multiplied by 3. Both passes wrap the
     * result with % 1.0F.
     */
    protected float xOffset(float pTickCount) {
        return MathUtils.cos(pTickCount * 0.02F) * 3.0F;
    }

    public ResourceLocation getTextureLocation() {
        return WITHER_ARMOR_LOCATION;
    }
}
