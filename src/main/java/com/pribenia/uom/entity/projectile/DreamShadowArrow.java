/*
 * An Arrow that leaves a trail and bursts when it hits an entity. On the server, each m_8119_ call
 * while f_36703_ is false broadcasts a rune render packet with a small random motion and a random
 * ARGB colour, before the normal arrow update. On an entity hit with a non-null owner, it plays a
 * sound and broadcasts an explosion render at the hit point. It then pushes and damages every
 * living entity except the owner inside a box 8 blocks larger on each side than the arrow's, with
 * the push scaled by closeness to the centre.
 */
package com.pribenia.uom.entity.projectile;

import com.pribenia.uom.damagesource.ModDamageSources;
import com.pribenia.uom.network.PacketHandler;
import com.pribenia.uom.network.s2c.render.RandomTextDancingRendererPacket;
import com.pribenia.uom.network.s2c.render.StarExplodeRendererPacket;
import com.pribenia.uom.register.TargetRegister;

import io.redspace.ironsspellbooks.registries.SoundRegistry;

import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.FastColor;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class DreamShadowArrow extends Arrow {
    public DreamShadowArrow(EntityType<DreamShadowArrow> type, Level level) {
        super(type, level);
    }

    public DreamShadowArrow(Level level, double x, double y, double z) {
        this(TargetRegister.DREAM_SHADOW_ARROW.get(), x, y, z, level);
    }

    public DreamShadowArrow(Level level, LivingEntity shooter) {
        this(TargetRegister.DREAM_SHADOW_ARROW.get(), shooter, level);
    }

    protected DreamShadowArrow(EntityType<? extends DreamShadowArrow> type, LivingEntity shooter, Level level) {
        // Spawns at the shooter's x and z and 0.1 below its m_20188_ height, with the shooter set
        // as owner; only player shooters allow pickup.
        this(type, shooter.m_20185_(), shooter.m_20188_() - (double) 0.1F, shooter.m_20189_(), level);
        this.m_5602_(shooter);
        if (shooter instanceof Player) {
            this.f_36705_ = AbstractArrow.Pickup.ALLOWED;
        }

    }

    protected DreamShadowArrow(EntityType<? extends DreamShadowArrow> type, double x, double y, double z, Level level) {
        super((EntityType<? extends Arrow>) type, level);
        this.m_6034_(x, y, z);
    }

    public void m_8119_() {
        if (!this.m_9236_().f_46443_ && !this.f_36703_) {
            this.makeRuneParticle();
        }

        super.m_8119_();
    }

    protected void makeRuneParticle() {
        // Each motion component is randMotion() times 0.05, so it lies within [-0.025, 0.025).
        RandomTextDancingRendererPacket packet = new RandomTextDancingRendererPacket(f_19790_, f_19791_, f_19792_, randMotion() * 0.05, randMotion() * 0.05, randMotion() * 0.05, 70, randColor());
        PacketHandler.sendToAll(packet);
    }

    protected double randMotion() {
        return Math.random() - 0.5;
    }

    protected int randColor() {
        // Each of the four ARGB32 channels is a separate m_188503_(255) draw.
        return FastColor.ARGB32.m_13660_(f_19796_.m_188503_(255), f_19796_.m_188503_(255), f_19796_.m_188503_(255), f_19796_.m_188503_(255));
    }

    protected void m_5790_(EntityHitResult hitResult) {
        super.m_5790_(hitResult);
        // Without an owner, the hit gets only the superclass handling.
        if (this.m_19749_() != null) {
            double x = hitResult.m_82450_().f_82479_;
            double y = hitResult.m_82450_().f_82480_;
            double z = hitResult.m_82450_().f_82481_;
            // Volume is 3.0; pitch is 1.0 plus the difference of two m_188501_ draws. The sound
            // call runs on both sides, but the render packet is sent only from the server.
            this.m_5496_(SoundRegistry.BLACK_HOLE_CAST.get(), 3.0F, 1.0F + this.f_19796_.m_188501_() - this.f_19796_.m_188501_());
            if (!this.m_9236_().f_46443_) {
                PacketHandler.sendToAll(new StarExplodeRendererPacket(new Vector3f((float) x, (float) y, (float) z)));
            }

            AABB aabb = this.m_20191_().m_82377_(8.0, 8.0, 8.0);

            // Knock back and hurt living entities around the impact, weaker further from the centre
            for (Entity ite : this.m_9236_().m_45933_(this.m_19749_(), aabb)) {
                if (ite instanceof LivingEntity livingEntity) {
                    // factor is 1 minus the distance to the box centre over the box's m_82309_. At
                    // half that value the factor is 0.5 and the push is 2.5; beyond it the factor
                    // turns negative and the push points back toward the arrow.
                    float factor = (float) ((double) 1.0F - Mth.m_14116_((float) ite.m_20238_(aabb.m_82399_())) / aabb.m_82309_());
                    Vec3 delta = livingEntity.m_20182_().m_82546_(this.m_20182_());
                    Vec3 motion = livingEntity.m_20184_().m_82549_(delta.m_82541_().m_82490_(factor * 5.0F));
                    livingEntity.m_20256_(motion);
                    // A server player is resynced only when f_19864_ is already set; the flag is
                    // then cleared and the motion is applied again.
                    if (ite instanceof ServerPlayer && ite.f_19864_) {
                        ((ServerPlayer) ite).f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(ite));
                        ((Entity) ite).f_19864_ = false;
                        ite.m_20256_(motion);
                    }

                    // f_19802_ is zeroed before and after the hit. Damage is 16 plus a value in
                    // [-3, 3), and f_20916_ is then set to 10, not added to.
                    livingEntity.f_19802_ = 0;
                    livingEntity.m_6469_(ModDamageSources.causeDeathDsDamage(this.m_19749_(), ite), 16.0F + ((float) (Math.random() * 6.0 - 3.0)));
                    livingEntity.f_19802_ = 0;
                    livingEntity.f_20916_ = 10;
                }
            }
        }

    }
}
