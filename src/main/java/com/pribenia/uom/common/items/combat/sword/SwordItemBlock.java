package com.pribenia.uom.common.items.combat.sword;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;

/**
 * The old-style sword block: while a sword of this mod is in use, the arm holding it is raised
 * across the body, and in first person the blade is held across the screen.
 */
public class SwordItemBlock {
    /**
     * The arm pose returned by the swords' getArmPose while they are in use. HumanoidModelMixin
     * poses the arm through renderArm.
     */
    public static final HumanoidModel.ArmPose SWORD_BLOCK = HumanoidModel.ArmPose.create("FE_SWORD_BLOCK", false,
            (model, entity, arm) -> renderArm(arm == HumanoidArm.RIGHT, arm == HumanoidArm.RIGHT ? model.f_102811_ : model.f_102812_));

    /**
     * Raises the arm forward and turns it in toward the body, half keeping its swing.
     */
    public static void renderArm(boolean rightArm, ModelPart arm) {
        arm.f_104203_ = arm.f_104203_ * 0.5F - 0.9424779F;
        arm.f_104204_ = (rightArm ? -1.0F : 1.0F) * 0.5235988F;
    }

    /**
     * First-person hand transform. Only while the player is using this very stack: places the
     * hand (lowered while it is equipped) and turns the blade across the screen, then returns true
     * so the default transform is skipped. Otherwise returns false.
     */
    public static boolean applyForgeHandTransform(PoseStack poseStack, LocalPlayer player, HumanoidArm arm, ItemStack itemInHand, float partialTick, float equipProcess, float swingProcess) {
        if (!(player.m_6117_() && player.m_21211_() == itemInHand)) {
            return false;
        }
        float side = arm == HumanoidArm.RIGHT ? 1.0F : -1.0F;
        poseStack.m_252880_(side * 0.56F, -0.52F + equipProcess * -0.6F, -0.72F);
        poseStack.m_252880_(side * -0.14F, 0.08F, 0.14F);
        poseStack.m_252781_(Axis.f_252529_.m_252977_(-100.0F));
        poseStack.m_252781_(Axis.f_252436_.m_252977_(side * 15.0F));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(side * 80.0F));
        return true;
    }
}
