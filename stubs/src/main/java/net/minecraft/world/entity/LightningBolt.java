// Stand-in for Minecraft's LightningBolt (not served here): only what this mod calls.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

/**
 * Strikes only on its first tick, within three blocks of its own box. The game's bolt strikes on
 * every tick it lives, reaches six blocks higher and starts fires.
 */
public class LightningBolt extends Entity {
    private boolean visualOnly;
    private float damage = 5.0F;
    private int life = 2;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
    }

    public void m_20874_(boolean visualOnly) {
        this.visualOnly = visualOnly;
    }

    public void setDamage(float damage) {
        this.damage = damage;
    }

    public float getDamage() {
        return this.damage;
    }

    /** Strikes the entities around it once, then goes away. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.life == 2 && !this.visualOnly && !this.m_9236_().f_46443_) {
            for (Entity entity : this.m_9236_().m_45933_(this, this.m_20191_().m_82400_(3.0))) {
                if (this.m_9236_() instanceof ServerLevel serverLevel) {
                    entity.m_8038_(serverLevel, this);
                }
            }
        }
        if (--this.life < 0) {
            this.m_146870_();
        }
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }
}
