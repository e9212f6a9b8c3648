package com.pribenia.uom.event.item;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/**
 * Posted by ResultSlotMixin before a crafting result is handed out: Take when the result is taken
 * from the slot, Quick when it is shift-crafted. Cancelling skips the vanilla handling.
 */
public class ItemCraftingEvent extends Event {
    private final Player player;
    private final ItemStack result;
    private final CraftingContainer container;

    public ItemCraftingEvent(Player player, ItemStack result, CraftingContainer container) {
        this.player = player;
        this.result = result;
        this.container = container;
    }

    public Player getEntity() {
        return player;
    }

    public ItemStack getItemStack() {
        return result;
    }

    public CraftingContainer getContainer() {
        return container;
    }

    @Cancelable
    public static class Take extends ItemCraftingEvent {
        public Take(Player player, ItemStack result, CraftingContainer container) {
            super(player, result, container);
        }
    }

    @Cancelable
    public static class Quick extends ItemCraftingEvent {
        public Quick(Player player, ItemStack result, CraftingContainer container) {
            super(player, result, container);
        }
    }
}
