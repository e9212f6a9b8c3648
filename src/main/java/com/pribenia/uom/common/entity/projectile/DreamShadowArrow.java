/*
 * Arrow that broadcasts a random text particle packet on every tick while it is on the server and
 * f_36703_ is false. On an entity hit, the parent handling runs first; then, if m_19749_() is
 * non-null, a sound plays, the server broadcasts a star explosion render packet at the hit point,
 * and every living entity in a box grown by 8 around the arrow is pushed away and damaged. All
 * constructors end at the parent (type, level) constructor. The shooter path also positions the
 * arrow from the shooter and passes the shooter to m_5602_.
 */
package com.pribenia.uom.common.entity.projectile;

import com.pribenia.uom.common.damagesource.ModDamageSources;
import com.pribenia.uom.common.network.PacketHandler;
import com.pribenia.uom.common.network.s2c.render.RandomTextDancingRendererPacket;
import com.pribenia.uom.common.network.s2c.render.StarExplodeRendererPacket;
import com.pribenia.uom.common.register.TargetRegister;

import io.redspace.ironsspellbooks.registries.SoundRegistry;

import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.FastColor;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class DreamShadowArrow extends Arrow {

    public DreamShadowArrow(EntityType<DreamShadowArrow> entityType, Level level) {
        super(entityType, level);
    }

    public DreamShadowArrow(Level level, double x, double y, double z) {
        this(TargetRegister.DREAM_SHADOW_ARROW.get(), x, y, z, level);
    }

    public DreamShadowArrow(Level level, LivingEntity shooter) {
        this(TargetRegister.DREAM_SHADOW_ARROW.get(), shooter, level);
    }

    /**
     * Starts at the shooter's x and z, 0.1 below shooter.m_20188_(); pickup is set to ALLOWED only
     * when the shooter is a Player.
     */
    protected DreamShadowArrow(EntityType<? extends DreamShadowArrow> type, LivingEntity shooter, Level level) {
        this(type, shooter.m_20185_(), shooter.m_20188_() - (double)0.1F, shooter.m_20189_(), level);
        this.m_5602_(shooter);
        if (shooter instanceof Player) {
            this.f_36705_ = Pickup.ALLOWED;
        }
    }

    protected DreamShadowArrow(EntityType<? extends DreamShadowArrow> type, double x, double y, double z, Level level) {
        super(type, level);
        this.m_6034_(x, y, z);
    }

    @Override
    public void m_8119_() {
        // The packet is built before the parent tick, from f_19790_, f_19791_ and f_19792_; the
        // parent tick runs in every case.
        if (!m_9236_().f_46443_ && !f_36703_) {
            makeRuneParticle();
        }

        super.m_8119_();
    }

    protected void makeRuneParticle() {
        // Each motion axis is randMotion() × 0.05, so it falls in [-0.025, 0.025).
        var packet = new RandomTextDancingRendererPacket(
                this.f_19790_, this.f_19791_, this.f_19792_,
                randMotion() * 0.05,
                randMotion() * 0.05,
                randMotion() * 0.05,
                70, randColor()
        );

        PacketHandler.sendToAll(packet);
    }

    protected double randMotion() {
        // Uniform in [-0.5, 0.5).
        return Math.random() - 0.5;
    }

    protected int randColor() {
        // All four ARGB channels, alpha included, come from separate f_19796_.m_188503_(255)
        // draws, so transparency varies along with color.
        return FastColor.ARGB32.m_13660_(
                f_19796_.m_188503_(255),
                f_19796_.m_188503_(255),
                f_19796_.m_188503_(255),
                f_19796_.m_188503_(255)
        );
    }

    @Override
    protected void m_5790_(EntityHitResult hitResult) {
        // The parent hit handling runs before the burst, and the burst happens only when
        // m_19749_() is non-null.
        super.m_5790_(hitResult);
        if (m_19749_() != null) {
            double x = hitResult.m_82450_().f_82479_;
            double y = hitResult.m_82450_().f_82480_;
            double z = hitResult.m_82450_().f_82481_;

            // Pitch is 1.0 plus the difference of two f_19796_.m_188501_() draws, so it scatters
            // around 1.0.
            m_5496_(SoundRegistry.BLACK_HOLE_CAST.get(), 3.0F, 1.0F + this.f_19796_.m_188501_() - this.f_19796_.m_188501_());

            if (!m_9236_().f_46443_) {
                PacketHandler.sendToAll(new StarExplodeRendererPacket(new Vector3f((float) x, (float) y, (float) z)));
            }

            AABB aabb = m_20191_().m_82377_(8, 8, 8);
            // m_19749_() is passed as the entity to leave out, so the burst does not touch it.
            var entities = m_9236_().m_45933_(m_19749_(), aabb);
            for (Entity entity : entities) {
                if (entity instanceof LivingEntity livingEntity) {
                    // Knockback falls off with distance from the impact area's center
                    float factor = (float) (1 - Mth.m_14116_((float) entity.m_20238_(aabb.m_82399_())) / aabb.m_82309_());
                    // With factor = 1 minus the centre distance over aabb.m_82309_(), an entity 4
                    // away and a size of 16 gives 0.75, so v is scaled by 3.75.
                    Vec3 v = (livingEntity).m_20182_().m_82546_(this.m_20182_());
                    var motion = (livingEntity).m_20184_().m_82549_(v.m_82541_().m_82490_(factor * 5.0f));
                    (livingEntity).m_20256_(motion);

                    if (entity instanceof ServerPlayer && (livingEntity).f_19864_) {
                        ((ServerPlayer) livingEntity).f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(livingEntity));
                        (livingEntity).f_19864_ = false;
                        (livingEntity).m_20256_(motion);
                    }

                    // The previous f_19802_ is restored after the hit, so the zeroing does not
                    // carry over to later hits. Damage is 16 ± 3, i.e. 13 up to just under 19.
                    var last = livingEntity.f_19802_;
                    livingEntity.f_19802_ = 0;
                    livingEntity.m_6469_(ModDamageSources.causeDeathDsDamage(m_19749_()), 16.0f + (float) (Math.random() * 6.0 - 3.0));
                    livingEntity.f_19802_ = last;
                }
            }
        }
    }
}
