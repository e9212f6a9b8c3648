package com.pribenia.uom.client.bossevent;

import com.pribenia.uom.mixin.BossEventAccessor;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.LivingEntity;

/**
 * A boss bar whose id is the given UUID (the boss's own), so the client can match the bar to the
 * entity.
 */
public class UUIDServerBossEvent extends ServerBossEvent {
    public LivingEntity boss;

    public UUIDServerBossEvent(Component name, BossEvent.BossBarColor color, BossEvent.BossBarOverlay overlay, UUID uuid) {
        super(name, color, overlay);
        ((BossEventAccessor) (Object) this).setUUID(uuid);
    }

    /**
     * Binds the bar to its boss.
     */
    public UUIDServerBossEvent setBoss(LivingEntity boss) {
        this.boss = boss;
        return this;
    }
}
