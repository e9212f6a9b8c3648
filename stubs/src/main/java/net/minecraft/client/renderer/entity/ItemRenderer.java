// Stand-in for Minecraft's ItemRenderer (not served here): only what this mod calls; it draws nothing but keeps the call order a mixin hooks into.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.color.item.ItemColors;
import net.minecraft.client.renderer.ItemModelShaper;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.ForgeHooksClient;

public class ItemRenderer implements ResourceManagerReloadListener {
    /** itemModelShaper */
    private final ItemModelShaper f_115095_ = new ItemModelShaper();
    /** itemColors */
    private final ItemColors f_115097_ = new ItemColors();

    /** render: applies the model's camera transform, then draws each pass with each of its render types */
    public void m_115143_(ItemStack itemStack, ItemDisplayContext displayContext, boolean leftHand, PoseStack poseStack, MultiBufferSource buffer, int combinedLight, int combinedOverlay, BakedModel model) {
        poseStack.m_85836_();
        model = ForgeHooksClient.handleCameraTransforms(poseStack, model, displayContext, leftHand);
        poseStack.m_252880_(-0.5F, -0.5F, -0.5F);
        for (BakedModel pass : model.getRenderPasses(itemStack, true)) {
            for (RenderType renderType : pass.getRenderTypes(itemStack, true)) {
                VertexConsumer consumer = m_115222_(buffer, renderType, true, false);
                this.m_115189_(pass, itemStack, combinedLight, combinedOverlay, poseStack, consumer);
            }
        }
        poseStack.m_85849_();
    }

    /** renderModelLists: nothing is drawn */
    public void m_115189_(BakedModel model, ItemStack stack, int combinedLight, int combinedOverlay, PoseStack poseStack, VertexConsumer buffer) {
    }

    /** getFoilBuffer */
    public static VertexConsumer m_115222_(MultiBufferSource buffer, RenderType renderType, boolean noEntity, boolean withGlint) {
        return buffer.m_6299_(renderType);
    }

    /** onResourceManagerReload */
    public void m_6213_(ResourceManager resourceManager) {
    }
}
