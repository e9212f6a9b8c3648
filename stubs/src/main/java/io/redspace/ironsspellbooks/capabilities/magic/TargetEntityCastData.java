// Stand-in for Iron's Spellbooks' TargetEntityCastData (not served here): only what this mod calls.
package io.redspace.ironsspellbooks.capabilities.magic;

import io.redspace.ironsspellbooks.api.spells.ICastData;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/**
 * Cast data naming the entity a spell aims at, by UUID.
 */
public class TargetEntityCastData implements ICastData {
    private final UUID targetUUID;

    public TargetEntityCastData(LivingEntity target) {
        this.targetUUID = target.m_20148_();
    }

    /**
     * The living entity with that UUID in the level, or null.
     */
    public LivingEntity getTarget(ServerLevel level) {
        Entity entity = level.m_8791_(targetUUID);
        return entity instanceof LivingEntity living ? living : null;
    }

    @Override
    public void reset() {
    }
}
