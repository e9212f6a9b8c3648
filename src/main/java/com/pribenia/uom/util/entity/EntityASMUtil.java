/*
 * Static helpers around a float health delta stored in the entity data entry FE_GET_HEALTH_DATA.
 * Each special_ method takes a value already computed elsewhere, plus the entity as an Object.
 * Non-LivingEntity arguments get that value back unchanged. Otherwise the value is overridden from
 * the isDead flag of the entity's LivingEntityExpandedContext and from the current delta.
 * setHealthDelta and addDelta are the writers of that delta.
 */
package com.pribenia.uom.util.entity;

import com.pribenia.uom.compat.SafeClass;
import com.pribenia.uom.util.itf.LivingEntityEC;

import java.util.HashSet;

import net.mehvahdjukaar.dummmmmmy.common.TargetDummyEntity;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.world.entity.LivingEntity;

public class EntityASMUtil {
    @Deprecated
    public static HashSet<Class<?>> cantUseASMGetHealthAndHasSelfMethodClasses = new HashSet<>();

    public static String FE_GET_HEALTH = "feGetHealth";
    public static EntityDataAccessor<Float> FE_GET_HEALTH_DATA;

    /**
     * 可以使用EntityASMUtil.setHealthDelta修改，
     * @return 修改后的血量增量
     * @see EntityASMUtil
     **/
    public static float getHealthDelta(LivingEntity player) {
        return EntityActuallyHurt.getValue(player, FE_GET_HEALTH_DATA);
    }

    public static float special_getHealthDelta(Object livingEntity) {
        if(livingEntity instanceof LivingEntity living){
            return getHealthDelta(living);
        }
        return 0;
    }

    public static float special_getHealth(float aFloat, Object livingEntity){
        if(livingEntity instanceof LivingEntity living){
            // isDead forces 0 before any other check.
            if(((LivingEntityEC)living).uom$livingECData().isDead) return 0;
            if(living.m_21204_() == null) return aFloat;
            float delta = EntityASMUtil.getHealthDelta(living);
            // A NaN input fails self-equality and yields 0. Otherwise the result is capped at
            // m_21233_() plus the delta; for example, 20 with a delta of -5 caps at 15.
            if (aFloat != aFloat)
                return 0;
            return Math.min(aFloat, (living).m_21233_() + delta);
        }
        return aFloat;
    }

    public static boolean special_isAlive(boolean aBoolean, Object livingEntity){
        if(livingEntity instanceof LivingEntity living){
            if(((LivingEntityEC)living).uom$livingECData().isDead) return false;
            // A delta within 0.000001 of zero counts as none, so the passed-in value stands; a
            // real delta makes m_21223_() decide instead.
            if (Math.abs(EntityASMUtil.getHealthDelta(living)) > 0.000001) {
                if (living.m_213877_())
                    return false;
                return living.m_21223_() > 0;
            }
        }
        return aBoolean;
    }

    public static boolean special_isDeadOrDying(boolean aBoolean, Object livingEntity){
        if(livingEntity instanceof LivingEntity living){
            if(((LivingEntityEC)living).uom$livingECData().isDead) return true;
            if (Math.abs(EntityASMUtil.getHealthDelta(living)) > 0.000001)
                return living.m_21223_() <= 0;
        }
        return aBoolean;
    }
    /**
     * 设置当前真实值与目标血量的增量
     * @param player 玩家或怪物
     * @param value 目标增量
     */
    public static void setHealthDelta(LivingEntity player, float value) {
        // Only values at or below zero are stored, and only when m_9236_().f_46443_ is false;
        // positive values are dropped.
        if(value <= 0 && !player.m_9236_().f_46443_) {
            if (SafeClass.isDummmmmmyLoaded() && player instanceof TargetDummyEntity targetDummy) {
                // For a TargetDummyEntity the delta is clamped at minus m_21233_(); for example,
                // -30 becomes -20 when that returns 20. The dummy is then given 0 through m_21153_
                // and passed to m_6667_.
                if (value < -targetDummy.m_21233_()){
                    value = -targetDummy.m_21233_();
                    targetDummy.m_21153_(0);
                    targetDummy.m_6667_(targetDummy.m_269291_().m_269264_());
                }
            }
            player.m_20088_().m_135381_(FE_GET_HEALTH_DATA, value);
        }
    }

    /**
     * Goes through setHealthDelta, so the sum is subject to the same sign and side checks.
     */
    public static void addDelta(LivingEntity player, float value) {
        setHealthDelta(player, getHealthDelta(player) + value);
    }
}
