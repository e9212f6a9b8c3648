// Stand-in for Minecraft's Monster (not served here): only what this mod calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public abstract class Monster extends PathfinderMob implements Enemy {
    protected Monster(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.f_21364_ = 5;
    }

    /** The living attributes plus follow range and attack damage. */
    public static AttributeSupplier.Builder m_33035_() {
        return LivingEntity.createLivingAttributes().add(Attributes.f_22277_).add(Attributes.f_22281_).add(Attributes.f_22283_).add(Attributes.f_22280_);
    }
}
