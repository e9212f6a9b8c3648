// Stand-in for Iron's Spellbooks' BallLightning (not served here): only what this mod calls.
package io.redspace.ironsspellbooks.entity.spells.ball_lightning;

import io.redspace.ironsspellbooks.entity.spells.AbstractMagicProjectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;

/**
 * Here the ball only flies straight and then expires, whereas Iron's ball lightning damages what
 * it hits.
 */
public class BallLightning extends AbstractMagicProjectile {
    public static final EntityType<BallLightning> TYPE = EntityType.Builder.<BallLightning>m_20704_(BallLightning::new, MobCategory.MISC).m_20699_(0.75F, 0.75F).m_20712_("ball_lightning");

    public BallLightning(EntityType<? extends BallLightning> entityType, Level level) {
        super(entityType, level);
    }

    public BallLightning(Level level, LivingEntity shooter) {
        this(TYPE, level);
        this.m_5602_(shooter);
    }

    @Override
    public float getSpeed() {
        return 0.75F;
    }
}
