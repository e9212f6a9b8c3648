package com.pribenia.uom.event.entity;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.LogicalSide;

/**
 * Posted by ItemEntityMixin at the start and at the end of an item entity's tick. Cancelling the
 * START event skips that tick (and its END event); cancelling END changes nothing.
 */
@Cancelable
public class ItemEntityTickEvent extends Event {
    private final LogicalSide side;
    private final Phase phase;
    private final ItemEntity item;

    public ItemEntityTickEvent(LogicalSide side, Phase phase, ItemEntity item) {
        this.side = side;
        this.phase = phase;
        this.item = item;
    }

    public LogicalSide getSide() {
        return side;
    }

    public Phase getPhase() {
        return phase;
    }

    public ItemEntity getItem() {
        return item;
    }

    public enum Phase {
        START,
        END
    }
}
