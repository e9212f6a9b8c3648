/*
 * Contract for item types that become another stack after a timed ceremony as an item entity, plus
 * the handler that runs it on END tick phases. Per-entity state lives in the
 * ItemEntityExpandedContext reached through the ItemEntityEC cast: the transforming flag and the
 * elapsed and needed times. As a result, each dropped stack keeps its own progress.
 * Implementations supply the result stack, duration, condition and per-tick work, while the start
 * and stop hooks default to doing nothing.
 */
package com.pribenia.uom.common.items;

import com.pribenia.uom.event.entity.ItemEntityTickEvent;
import com.pribenia.uom.util.data.ItemEntityExpandedContext;
import com.pribenia.uom.util.itf.ItemEntityEC;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.common.Mod;

public interface FlowerTransformCeremonyItem {

    /**
     * Called once, on the server, when elapsed time reaches the needed time; the returned stack
     * replaces the entity's stack.
     */
    ItemStack transformTo(ItemStack srcItem);

    /**
     * Read only when a ceremony starts, so a value that changes mid-ceremony applies from the next
     * start.
     */
    int transformNeededTime(ItemStack srcItem);

    /**
     * Checked on every server END tick; returning false mid-ceremony ends it with DENY.
     */
    boolean shouldTransforming(ItemStack srcItem, ItemEntity currentE, ItemEntityExpandedContext expandedContext);

    /**
     * Runs on the start tick as well, but not on the completing tick, because the server returns
     * before reaching it.
     */
    void transformingTick(LogicalSide side, ItemStack srcItem, ItemEntity currentE, ItemEntityExpandedContext expandedContext);

    /**
     * NORMAL goes to stopTransforming after the swap; DENY goes to it when shouldTransforming
     * fails mid-ceremony.
     */
    enum Result {
        NORMAL,
        DENY,
    }

    default void startTransforming(ItemStack srcItem, ItemEntity currentE, ItemEntityExpandedContext expandedContext) {
    }

    default void stopTransforming(Result result, ItemStack srcItem, ItemEntity currentE, ItemEntityExpandedContext expandedContext) {
    }

    /**
     * Drives the hooks from the item entity's tick. The server starts the ceremony once the item
     * should transform, counts its time up to the needed time and then swaps the stack, or denies
     * it when the item no longer should; both sides tick it while it is transforming.
     */
    @Mod.EventBusSubscriber
    class Ceremony {
        @SubscribeEvent
        public static void itemEntityTick(ItemEntityTickEvent event) {
            ItemEntity entity = event.getItem();
            ItemStack stack = entity.m_32055_();
            if (event.getPhase() != ItemEntityTickEvent.Phase.END || !(stack.m_41720_() instanceof FlowerTransformCeremonyItem item)) {
                return;
            }
            ItemEntityExpandedContext context = ((ItemEntityEC) entity).uom$itemEntityECData();
            if (event.getSide().isServer()) {
                if (!item.shouldTransforming(stack, entity, context)) {
                    if (context.isTransforming()) {
                        context.setTransforming(false);
                        item.stopTransforming(Result.DENY, stack, entity, context);
                    }
                    return;
                }
                if (!context.isTransforming()) {
                    context.setTransforming(true);
                    // Time restarts at 0 and is incremented before the test, so a needed time of
                    // 100 swaps on the 100th tick counting the start tick, and 0 or 1 swaps on the
                    // start tick itself.
                    context.setTransformTime(0);
                    context.setNeededTime(item.transformNeededTime(stack));
                    item.startTransforming(stack, entity, context);
                }
                context.setTransformTime(context.getTransformTime() + 1);
                if (context.getTransformTime() >= context.getNeededTime()) {
                    context.setTransforming(false);
                    // The flag is cleared before the swap, and stopTransforming receives the
                    // original stack held in stack, not the new one.
                    entity.m_32045_(item.transformTo(stack));
                    item.stopTransforming(Result.NORMAL, stack, entity, context);
                    return;
                }
            }
            if (context.isTransforming()) {
                item.transformingTick(event.getSide(), stack, entity, context);
            }
        }
    }
}
