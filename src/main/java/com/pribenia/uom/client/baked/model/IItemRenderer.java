package com.pribenia.uom.client.baked.model;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * An item model that draws itself. The item renderer hook applies the camera transform, centres
 * the 0..1 box on the origin and hands the stack to renderItem instead of drawing quads.
 */
public interface IItemRenderer extends BakedModel {
    void renderItem(ItemStack stack, ItemDisplayContext displayContext, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay);
}
