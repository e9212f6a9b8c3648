// Stand-in for Minecraft's Inventory (not served here): a player's items, armor and offhand.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> items = slots(36);
    public final List<ItemStack> armor = slots(4);
    public final List<ItemStack> offhand = slots(1);
    private final List<List<ItemStack>> compartments = List.of(this.items, this.armor, this.offhand);
    public final Player player;
    public int selected;

    private static List<ItemStack> slots(int size) {
        return new ArrayList<>(Collections.nCopies(size, ItemStack.f_41583_));
    }

    public Inventory(Player player) {
        this.player = player;
    }

    public ItemStack getSelected() {
        return this.selected >= 0 && this.selected < 9 ? this.items.get(this.selected) : ItemStack.f_41583_;
    }

    /**
     * tick: each stack's Forge inventory tick, with its slot counted through the items, armor and
     * offhand, and the selected slot; then Forge lets each worn armor piece tick (onArmorTick).
     */
    public void m_36068_() {
        int slot = 0;
        for (List<ItemStack> list : this.compartments) {
            for (int i = 0; i < list.size(); i++, slot++) {
                ItemStack stack = list.get(i);
                if (!stack.m_41619_()) {
                    stack.m_41720_().onInventoryTick(stack, this.player.m_9236_(), this.player, slot, this.selected);
                }
            }
        }
        for (ItemStack stack : this.armor) {
            if (!stack.m_41619_()) {
                stack.m_41720_().onArmorTick(stack, this.player.m_9236_(), this.player);
            }
        }
    }

    /** Puts the stack into the first empty main slot; false when full. */
    public boolean add(ItemStack stack) {
        for (int i = 0; i < this.items.size(); i++) {
            if (this.items.get(i).m_41619_()) {
                this.items.set(i, stack);
                return true;
            }
        }
        return false;
    }

    /** Removes this very stack from whichever slot holds it. */
    public void m_36057_(ItemStack stack) {
        for (List<ItemStack> list : this.compartments) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) == stack) {
                    list.set(i, ItemStack.f_41583_);
                    return;
                }
            }
        }
    }

    public boolean m_216874_(Predicate<ItemStack> predicate) {
        for (List<ItemStack> list : this.compartments) {
            for (ItemStack stack : list) {
                if (!stack.m_41619_() && predicate.test(stack)) {
                    return true;
                }
            }
        }
        return false;
    }
}
