// Stand-in for Iron's Spellbooks' DamageSources (not served here): only what this mod calls.
package io.redspace.ironsspellbooks.damage;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class DamageSources {
    /**
     * Hurts the target with the source; false when it is not a living entity or the hit is
     * refused.
     */
    public static boolean applyDamage(Entity target, float baseAmount, DamageSource damageSource) {
        if (target instanceof LivingEntity living) {
            return living.m_6469_(damageSource, baseAmount);
        }
        return false;
    }

    /**
     * True when the two are the same entity or on the same team.
     */
    public static boolean isFriendlyFireBetween(Entity attacker, Entity target) {
        if (attacker == null || target == null) {
            return false;
        }
        if (attacker == target) {
            return true;
        }
        return attacker.m_5647_() != null && attacker.m_5647_() == target.m_5647_();
    }
}
