/*
 * Extends the ChatFormatting enum with three extra constants during class initialization and
 * widens the lookup by code. The static initializer injection grows the synthetic values array,
 * builds each new constant through the shadow constructor, and publishes it in
 * ChatFormattingContext. The getByCode injection then searches every constant, the added ones
 * included. Two unique helpers prepare the colours passed to the constructor.
 */
package com.pribenia.uom.mixin;

import com.pribenia.uom.common.items.combat.sword.SwordItemBlock;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Overrides humanoid arm posing for SwordItemBlock.SWORD_BLOCK. Each arm injection checks its
 * shadowed pose field, lets SwordItemBlock.renderArm pose the matching ModelPart, and cancels the
 * vanilla pose. The attack animation injection cancels the swing when the side reported by m_5737_
 * holds that pose.
 */
@Mixin(value = HumanoidModel.class, priority = 800)
public abstract class HumanoidModelMixin {
    @Shadow public HumanoidModel.ArmPose f_102816_;
    @Shadow public HumanoidModel.ArmPose f_102815_;
    @Shadow @Final public ModelPart f_102812_;
    @Shadow @Final public ModelPart f_102811_;

    @Inject(method = "poseRightArm", at = @At("HEAD"), cancellable = true)
    private <T extends LivingEntity> void renderRight(T entity, CallbackInfo info) {
        // f_102816_ pairs with f_102811_, which is passed as the right arm.
        if(this.f_102816_ == SwordItemBlock.SWORD_BLOCK) {
            SwordItemBlock.renderArm(true, this.f_102811_);
            info.cancel();
        }
    }

    @Inject(method = "poseLeftArm", at = @At("HEAD"), cancellable = true)
    private <T extends LivingEntity> void renderLeft(T entity, CallbackInfo info) {
        // f_102815_ pairs with f_102812_ for the left side.
        if(this.f_102815_ == SwordItemBlock.SWORD_BLOCK) {
            SwordItemBlock.renderArm(false, this.f_102812_);
            info.cancel();
        }
    }

    @Inject(method = "setupAttackAnimation", at = @At("HEAD"), cancellable = true)
    private <T extends LivingEntity> void renderCancel(T entity, float ageInTicks, CallbackInfo info) {
        // Only the side returned by m_5737_ is checked, so a SWORD_BLOCK pose on the other arm
        // does not stop the swing.
        if(entity.m_5737_() == HumanoidArm.RIGHT && this.f_102816_ == SwordItemBlock.SWORD_BLOCK) info.cancel();
        if(entity.m_5737_() == HumanoidArm.LEFT && this.f_102815_ == SwordItemBlock.SWORD_BLOCK) info.cancel();
    }
}
