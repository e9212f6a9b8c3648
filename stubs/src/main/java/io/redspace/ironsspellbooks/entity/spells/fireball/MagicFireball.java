// Stand-in for Iron's Spellbooks' MagicFireball (not served here): only what this mod calls.
package io.redspace.ironsspellbooks.entity.spells.fireball;

import io.redspace.ironsspellbooks.entity.spells.AbstractMagicProjectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;

public class MagicFireball extends AbstractMagicProjectile {
    public static final EntityType<MagicFireball> TYPE = EntityType.Builder.<MagicFireball>m_20704_(MagicFireball::new, MobCategory.MISC).m_20699_(1.0F, 1.0F).m_20712_("magic_fireball");

    /**
     * The radius is only stored here, since this stub hits nothing, whereas Iron's fireball
     * explodes on impact.
     */
    protected float explosionRadius;

    public MagicFireball(EntityType<? extends MagicFireball> entityType, Level level) {
        super(entityType, level);
    }

    public MagicFireball(Level level, LivingEntity shooter) {
        this(TYPE, level);
        this.m_5602_(shooter);
    }

    public float getExplosionRadius() {
        return explosionRadius;
    }

    public void setExplosionRadius(float explosionRadius) {
        this.explosionRadius = explosionRadius;
    }
}
