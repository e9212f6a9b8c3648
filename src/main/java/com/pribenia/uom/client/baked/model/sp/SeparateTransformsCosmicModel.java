package com.pribenia.uom.client.baked.model.sp;

import com.pribenia.uom.Config;
import com.pribenia.uom.client.render.shader.cosmic.CosmicItemShaders;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/**
 * An item model with its own model per display context. Contexts without an entry in
 * perspectives use the base model, drawn with the cosmic star field over it.
 */
public class SeparateTransformsCosmicModel implements BakedModel {
    private final BakedModel baseModel;
    public final Map<ItemDisplayContext, BakedModel> perspectives;

    public SeparateTransformsCosmicModel(BakedModel baseModel, Map<ItemDisplayContext, BakedModel> perspectives) {
        this.baseModel = baseModel;
        this.perspectives = perspectives;
    }

    @Override
    public List<BakedModel> getRenderPasses(ItemStack itemStack, boolean fabulous) {
        return baseModel.getRenderPasses(itemStack, fabulous);
    }

    @Override
    public List<RenderType> getRenderTypes(ItemStack itemStack, boolean fabulous) {
        return baseModel.getRenderTypes(itemStack, fabulous);
    }

    @Override
    public List<BakedQuad> m_213637_(BlockState state, Direction side, RandomSource rand) {
        return baseModel.m_213637_(state, side, rand);
    }

    @Override
    public boolean m_7541_() {
        return baseModel.m_7541_();
    }

    @Override
    public boolean m_7539_() {
        return baseModel.m_7539_();
    }

    @Override
    public boolean m_7547_() {
        return baseModel.m_7547_();
    }

    @Override
    public boolean m_7521_() {
        return baseModel.m_7521_();
    }

    @Override
    public TextureAtlasSprite m_6160_() {
        return baseModel.m_6160_();
    }

    @Override
    public ItemTransforms m_7442_() {
        return baseModel.m_7442_();
    }

    @Override
    public ItemOverrides m_7343_() {
        return baseModel.m_7343_();
    }

    /**
     * A context with its own model answers that model, which the item renderer hook then draws
     * in its place; any other context keeps this model.
     */
    @Override
    public BakedModel applyTransform(ItemDisplayContext displayContext, PoseStack poseStack, boolean applyLeftHandTransform) {
        BakedModel perspective = perspectives.get(displayContext);
        return perspective != null ? perspective : BakedModel.super.applyTransform(displayContext, poseStack, applyLeftHandTransform);
    }

    /**
     * Draws the base model's passes as usual, then, while the cosmic renderer is on, the base
     * model once more through the cosmic shader.
     */
    public void renderItem(ItemStack stack, ItemDisplayContext displayContext, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        ItemRenderer itemRenderer = Minecraft.m_91087_().m_91291_();
        for (BakedModel pass : baseModel.getRenderPasses(stack, true)) {
            for (RenderType renderType : pass.getRenderTypes(stack, true)) {
                itemRenderer.m_115189_(pass, stack, packedLight, packedOverlay, poseStack, ItemRenderer.m_115222_(buffer, renderType, true, stack.m_41790_()));
            }
        }
        if (Config.Client.enable_cosmic_renderer) {
            CosmicItemShaders.updateShaderData(displayContext);
            itemRenderer.m_115189_(baseModel, stack, packedLight, packedOverlay, poseStack, buffer.m_6299_(CosmicItemShaders.COSMIC_RENDER_TYPE));
        }
    }
}
