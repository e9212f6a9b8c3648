package com.pribenia.uom.client.baked.model.sp;

import com.pribenia.uom.Config;
import com.pribenia.uom.client.render.shader.cosmic.CosmicItemShaders;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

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
