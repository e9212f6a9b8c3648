package com.pribenia.uom.util;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import software.bernie.geckolib.animatable.GeoItem;

/**
 * Hooks of the item renderer for stacks drawn by their own (GeckoLib) renderer. They run just
 * before the camera transform; the vanilla path then draws the stack through the item's model.
 */
public class ItemRendererInject {
    /**
     * True for GeckoLib items held or placed as items; armor pieces draw as plain item icons.
     */
    public static boolean hasCustomRenderer(ItemStack stack) {
        return stack.m_41720_() instanceof GeoItem && !(stack.m_41720_() instanceof ArmorItem);
    }

    /**
     * GUI slots and item frames: the stack draws as it is, nothing is cancelled.
     */
    public static void renderGuiOrFixed(ItemStack stack, PoseStack poseStack, ItemDisplayContext displayContext, boolean leftHand, BakedModel model, CallbackInfo ci) {
    }

    /**
     * Hands, heads and the ground: the stack draws as it is, nothing is cancelled.
     */
    public static void renderOther(ItemStack stack, PoseStack poseStack, ItemDisplayContext displayContext, boolean leftHand, BakedModel model, CallbackInfo ci) {
    }
}
