// Stand-in for Minecraft's WitherSkull (not served here): only what this mod calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public class WitherSkull extends AbstractHurtingProjectile {
    private static final EntityType<WitherSkull> TYPE = EntityType.Builder.<WitherSkull>m_20704_(WitherSkull::new, MobCategory.MISC)
            .m_20699_(0.3125F, 0.3125F).m_20712_("wither_skull");

    private boolean dangerous;

    public WitherSkull(EntityType<? extends WitherSkull> type, Level level) {
        super(type, level);
    }

    public WitherSkull(Level level, LivingEntity shooter, double dx, double dy, double dz) {
        super(TYPE, shooter, dx, dy, dz, level);
    }

    public void m_37629_(boolean dangerous) {
        this.dangerous = dangerous;
    }

    /** Hits for 8 damage from its owner. */
    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        if (!this.m_9236_().f_46443_) {
            var owner = this.m_19749_();
            // Minecraft also withers the target.
            result.m_82443_().m_6469_(this.m_269291_().m_269299_(this, owner == null ? this : owner), 8.0F);
        }
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        // Minecraft makes an explosion before discarding the skull; this stub only discards it.
        if (!this.m_9236_().f_46443_) {
            this.m_146870_();
        }
    }
}
