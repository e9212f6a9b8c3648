package com.pribenia.uom.common.items;

import com.pribenia.uom.util.data.ItemEntityExpandedContext;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.LogicalSide;

/**
 * Hooks for an item that turns into another stack while it lies as an ItemEntity.
 */
public interface FlowerTransformCeremonyItem {

    ItemStack transformTo(ItemStack srcItem);

    int transformNeededTime(ItemStack srcItem);

    boolean shouldTransforming(ItemStack srcItem, ItemEntity currentE, ItemEntityExpandedContext expandedContext);

    void transformingTick(LogicalSide side, ItemStack srcItem, ItemEntity currentE, ItemEntityExpandedContext expandedContext);

    /**
     * Passed to stopTransforming to say how a transformation ended.
     */
    enum Result {
        NORMAL,
        DENY,
    }

    /**
     * Does nothing by default. Both the start and stop hooks are optional.
     */
    default void startTransforming(ItemStack srcItem, ItemEntity currentE, ItemEntityExpandedContext expandedContext) {
    }

    default void stopTransforming(Result result, ItemStack srcItem, ItemEntity currentE, ItemEntityExpandedContext expandedContext) {
    }
}
