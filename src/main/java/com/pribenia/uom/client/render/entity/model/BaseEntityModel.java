package com.pribenia.uom.client.render.entity.model;

import com.pribenia.uom.common.entity.boss.uom.BaseEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;

/**
 * The three-headed wither shape of a BaseEntity: shoulders, a breathing ribcage and tail, a
 * centre head that follows the look angles and two side heads that follow the entity's head
 * rotations.
 */
public class BaseEntityModel<T extends BaseEntity> extends EntityModel<T> {
    private static final float DEG = (float) Math.PI / 180.0F;
    private final ModelPart root;
    private final ModelPart ribcage;
    private final ModelPart tail;
    private final ModelPart centerHead;
    private final ModelPart rightHead;
    private final ModelPart leftHead;

    public BaseEntityModel(ModelPart root) {
        this.root = root;
        this.ribcage = root.m_171324_("ribcage");
        this.tail = root.m_171324_("tail");
        this.centerHead = root.m_171324_("center_head");
        this.rightHead = root.m_171324_("right_head");
        this.leftHead = root.m_171324_("left_head");
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // The ribcage and tail sway with a period of about 63 ticks.
        float breath = (float) Math.cos(ageInTicks * 0.1F);
        this.ribcage.f_104203_ = (0.065F + 0.05F * breath) * (float) Math.PI;
        this.tail.f_104203_ = (0.265F + 0.1F * breath) * (float) Math.PI;
        this.centerHead.f_104204_ = netHeadYaw * DEG;
        this.centerHead.f_104203_ = headPitch * DEG;
        // Side head rotations are kept in level angles, so the body's yaw is taken off.
        this.rightHead.f_104204_ = (entity.getHeadYRot(0) - entity.f_20883_) * DEG;
        this.rightHead.f_104203_ = entity.getHeadXRot(0) * DEG;
        this.leftHead.f_104204_ = (entity.getHeadYRot(1) - entity.f_20883_) * DEG;
        this.leftHead.f_104203_ = entity.getHeadXRot(1) * DEG;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        this.root.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
