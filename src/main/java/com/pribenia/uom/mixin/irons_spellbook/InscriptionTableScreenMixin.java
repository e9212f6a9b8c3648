/*
 * Adjusts Iron's Spellbook inscription table screen for more spell slots. It swaps the background
 * texture for the fantasy_ending one and shifts several hard-coded sizes. Each ModifyConstant
 * replaces every occurrence of its constant in the named method, not only the first.
 */
package com.pribenia.uom.mixin.irons_spellbook;

import io.redspace.ironsspellbooks.gui.inscription_table.InscriptionTableScreen;

import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(InscriptionTableScreen.class)
public class InscriptionTableScreenMixin {
    @Shadow(remap = false)
    @Mutable
    @Final
    private static ResourceLocation TEXTURE;

    @Inject(method = "<clinit>", at = @At(value = "FIELD", target = "Lio/redspace/ironsspellbooks/gui/inscription_table/InscriptionTableScreen;TEXTURE:Lnet/minecraft/resources/ResourceLocation;", shift = At.Shift.AFTER, remap = false))
    private static void clinit(CallbackInfo ci) {
        TEXTURE = new ResourceLocation("fantasy_ending", "textures/gui/inscription_table.png");
    }

    /**
     * Image width becomes 256 + 19 = 275.
     */
    @ModifyConstant(method = "<init>", constant = @Constant(intValue = 256), remap = false)
    private int modifyImageWidth(int constant) {
        return constant + 19;
    }

    /**
     * Raises the slot cap from 15 to 20, matching the 20 layout rows ClientRenderCacheMixin
     * provides.
     */
    @ModifyConstant(method = "generateSpellSlots", constant = @Constant(intValue = 15), remap = false)
    private int modifyMaxSpells(int constant) {
        return 20;
    }

    /**
     * The spell background width grows from 47 to 57.
     */
    @ModifyConstant(method = "renderSpells", constant = @Constant(intValue = 47), remap = false)
    private int modifySpellsBGWidth(int constant) {
        return constant + 10;
    }

    /**
     * The lore page x offset moves from 176 to 195, following the 19 pixels of added width.
     */
    @ModifyConstant(method = "renderLorePage", constant = @Constant(intValue = 176), remap = false)
    private int modifyLoreXOffset(int constant) {
        return constant + 19;
    }
}
