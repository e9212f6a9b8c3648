package com.pribenia.uom.util.entity;

import com.pribenia.uom.common.attribute.ModAttributes;
import com.pribenia.uom.common.damagesource.ModDamageSources;
import com.pribenia.uom.common.network.PacketHandler;
import com.pribenia.uom.common.network.s2c.sound.EldritchBlastSoundPacket;

import io.redspace.ironsspellbooks.entity.spells.eldritch_blast.EldritchBlastVisualEntity;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.phys.Vec3;

/**
 * Extra synced data of every living entity, defined by mixin/LivingEntityMixin:
 * - the Meb mark (multiple eldritch blast): while its time runs, every second tick a beam from a
 * random point around the marked entity strikes it for the mark's damage;
 * - the evasion time: how long the entity still shows the flash of a dodged hit.
 */
public class EntityDataInjector {
    /**
     * Assigned in LivingEntity's static initializer by LivingEntityMixin.
     */
    public static EntityDataAccessor<Integer> MEB_TIME;
    public static EntityDataAccessor<Integer> MEB_LEVEL;
    public static EntityDataAccessor<Optional<UUID>> MEB_SOURCE;
    public static EntityDataAccessor<Float> MEB_DAMAGE;
    public static EntityDataAccessor<Integer> EVASION_TIME;

    /**
     * How long a dodged hit flashes, in ticks.
     */
    public static final int EVASION_FLASH = 10;

    public static void defineSyncData(LivingEntity living) {
        living.m_20088_().m_135372_(MEB_TIME, 0);
        living.m_20088_().m_135372_(MEB_LEVEL, 0);
        living.m_20088_().m_135372_(MEB_SOURCE, Optional.empty());
        living.m_20088_().m_135372_(MEB_DAMAGE, 0.0F);
        living.m_20088_().m_135372_(EVASION_TIME, 0);
    }

    public static void setMebTime(LivingEntity living, int time) {
        living.m_20088_().m_135381_(MEB_TIME, time);
    }

    public static void setMebLevel(LivingEntity living, int level) {
        living.m_20088_().m_135381_(MEB_LEVEL, level);
    }

    public static void setMebSource(LivingEntity living, Optional<UUID> source) {
        living.m_20088_().m_135381_(MEB_SOURCE, source);
    }

    public static void setMebDamage(LivingEntity living, float damage) {
        living.m_20088_().m_135381_(MEB_DAMAGE, damage);
    }

    public static int getEvasionTime(LivingEntity living) {
        return living.m_20088_().m_135370_(EVASION_TIME);
    }

    /**
     * Server side, each tick of a living entity: counts the evasion flash down and fires the Meb
     * beams.
     */
    public static void tick(LivingEntity living) {
        int evasion = getEvasionTime(living);
        if (evasion > 0) {
            living.m_20088_().m_135381_(EVASION_TIME, evasion - 1);
        }
        int time = living.m_20088_().m_135370_(MEB_TIME);
        if (time > 0) {
            setMebTime(living, time - 1);
            if (time % 2 == 0) {
                mebBeam(living);
            }
        }
    }

    /**
     * One Meb beam, as the spell's description gives it: the mark's damage + 3 as a normal hit,
     * the mark's damage again past the hurt gate, and from mark level 5 on a health delta of
     * -(damage * 0.3 - 1).
     */
    private static void mebBeam(LivingEntity living) {
        ServerLevel level = (ServerLevel) living.m_9236_();
        float damage = living.m_20088_().m_135370_(MEB_DAMAGE);
        Entity source = living.m_20088_().m_135370_(MEB_SOURCE).map(level::m_8791_).orElse(null);
        LivingEntity owner = source instanceof LivingEntity l ? l : null;

        Vec3 start = new Vec3(living.m_20208_(6.0), living.m_20227_(1.0) + living.m_217043_().m_188500_() * 4.0, living.m_20262_(6.0));
        level.m_7967_(new EldritchBlastVisualEntity(level, start, living.m_20182_(), owner));
        PacketHandler.sendToAll(new EldritchBlastSoundPacket(living.m_19879_()));

        DamageSource damageSource = owner != null ? ModDamageSources.causeDeathDsDamage(owner) : living.m_269291_().m_269425_();
        living.f_19802_ = 0;
        living.m_6469_(damageSource, damage + 3.0F);
        new EntityActuallyHurt(living).actuallyHurt(damageSource, damage);
        if (living.m_20088_().m_135370_(MEB_LEVEL) >= 5) {
            EntityASMUtil.addDelta(living, -(damage * 0.3F - 1.0F));
        }
    }

    /**
     * A hit from an attacker is dodged with the chance of the entity's evasion attribute. A dodge
     * starts the evasion flash.
     */
    public static boolean evade(LivingEntity living, DamageSource source) {
        Attribute evasion = ModAttributes.EVASION.get();
        if (source.m_7639_() == null || !living.m_21204_().m_22171_(evasion)) {
            return false;
        }
        if (living.m_217043_().m_188500_() < living.m_21133_(evasion)) {
            living.m_20088_().m_135381_(EVASION_TIME, EVASION_FLASH);
            return true;
        }
        return false;
    }
}
