/*
 * An anvil update event that also carries the AnvilMenu it fired for. Its getters and setters read
 * and replace the menu's f_39769_ Container and f_39768_ ResultContainer directly, so a handler's
 * change to them alters the live menu. setCanceled only forwards to the parent.
 */
package com.pribenia.uom.event.screen;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.AnvilUpdateEvent;

public class MergeAnvilChangeEvent extends AnvilUpdateEvent {
    protected final AnvilMenu menu;

    public MergeAnvilChangeEvent(AnvilMenu menu, ItemStack left, ItemStack right, String name, int cost, Player player) {
        super(left, right, name, cost, player);
        this.menu = menu;
    }

    public Container getInputResults() {
        return this.menu.f_39769_;
    }

    /**
     * Assigns the container on the menu itself, so later menu operations use the new one.
     */
    public void setInputResults(Container container) {
        this.menu.f_39769_ = container;
    }

    public ResultContainer getOutputResults() {
        return this.menu.f_39768_;
    }

    public void setOutputResults(ResultContainer container) {
        this.menu.f_39768_ = container;
    }

    public AnvilMenu getMenu() {
        return this.menu;
    }

    public void setCanceled(boolean cancel) {
        super.setCanceled(cancel);
    }
}
