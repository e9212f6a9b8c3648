/*
 * Overlays a scrolling wither-armor texture on a client player. Two conditions must hold: the
 * ratio of m_21223_ to m_21233_ is at or below one half, and the player passes is4Armor for any of
 * three armor item classes. A separate PlayerModel, built from the model set at construction, is
 * posed from the render arguments. It is drawn at a 1.12 factor with halved colour channels and
 * full alpha. The texture, scroll offset and model come from the protected hooks
 * getTextureLocation, xOffset and model, so a subclass can replace any of them without changing
 * render.
 */
package com.pribenia.uom.client.render.entity.layer;

import com.pribenia.uom.common.items.armor.DreamShadowArmorItem;
import com.pribenia.uom.common.items.armor.FantasyEndingArmorItem;
import com.pribenia.uom.common.items.armor.NetherArmorItem;
import com.pribenia.uom.util.other.MathUtils;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class PlayerWitherArmorLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    /**
     * The path has no namespace, so it resolves in the default minecraft namespace.
     */
    private static final ResourceLocation WITHER_ARMOR_LOCATION = new ResourceLocation("textures/entity/wither/wither_armor.png");
    private final PlayerModel<AbstractClientPlayer> model;

    public PlayerWitherArmorLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> pRenderer, EntityModelSet pModelSet) {
        super(pRenderer);
        // This is a separate PlayerModel baked from the f_171162_ layer and kept for the life of
        // the layer, rather than the parent's model.
        this.model = new PlayerModel<>(pModelSet.m_171103_(ModelLayers.f_171162_), true);
    }

    public static ResourceLocation getPreparationTimeStopTextureLocation() {
        return UomLayer.TIME_STOP_LOCATION;
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource bufferSource, int pPackedLight, AbstractClientPlayer player, float yRot, float xRot, float pPartialTick, float pLimbSwing, float pLimbSwingAmount, float pAgeInTicks) {
        // Both conditions must hold. Values of 8 and 20 give a ratio of 0.4 and pass if any armor
        // check is true, while 11 and 20 give 0.55, so nothing is drawn whatever the armor.
        if (player.m_21223_() / player.m_21233_() <= 0.5F && (NetherArmorItem.is4Armor(player) || DreamShadowArmorItem.is4Armor(player) || FantasyEndingArmorItem.is4Armor(player))) {
            float f = player.f_19797_ + pPartialTick;
            PlayerModel<AbstractClientPlayer> entityModel = this.model();
            poseStack.m_85836_();
            // Here the scale factor is applied before the model is posed and before the parent
            // model's m_102872_ call. EvasionLayer applies it only just before drawing. The
            // m_85849_ call at the end closes the bracket.
            poseStack.m_85841_(1.12F, 1.12F, 1.12F);
            entityModel.m_6839_(player, yRot, xRot, pPartialTick);
            this.m_117386_().m_102872_(entityModel);
            VertexConsumer vertexConsumer = bufferSource.m_6299_(RenderType.m_110436_(this.getTextureLocation(), this.xOffset(f) % 1.0F, f * 0.01F % 1.0F));
            entityModel.m_6973_(player, yRot, xRot, pLimbSwing, pLimbSwingAmount, pAgeInTicks);
            // Each colour channel is halved and alpha stays at 1.0, so the overlay is darkened but
            // not translucent.
            entityModel.m_7695_(poseStack, vertexConsumer, pPackedLight, OverlayTexture.f_118083_, 0.5F, 0.5F, 0.5F, 1.0f);
            poseStack.m_85849_();
        }
    }

    /**
     * Time times 0.02 is fed to MathUtils.cos and multiplied by 3. The caller wraps the result
     * with % 1.0F, which keeps the sign of negative values.
     */
    protected float xOffset(float pTickCount) {
        return MathUtils.cos(pTickCount * 0.02F) * 3.0F;
    }

    protected ResourceLocation getTextureLocation() {
        return WITHER_ARMOR_LOCATION;
    }

    /**
     * render uses this accessor instead of the field, so an override can substitute another
     * PlayerModel.
     */
    protected PlayerModel<AbstractClientPlayer> model() {
        return this.model;
    }
}
