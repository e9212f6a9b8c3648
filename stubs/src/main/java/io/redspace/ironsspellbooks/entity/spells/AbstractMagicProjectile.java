// Stand-in for Iron's Spellbooks' AbstractMagicProjectile (not served here): the base of the spell projectiles this mod spawns.
package io.redspace.ironsspellbooks.entity.spells;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * A spell projectile that flies straight along its motion and vanishes after its lifetime; it
 * carries a damage value and hits nothing here.
 */
public abstract class AbstractMagicProjectile extends Projectile {
    protected float damage;
    protected int age;

    protected AbstractMagicProjectile(EntityType<? extends AbstractMagicProjectile> entityType, Level level) {
        super(entityType, level);
    }

    public float getDamage() {
        return damage;
    }

    public void setDamage(float damage) {
        this.damage = damage;
    }

    public float getSpeed() {
        return 1.0F;
    }

    /**
     * Lifetime in ticks.
     */
    public int getExpireTime() {
        return 200;
    }

    /**
     * Sets the motion along the given direction at this projectile's speed.
     */
    public void shoot(Vec3 rotation) {
        this.m_20256_(rotation.m_82541_().m_82490_(getSpeed()));
    }

    public void m_8119_() {
        this.m_146884_(this.m_20182_().m_82549_(this.m_20184_()));
        if (++age > getExpireTime()) {
            this.m_146870_();
        }
    }

    public void m_8097_() {
    }

    public void m_7378_(CompoundTag tag) {
        this.damage = tag.m_128457_("Damage");
        this.age = tag.m_128451_("Age");
    }

    public void m_7380_(CompoundTag tag) {
        tag.m_128350_("Damage", damage);
        tag.m_128405_("Age", age);
    }
}
