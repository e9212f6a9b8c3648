// Stand-in for Minecraft's HumanoidModel (not served here): only what this mod calls; it keeps its parts and arm poses, and draws nothing.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.client.IArmPoseTransformer;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    /** rightArm */
    public final ModelPart f_102811_;
    /** leftArm */
    public final ModelPart f_102812_;
    /** leftArmPose */
    public ArmPose f_102815_ = ArmPose.EMPTY;
    /** rightArmPose */
    public ArmPose f_102816_ = ArmPose.EMPTY;

    public HumanoidModel(ModelPart root) {
        this.f_102811_ = root.m_171324_("right_arm");
        this.f_102812_ = root.m_171324_("left_arm");
    }

    /** setupAnim: poses both arms, then the attack swing (the poses move nothing here) */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        this.m_102875_(entity);
        this.m_102878_(entity);
        this.m_7884_(entity, ageInTicks);
    }

    /** poseRightArm */
    private void m_102875_(T entity) {
    }

    /** poseLeftArm */
    private void m_102878_(T entity) {
    }

    /** setupAttackAnimation */
    protected void m_7884_(T entity, float ageInTicks) {
    }

    /** copyPropertiesTo */
    public void m_102872_(HumanoidModel<T> other) {
        super.m_102624_(other);
        other.f_102815_ = this.f_102815_;
        other.f_102816_ = this.f_102816_;
        other.f_102811_.m_104315_(this.f_102811_);
        other.f_102812_.m_104315_(this.f_102812_);
    }

    /** renderToBuffer: draws nothing */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
    }

    /** An arm pose; Forge lets mods add their own with {@link #create}. */
    public static final class ArmPose {
        public static final ArmPose EMPTY = new ArmPose("EMPTY", false, null);
        public static final ArmPose ITEM = new ArmPose("ITEM", false, null);

        private final String name;
        private final boolean twoHanded;
        private final IArmPoseTransformer forgeArmPose;

        private ArmPose(String name, boolean twoHanded, IArmPoseTransformer forgeArmPose) {
            this.name = name;
            this.twoHanded = twoHanded;
            this.forgeArmPose = forgeArmPose;
        }

        /** Forge: a new pose, posed by the given transformer. */
        public static ArmPose create(String name, boolean twoHanded, IArmPoseTransformer forgeArmPose) {
            return new ArmPose(name, twoHanded, forgeArmPose);
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
