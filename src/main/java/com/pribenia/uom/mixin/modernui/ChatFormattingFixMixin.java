/*
 * Replaces the lookup of a formatting entry by its code character with a scan over all entries
 * that compares against the lower-cased code.
 */
package com.pribenia.uom.mixin.modernui;

import java.util.Locale;

import net.minecraft.ChatFormatting;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ChatFormatting.class, priority = 0)
public class ChatFormattingFixMixin {
    /**
     * 遍历所有格式，按格式字符查找对应项
     * */
    @Inject(at = @At("HEAD"), method = "getByCode" , cancellable = true)
    private static void getByCode(char code, CallbackInfoReturnable<ChatFormatting> cir){
        // Lower-casing with Locale.ROOT makes 'L' find the same entry as 'l' whatever the default
        // locale is.
        var str = Character.toString(code).toLowerCase(Locale.ROOT).charAt(0);
        for (ChatFormatting value : ChatFormatting.values()) {
            // If nothing matches, no return value is set and the original method runs; the loop
            // does not break, so the last matching entry wins.
            if (value.m_178510_() == str)
                cir.setReturnValue(value);
        }
    }
}
