/*
 * Defines the second variant of the twisted flower block. It matches the base class except that it
 * passes ModMobEffects.HEALTH_REVERSE with duration 7 up the chain, and its asBlockItem supplier
 * builds a FlowerOfOverwhelming2BlockItem bound to this block only when invoked.
 */
package com.pribenia.uom.common.blocks.flower;

import com.pribenia.uom.auto.anno.AutoBlockRegister;
import com.pribenia.uom.auto.api.IBlockItem;
import com.pribenia.uom.common.items.block.FlowerOfOverwhelming2BlockItem;
import com.pribenia.uom.common.register.ModMobEffects;
import com.mojang.datafixers.util.Pair;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;

@AutoBlockRegister(value = "flower_of_overwhelming_2")
public class TwistedFlower2Block extends TwistedFlowerBlock implements IBlockItem {

    public TwistedFlower2Block() {
        super(ModMobEffects.HEALTH_REVERSE, 7);
    }

    @Override
    public Pair<Class<?>, Supplier<Item>> asBlockItem() {
        return Pair.of(FlowerOfOverwhelming2BlockItem.class, () -> new FlowerOfOverwhelming2BlockItem(this));
    }
}
