// Stand-in for Iron's Spellbooks' StaffArmPose (not served here): only what this mod calls.
package io.redspace.ironsspellbooks.render;

import net.minecraft.client.model.HumanoidModel;

/**
 * The arm pose for holding a staff; drawing does nothing here, so it is the plain item pose.
 */
public class StaffArmPose {
    public static final HumanoidModel.ArmPose STAFF_ARM_POS = HumanoidModel.ArmPose.ITEM;
}
