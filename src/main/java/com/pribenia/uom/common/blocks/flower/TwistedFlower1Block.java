/*
 * Defines the first variant of the twisted flower block. It keeps the base flower's properties,
 * particles and contact effects, but passes ModMobEffects.BAN_HEALING with duration 7 to the
 * superclass and pairs itself with FlowerOfOverwhelming1BlockItem.
 */
package com.pribenia.uom.common.blocks.flower;

import com.pribenia.uom.auto.anno.AutoBlockRegister;
import com.pribenia.uom.auto.api.IBlockItem;
import com.pribenia.uom.common.items.block.FlowerOfOverwhelming1BlockItem;
import com.pribenia.uom.common.register.ModMobEffects;
import com.mojang.datafixers.util.Pair;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;

@AutoBlockRegister(value = "flower_of_overwhelming_1")
public class TwistedFlower1Block extends TwistedFlowerBlock implements IBlockItem {

    public TwistedFlower1Block() {
        super(ModMobEffects.BAN_HEALING, 7);
    }

    @Override
    public Pair<Class<?>, Supplier<Item>> asBlockItem() {
        return Pair.of(FlowerOfOverwhelming1BlockItem.class, () -> new FlowerOfOverwhelming1BlockItem(this));
    }
}
