package com.pribenia.uom.common.capability.entity.runic;

import com.pribenia.uom.common.capability.ModCapabilities;
import com.pribenia.uom.common.network.PacketHandler;
import com.pribenia.uom.common.network.s2c.entity.EntityCapabilitySyncPacket;
import com.pribenia.uom.common.network.s2c.render.RandomTextDancingRendererPacket;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;

/**
 * The shield that the runic_shield spell puts up. See IRunicShieldCapability for how it works.
 * Setters mark the shield dirty when they change a value, and the next server tick sends it to
 * the clients.
 */
public class MagicRunicShieldCapability implements IRunicShieldCapability {
    private short level;
    private int runicColor;
    private int hurtTime;
    private int cooldowns;
    private int perCooldowns;
    private float damageResistance;
    private float outResistance;
    private long maxLifeTime;
    private long tickCount;
    private boolean spawnRunic = true;
    private boolean dirty;

    public MagicRunicShieldCapability() {
    }

    /**
     * The id the sync packet uses to find this capability on the client.
     */
    protected int syncId() {
        return ModCapabilities.ID_CAP_MAGIC_SHIELD_EC.id;
    }

    @Override
    public String getTranslationKeyName() {
        return "spell.fantasy_ending.runic_shield";
    }

    @Override
    public void tick(LivingEntity entity) {
        if (level > 0) {
            tickCount++;
            if (hurtTime > 0) hurtTime--;
            if (cooldowns > 0) cooldowns--;
            if (tickCount >= maxLifeTime) {
                // The lifetime is over: the shield is gone.
                level = 0;
                dirty = true;
            }
        }
        // A shield that is down starts from nothing when it is put up again.
        if (level <= 0) {
            tickCount = 0;
            hurtTime = 0;
            cooldowns = 0;
        }
        if (!entity.m_9236_().f_46443_) {
            // While up, a rune in the shield's colour drifts away from the entity every 5 ticks.
            if (level > 0 && spawnRunic && entity.f_19797_ % 5 == 0) {
                double x = entity.m_20208_(1.0);
                double y = entity.m_20227_(entity.m_217043_().m_188500_());
                double z = entity.m_20262_(1.0);
                PacketHandler.sendToAll(new RandomTextDancingRendererPacket(x, y, z,
                        (x - entity.m_20185_()) * 0.03, 0.02, (z - entity.m_20189_()) * 0.03, 40, runicColor));
            }
            if (dirty) {
                PacketHandler.sendToAll(new EntityCapabilitySyncPacket(entity.m_19879_(), syncId(), serializeNBT()));
                dirty = false;
            }
        }
    }

    /**
     * Up and not cooling down, the shield takes the hit: up to damageResistance is stopped, and a
     * bigger hit breaks it for perCooldowns ticks, the damage beyond damageResistance getting
     * through cut by outResistance. While broken, each hit is cut by outResistance. An absent
     * shield stops nothing.
     */
    @Override
    public float absorb(LivingEntity entity, float amount) {
        if (level <= 0 || amount <= 0) {
            return amount;
        }
        if (cooldowns > 0) {
            return amount * (1.0F - outResistance);
        }
        hurtTime = 10;
        dirty = true;
        if (amount <= damageResistance) {
            return 0;
        }
        cooldowns = perCooldowns;
        return (amount - damageResistance) * (1.0F - outResistance);
    }

    @Override
    public short getLevel() {
        return level;
    }

    @Override
    public void setLevel(short level) {
        if (this.level != level) dirty = true;
        this.level = level;
    }

    @Override
    public void setRunicColor(int color) {
        if (this.runicColor != color) dirty = true;
        this.runicColor = color;
    }

    @Override
    public int hurtTime() {
        return hurtTime;
    }

    @Override
    public void setHurtTime(int hurtTime) {
        if (this.hurtTime != hurtTime) dirty = true;
        this.hurtTime = hurtTime;
    }

    @Override
    public int getCooldowns() {
        return cooldowns;
    }

    @Override
    public void setCooldowns(int cooldowns) {
        if (this.cooldowns != cooldowns) dirty = true;
        this.cooldowns = cooldowns;
    }

    @Override
    public int getPerCooldowns() {
        return perCooldowns;
    }

    @Override
    public void setPerCooldowns(int perCooldowns) {
        if (this.perCooldowns != perCooldowns) dirty = true;
        this.perCooldowns = perCooldowns;
    }

    @Override
    public void setDamageResistance(float damageResistance) {
        if (this.damageResistance != damageResistance) dirty = true;
        this.damageResistance = damageResistance;
    }

    @Override
    public void setOutResistance(float outResistance) {
        if (this.outResistance != outResistance) dirty = true;
        this.outResistance = outResistance;
    }

    @Override
    public long maxLifeTime() {
        return maxLifeTime;
    }

    @Override
    public void setMaxLifeTime(long maxLifeTime) {
        if (this.maxLifeTime != maxLifeTime) dirty = true;
        this.maxLifeTime = maxLifeTime;
    }

    @Override
    public long tickCount() {
        return tickCount;
    }

    @Override
    public void setSpawnRunic(boolean spawnRunic) {
        if (this.spawnRunic != spawnRunic) dirty = true;
        this.spawnRunic = spawnRunic;
    }

    @Override
    public boolean isDirty() {
        return dirty;
    }

    @Override
    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        tag.m_128376_("level", level);
        tag.m_128405_("runicColor", runicColor);
        tag.m_128405_("hurtTime", hurtTime);
        tag.m_128405_("cooldowns", cooldowns);
        tag.m_128405_("perCooldowns", perCooldowns);
        tag.m_128350_("damageResistance", damageResistance);
        tag.m_128350_("outResistance", outResistance);
        tag.m_128356_("maxLifeTime", maxLifeTime);
        tag.m_128356_("tickCount", tickCount);
        tag.m_128379_("spawnRunic", spawnRunic);
        return tag;
    }

    /**
     * A shield that is up is also marked dirty, so one loaded from a save is sent to the clients
     * on its first tick.
     */
    @Override
    public void deserializeNBT(CompoundTag tag) {
        level = tag.m_128448_("level");
        runicColor = tag.m_128451_("runicColor");
        hurtTime = tag.m_128451_("hurtTime");
        cooldowns = tag.m_128451_("cooldowns");
        perCooldowns = tag.m_128451_("perCooldowns");
        damageResistance = tag.m_128457_("damageResistance");
        outResistance = tag.m_128457_("outResistance");
        maxLifeTime = tag.m_128454_("maxLifeTime");
        tickCount = tag.m_128454_("tickCount");
        spawnRunic = tag.m_128471_("spawnRunic");
        dirty = level > 0;
    }
}
