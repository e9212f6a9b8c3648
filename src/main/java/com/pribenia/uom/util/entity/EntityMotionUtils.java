/*
 * Pushes a target entity on behalf of a source. knockBack scales the source's attribute and
 * enchantment values by the m_36403_ factor before pushing. knockbackPush applies a push of
 * strength i directly. Both send a motion packet to a ServerPlayer target through f_8906_ and then
 * reset its motion to a saved vec3. knockBack saves that vec3 before the push, while knockbackPush
 * saves it after.
 */
package com.pribenia.uom.util.entity;

import com.pribenia.uom.util.other.MathUtils;

import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.Vec3;

public class EntityMotionUtils {
    public static void knockBack(Player source, Entity pTarget) {
        if (pTarget.m_6097_() && !pTarget.m_7313_(source)) {
            float f = (float)source.m_21133_(Attributes.f_22281_);
            float f1;
            if (pTarget instanceof LivingEntity) {
                f1 = EnchantmentHelper.m_44833_(source.m_21205_(), ((LivingEntity)pTarget).m_6336_());
            } else {
                f1 = EnchantmentHelper.m_44833_(source.m_21205_(), MobType.f_21640_);
            }

            float f2 = source.m_36403_(0.5F);
            // f2 = 0.5 gives a multiplier of 0.2 + 0.25 * 0.8 = 0.4, so f keeps 40% while f1 keeps
            // 50%; at f2 = 1 both are kept whole.
            f *= 0.2F + f2 * f2 * 0.8F;
            f1 *= f2;
            if (f > 0.0F || f1 > 0.0F) {
                // flag needs f2 above 0.9; together with m_20142_() it adds 1 to i and plays
                // f_12314_.
                boolean flag = f2 > 0.9F;
                float i = (float) source.m_21133_(Attributes.f_22282_);
                i += EnchantmentHelper.m_44894_(source);
                if (source.m_20142_() && flag) {
                    source.m_216990_(SoundEvents.f_12314_);
                    ++i;
                }

                Vec3 vec3 = pTarget.m_20184_();

                // The push strength is i * 0.5, so i = 2 gives 1. The m_146908_() angle is
                // converted from degrees to radians before sin and cos. Living targets go through
                // m_147240_, others through m_5997_ with a fixed 0.1 vertical part.
                if (i > 0.0F) {
                    if (pTarget instanceof LivingEntity) {
                        ((LivingEntity)pTarget).m_147240_((float)i * 0.5F, MathUtils.sin(source.m_146908_() * ((float)Math.PI / 180F)), -MathUtils.cos(source.m_146908_() * ((float)Math.PI / 180F)));
                    } else {
                        pTarget.m_5997_(-MathUtils.sin(source.m_146908_() * ((float)Math.PI / 180F)) * (float)i * 0.5F, 0.1D, MathUtils.cos(source.m_146908_() * ((float)Math.PI / 180F)) * (float)i * 0.5F);
                    }
                    source.m_20256_(source.m_20184_().m_82542_(0.6D, 1.0D, 0.6D));
                    source.m_6858_(false);
                }

                // vec3 was read before the push, so after the packet is sent the target's motion
                // is set back to that earlier value and f_19864_ is cleared.
                if (pTarget instanceof ServerPlayer && pTarget.f_19864_) {
                    ((ServerPlayer)pTarget).f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(pTarget));
                    pTarget.f_19864_ = false;
                    pTarget.m_20256_(vec3);
                }

                if (pTarget instanceof LivingEntity) {
                    EnchantmentHelper.m_44823_((LivingEntity)pTarget, source);
                }

                EnchantmentHelper.m_44896_(source, pTarget);
                source.m_36399_(0.1F);
            }

        }
    }

    public static void knockbackPush(Entity source, Entity pTarget, int i) {
        // Same formula as knockBack's non-living branch, but i is given directly and no attribute,
        // enchantment or source-side step applies.
        pTarget.m_5997_(-MathUtils.sin(source.m_146908_() * ((float)Math.PI / 180F)) * (float)i * 0.5F, 0.1D, MathUtils.cos(source.m_146908_() * ((float)Math.PI / 180F)) * (float)i * 0.5F);

        // Read after the push, so the later m_20256_ call writes back the pushed motion.
        Vec3 vec3 = pTarget.m_20184_();

        if (pTarget instanceof ServerPlayer && pTarget.f_19864_) {
            ((ServerPlayer)pTarget).f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(pTarget));
            pTarget.f_19864_ = false;
            pTarget.m_20256_(vec3);
        }
    }
}
