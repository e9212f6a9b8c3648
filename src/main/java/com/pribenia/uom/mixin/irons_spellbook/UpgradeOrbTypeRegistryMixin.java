/*
 * At the end of UpgradeOrbTypeRegistry.bootstrap, passes the same BootstapContext to
 * IronSpellContext.registerUpgrade. The mod's upgrade orb entries are therefore registered after
 * the library's own in that bootstrap pass.
 */
package com.pribenia.uom.mixin.irons_spellbook;

import com.pribenia.uom.common.context.IronSpellContext;

import io.redspace.ironsspellbooks.item.armor.UpgradeOrbType;
import io.redspace.ironsspellbooks.registries.UpgradeOrbTypeRegistry;

import net.minecraft.data.worldgen.BootstapContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(UpgradeOrbTypeRegistry.class)
public abstract class UpgradeOrbTypeRegistryMixin {
    @Inject(method = "bootstrap", at = @At("TAIL"), remap = false)
    private static void bootstrap(BootstapContext<UpgradeOrbType> bootstrap, CallbackInfo ci) {
        IronSpellContext.registerUpgrade(bootstrap);
    }
}
