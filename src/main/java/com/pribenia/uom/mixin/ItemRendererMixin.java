/*
 * Takes over ItemRenderer.render for mod-specific models. At method entry, IItemRenderer and
 * SeparateTransformsCosmicModel models are drawn by the mod and the vanilla body is cancelled. A
 * SeparateTransformsCosmicModel can also hand off to a per-display-context model drawn by
 * uom$render through the shadowed buffer and quad methods. At the point where render calls
 * ForgeHooksClient.handleCameraTransforms, stacks reported custom by ItemRendererInject go to its
 * GUI/FIXED route or its route for other contexts.
 */
package com.pribenia.uom.mixin;

import com.pribenia.uom.client.baked.model.IItemRenderer;
import com.pribenia.uom.client.baked.model.sp.SeparateTransformsCosmicModel;
import com.pribenia.uom.util.ItemRendererInject;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.color.item.ItemColors;
import net.minecraft.client.renderer.ItemModelShaper;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.ForgeHooksClient;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemRenderer.class)
public abstract class ItemRendererMixin implements ResourceManagerReloadListener {
    @Shadow
    @Final
    private ItemColors f_115097_;
    @Shadow
    @Final
    private ItemModelShaper f_115095_;

    @Shadow
    public static VertexConsumer m_115222_(MultiBufferSource p_115223_, RenderType p_115224_, boolean p_115225_, boolean p_115226_) {
        return null;
    }

    @Shadow
    public abstract void m_115189_(BakedModel p_115190_, ItemStack p_115191_, int p_115192_, int p_115193_, PoseStack p_115194_, VertexConsumer p_115195_);

    /**
     * Reached only when the HEAD injection did not cancel, just before vanilla applies camera
     * transforms; ci is passed to ItemRendererInject, so any cancelling is decided there.
     */
    @Inject(method = "render", at = @At(value = "INVOKE", target = "Lnet/minecraftforge/client/ForgeHooksClient;handleCameraTransforms(Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/resources/model/BakedModel;Lnet/minecraft/world/item/ItemDisplayContext;Z)Lnet/minecraft/client/resources/model/BakedModel;", remap = false), cancellable = true)
    private void render(ItemStack p_115144_, ItemDisplayContext p_115145_, boolean p_115146_, PoseStack p_115147_, MultiBufferSource p_115148_, int p_115149_, int p_115150_, BakedModel p_115151_, CallbackInfo ci) {
        if (ItemRendererInject.hasCustomRenderer(p_115144_)) {
            // GUI and FIXED share one route, and every other ItemDisplayContext takes the second
            // route.
            if (p_115145_ == ItemDisplayContext.GUI || p_115145_ == ItemDisplayContext.FIXED)
                ItemRendererInject.renderGuiOrFixed(p_115144_ ,p_115147_, p_115145_, p_115146_, p_115151_, ci);
            else
                ItemRendererInject.renderOther(p_115144_, p_115147_, p_115145_, p_115146_, p_115151_, ci);
        }
    }

    @Inject(method = "render", at = @At(value = "HEAD"), cancellable = true)
    public void onRenderItem(ItemStack stack, ItemDisplayContext display, boolean leftHand, PoseStack matrix,
                             MultiBufferSource buffer, int combinedLight, int combinedOverlay, BakedModel modelIn, CallbackInfo ci) {
        if (modelIn instanceof IItemRenderer iItemRenderer) {
            ci.cancel();
            matrix.m_85836_();
            // The cast assumes handleCameraTransforms returns an IItemRenderer for such a model;
            // the m_85836_ above is balanced by m_85849_ after renderItem.
            IItemRenderer renderer = (IItemRenderer) ForgeHooksClient.handleCameraTransforms(matrix, iItemRenderer, display, leftHand);
            matrix.m_85837_(-0.5D, -0.5D, -0.5D);

            renderer.renderItem(stack, display, matrix, buffer, combinedLight, combinedOverlay);

            matrix.m_85849_();
        }
        if (modelIn instanceof SeparateTransformsCosmicModel iItemRenderer1) {
            ci.cancel();
            matrix.m_85836_();
            modelIn = ForgeHooksClient.handleCameraTransforms(matrix, iItemRenderer1, display, leftHand);
            // If the transformed model is still a SeparateTransformsCosmicModel, it renders
            // itself; otherwise the perspectives map supplies a model for this display context.
            if (modelIn instanceof SeparateTransformsCosmicModel model) {
                matrix.m_85837_(-0.5D, -0.5D, -0.5D);
                model.renderItem(stack, display, matrix, buffer, combinedLight, combinedOverlay);
                matrix.m_85849_();
            }
            else if (iItemRenderer1.perspectives.get(display) != null) {
                // Popped first because uom$render pushes its own entry and calls
                // handleCameraTransforms again; otherwise both calls' transforms would be applied.
                matrix.m_85849_();
                uom$render(stack, display, leftHand, matrix, buffer, combinedLight, combinedOverlay, (BakedModel) iItemRenderer1.perspectives.get(display));
            }
        }
    }

    @Unique
    public void uom$render(ItemStack p_115144_, ItemDisplayContext p_115145_, boolean p_115146_, PoseStack p_115147_, MultiBufferSource p_115148_, int p_115149_, int p_115150_, BakedModel bakedModel) {
        p_115147_.m_85836_();
        bakedModel = ForgeHooksClient.handleCameraTransforms(p_115147_, bakedModel, p_115145_, p_115146_);
        p_115147_.m_252880_(-0.5F, -0.5F, -0.5F);
        // Each render pass and each of its render types gets its own VertexConsumer from
        // m_115222_, with true as the third argument and the stack's m_41790_() as the fourth.
        for (var model : bakedModel.getRenderPasses(p_115144_, true)) {
            for(RenderType rendertype : model.getRenderTypes(p_115144_, true)) {
                VertexConsumer vertexconsumer = m_115222_(p_115148_, rendertype, true, p_115144_.m_41790_());
                this.m_115189_(model, p_115144_, p_115149_, p_115150_, p_115147_, vertexconsumer);
            }
        }
        p_115147_.m_85849_();
    }
}
