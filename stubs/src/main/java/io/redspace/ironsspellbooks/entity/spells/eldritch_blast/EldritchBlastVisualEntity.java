// Stand-in for Iron's Spellbooks' EldritchBlastVisualEntity (not served here): only what this mod calls.
package io.redspace.ironsspellbooks.entity.spells.eldritch_blast;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * The beam drawn from start to end for a few ticks; it does no damage and then vanishes.
 */
public class EldritchBlastVisualEntity extends Entity {
    public static final EntityType<EldritchBlastVisualEntity> TYPE = EntityType.Builder.<EldritchBlastVisualEntity>m_20704_(EldritchBlastVisualEntity::new, MobCategory.MISC).m_20699_(1.0F, 1.0F).m_20712_("eldritch_blast");
    public static final int LIFETIME = 8;

    public float distance;
    private int age;

    public EldritchBlastVisualEntity(EntityType<? extends EldritchBlastVisualEntity> entityType, Level level) {
        super(entityType, level);
    }

    public EldritchBlastVisualEntity(Level level, Vec3 start, Vec3 end, LivingEntity owner) {
        this(TYPE, level);
        this.m_146884_(start);
        this.distance = (float) start.m_82554_(end);
    }

    public void m_8119_() {
        if (++age > LIFETIME) {
            this.m_146870_();
        }
    }

    public void m_8097_() {
    }

    public void m_7378_(CompoundTag tag) {
    }

    public void m_7380_(CompoundTag tag) {
    }
}
