/*
 * Builds damage sources for two mod damage types, binding each to its attacker and to the damage
 * type registry of the attacker's level. The FE variant also draws a number between 0 and 3 from
 * the level's random source and appends it to the message id, so one damage type can use several
 * death message keys.
 */
package com.pribenia.uom.common.damagesource;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.NotNull;

public class ModDamageSources {
    public static final ResourceKey<DamageType> DS_SOURCE = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("fantasy_ending:ds_power"));
    public static final ResourceKey<DamageType> FE_SOURCE = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("fantasy_ending:fe_power"));
    public static final TagKey<DamageType> UOM_WEAKNESS = TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("fantasy_ending", "uom_weakness"));

    public static DamageSource causeDeathDsDamage(Entity attacker) {
        return new EasyDamageSource(DS_SOURCE, attacker);
    }

    public static DamageSource causeDeathFeDamage(Entity attacker) {
        return new EasyDamageSource(FE_SOURCE, attacker).setID(attacker.m_9236_().f_46441_.m_216332_(0, 3));
    }

    public static class EasyDamageSource extends DamageSource {
        private int id;

        public EasyDamageSource(ResourceKey<DamageType> resourceKey, @NotNull Entity entity) {
            // Looks up the damage type for the key in the registry access of the entity's level.
            super(entity.m_9236_().m_269111_().f_268645_.m_246971_(resourceKey), entity);
            // -1 means no suffix; calling setID(-1) restores the plain message id.
            this.id = -1;
        }

        public EasyDamageSource setID(int id) {
            this.id = id;
            return this;
        }

        @Override
        public String m_19385_() {
            // For example, id 2 turns a message id msg into msg.2.
            if (id != -1) return super.m_19385_() + "." + id;
            else return super.m_19385_();
        }
    }
}
