/*
 * Gives the ORIGIN rarity a fixed loot weight of 1 in RandomizeSpellFunction. Other rarities
 * continue into the original getWeightFromRarity.
 */
package com.pribenia.uom.mixin.irons_spellbook;

import com.pribenia.uom.common.context.IronSpellContext;

import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.loot.RandomizeSpellFunction;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = RandomizeSpellFunction.class, remap = false)
public class RandomizeSpellFunctionMixin {
    @Inject(method = "getWeightFromRarity", at = @At("HEAD"), cancellable = true)
    private void getWeightFromRarity(SpellRarity spellRarity, CallbackInfoReturnable<Integer> ci) {
        if (spellRarity == IronSpellContext.ORIGIN()) {
            ci.setReturnValue(1);
        }
    }
}
