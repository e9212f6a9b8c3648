package com.pribenia.uom.common.capability.entity.runic;

import com.pribenia.uom.common.capability.SyncNBTSerializable;

import net.minecraft.world.entity.LivingEntity;

/**
 * A timed runic shield on a living entity. It is up while its level is above 0 and its lifetime
 * has not run out. Up and not cooling down, it takes a hit: the hit loses damageResistance and
 * the shield breaks for perCooldowns ticks; while broken, hits are cut by outResistance (a
 * fraction). hurtTime is the flash after a hit, in ticks.
 */
public interface IRunicShieldCapability extends SyncNBTSerializable {
    short getLevel();

    void setLevel(short level);

    void setRunicColor(int color);

    /**
     * Called every tick on both sides: counts the lifetime, the flash and the cooldown down, ends
     * the shield when its lifetime is over, and on the server sends the shield to the clients
     * when it changed.
     */
    void tick(LivingEntity entity);

    int hurtTime();

    void setHurtTime(int hurtTime);

    int getCooldowns();

    void setCooldowns(int cooldowns);

    int getPerCooldowns();

    void setPerCooldowns(int perCooldowns);

    void setDamageResistance(float damageResistance);

    void setOutResistance(float outResistance);

    long maxLifeTime();

    void setMaxLifeTime(long maxLifeTime);

    long tickCount();

    void setSpawnRunic(boolean spawnRunic);

    /**
     * The translation key of the shield's name, shown on its bar.
     */
    String getTranslationKeyName();

    /**
     * Takes a hit of amount on entity and returns what gets through.
     */
    float absorb(LivingEntity entity, float amount);
}
