/*
 * Defines keys for two custom damage types and a damage type tag, and builds damage sources of
 * either type whose death messages name both entities. Each factory looks its type up in the
 * attacker's level registry and overrides the death message.
 */
package com.pribenia.uom.damagesource;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class ModDamageSources {
    public static final ResourceKey<DamageType> DS_SOURCE = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("fantasy_ending:ds_power"));
    public static final ResourceKey<DamageType> FE_SOURCE = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("fantasy_ending:fe_power"));
    public static final TagKey<DamageType> UOM_WEAKNESS = TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("fantasy_ending", "uom_weakness"));

    public static DamageSource causeDeathDsDamage(Entity attacker, Entity direct) {
        // With no attacker, the direct entity stands in for both, so the two can't both be null:
        // the level lookup below needs a non-null entity.
        if (attacker == null) {
            attacker = direct;
        }
        return new DamageSource(attacker.m_9236_().m_9598_().m_6632_(Registries.f_268580_).get().m_246971_(DS_SOURCE), direct, attacker) {
            @Override
            public Component m_6157_(LivingEntity entity) {
                String s = "death.attack." + this.m_269415_().f_268677_();
                // The message takes both entities' display names as arguments; if either entity is
                // missing, an empty component is returned instead.
                if (this.m_7639_() != null && this.m_7640_() != null) {
                    return Component.m_237110_(s, this.m_7639_().m_5446_(), this.m_7640_().m_5446_());
                }
                return Component.m_237119_();
            }
        };
    }

    public static DamageSource causeDeathFeDamage(Entity attacker, Entity direct) {
        if (attacker == null) {
            attacker = direct;
        }
        return new DamageSource(attacker.m_9236_().m_9598_().m_6632_(Registries.f_268580_).get().m_246971_(FE_SOURCE), direct, attacker) {
            @Override
            public Component m_6157_(LivingEntity entity) {
                // The key gains a random numeric suffix drawn from the dying entity's level random
                // with bounds 0 and 3, so translations need a key for each suffix.
                String s = "death.attack." + this.m_269415_().f_268677_() + "." + entity.f_19853_.f_46441_.m_216332_(0, 3);
                if (this.m_7639_() != null && this.m_7640_() != null) {
                    return Component.m_237110_(s, this.m_7639_().m_5446_(), this.m_7640_().m_5446_());
                }
                return Component.m_237119_();
            }
        };
    }
}
