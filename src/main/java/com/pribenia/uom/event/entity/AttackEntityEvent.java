package com.pribenia.uom.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/**
 * Posted around a player's melee attack (Player.attack) by mixin/PlayerMixin: Pre before it runs,
 * Post after it ran to the end.
 */
public class AttackEntityEvent extends Event {
    private final Player player;
    private final Entity target;

    public AttackEntityEvent(Player player, Entity target) {
        this.player = player;
        this.target = target;
    }

    public Player getEntity() {
        return player;
    }

    public Entity getTarget() {
        return target;
    }

    /**
     * Cancelling skips the whole attack, and no Post is posted.
     */
    @Cancelable
    public static class Pre extends AttackEntityEvent {
        public Pre(Player player, Entity target) {
            super(player, target);
        }
    }

    public static class Post extends AttackEntityEvent {
        public Post(Player player, Entity target) {
            super(player, target);
        }
    }
}
