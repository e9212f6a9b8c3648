/*
 * Right after ClientRenderCache's static initializer assigns SPELL_LAYOUT, grows it by five rows
 * and fills them.
 */
package com.pribenia.uom.mixin.irons_spellbook;

import io.redspace.ironsspellbooks.player.ClientRenderCache;

import java.util.Arrays;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ClientRenderCache.class)
public class ClientRenderCacheMixin {
    @Shadow(remap = false)
    @Mutable
    @Final
    public static int[][] SPELL_LAYOUT;

    @Inject(method = "<clinit>", at = @At(value = "FIELD", target = "Lio/redspace/ironsspellbooks/player/ClientRenderCache;SPELL_LAYOUT:[[I", shift = At.Shift.AFTER, remap = false))
    private static void clinit(CallbackInfo ci) {
        int newLength = SPELL_LAYOUT.length + 5;
        // The writes at 15 through 19 land in the new slots only when the original array has 15
        // rows. A shorter one would throw ArrayIndexOutOfBoundsException.
        SPELL_LAYOUT = Arrays.copyOf(SPELL_LAYOUT, newLength);
        // Each row's three counts sum to its index plus one: 5+6+5 = 16 here, up to 7+7+6 = 20 at
        // index 19, matching 16 to 20 spells.
        SPELL_LAYOUT[15] = new int[]{5, 6, 5};
        SPELL_LAYOUT[16] = new int[]{6, 6, 5};
        SPELL_LAYOUT[17] = new int[]{6, 6, 6};
        SPELL_LAYOUT[18] = new int[]{6, 7, 6};
        SPELL_LAYOUT[19] = new int[]{7, 7, 6};
    }
}
