/*
 * Looks up an entity's curios inventory through the Curios API and returns the first stack that
 * passes the filter, or f_41583_ when there is none. hasCurio turns that same lookup into a
 * boolean by negating m_41619_ on the result.
 */
package com.pribenia.uom.util.curios;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotResult;
import top.theillusivec4.curios.mixin.CuriosImplMixinHooks;

/**
 * @see CuriosFinder#findCurio(LivingEntity, Predicate) 会返回第一个符合要求的<p>
 * @see CuriosFinder#hasCurio(LivingEntity, Predicate) 返回是否有符合要求的
 */
public class CuriosFinder {
	public static boolean hasCurio(LivingEntity livingEntity, Predicate<ItemStack> filter) {
		return !findCurio(livingEntity, filter).m_41619_();
	}

	public static ItemStack findCurio(LivingEntity livingEntity, Predicate<ItemStack> filter) {
		ItemStack foundStack = ItemStack.f_41583_;
		// A null entity skips the lookup and yields f_41583_.
		if (livingEntity != null) {
			Optional<SlotResult> slotResult = CuriosApi.getCuriosInventory(livingEntity)
					.map(handler -> handler.findFirstCurio(filter))
					.orElse(Optional.empty());

			if (slotResult.isPresent()) {
				foundStack = slotResult.get().stack();

				// A match whose slot context fails isStackValid is treated as no match.
				if (!CuriosImplMixinHooks.isStackValid(slotResult.get().slotContext(), foundStack)) {
					return ItemStack.f_41583_;
				}
			}
		}
		return foundStack;
	}
}
