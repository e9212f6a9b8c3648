/*
 * Implemented by blocks that register their own item, which the pair provides as an annotated
 * class and a supplier.
 */
package com.pribenia.uom.auto.api;

import com.mojang.datafixers.util.Pair;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;

public interface IBlockItem {
    public Pair<Class<?>,Supplier<Item>> asBlockItem();
}
