package com.pribenia.uom.mixin;

import com.pribenia.uom.common.context.ChatFormattingContext;

import java.util.Arrays;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.util.FastColor;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ChatFormatting.class, priority = 2324)
public class ChatFormattingMixin {
    /**
     * Made mutable so the injection can replace the array; remap is off because this synthetic
     * name has no mapping.
     */
    @Shadow(remap = false) @Final @Mutable private static ChatFormatting[] $VALUES;

    /**
     * Its parameters mirror the enum constructor so the new expressions below compile; the body is
     * not meant to run.
     */
    ChatFormattingMixin(String id, int ordinal, String name, char code, int formattingColor, @Nullable Integer rgb) {
        throw new AssertionError("NONE");
    }

    /**
     * Injected right after vanilla writes the values array, so the original constants are already
     * present when it is copied.
     */
    @Inject(at = @At(value = "FIELD", shift = At.Shift.AFTER,
            target = "Lnet/minecraft/ChatFormatting;$VALUES:[Lnet/minecraft/ChatFormatting;"), method = "<clinit>")
    private static void addFormatting(CallbackInfo ci) {
        // Each new constant gets its slot index as its ordinal, so ordinal and array position
        // match.
        int i = $VALUES.length + 3;
        $VALUES = Arrays.copyOf($VALUES, i);

        $VALUES[i - 3] = ChatFormattingContext.FANTASY_ORIGIN = (ChatFormatting) ((Object) new ChatFormattingMixin(
                "FE_ORIGIN",             i - 3,
                "FE_ORIGIN",     ';',  0,
                uom$adjustColor(uom$getDarkColor(0x567283))
        ));

        $VALUES[i - 2] = ChatFormattingContext.FE_COSMIC = (ChatFormatting) ((Object) new ChatFormattingMixin(
                "FE_COSMIC",             i - 2,
                "FE_COSMIC",     '~',  0, 0
        ));

        $VALUES[i - 1] = ChatFormattingContext.FE_DS = (ChatFormatting) ((Object) new ChatFormattingMixin(
                "FE_DS",                 i - 1,
                "FE_DS",         ':',  0,
                uom$adjustColor(0x82B2FF)
        ));
    }

    @Inject(at = @At("HEAD"), method = "getByCode", cancellable = true)
    private static void getByCode(char code, CallbackInfoReturnable<ChatFormatting> cir) {
        // Lowercases the code first, so 'A' and 'a' find the same constant; if several constants
        // share a code the last one wins, and if none matches the vanilla method runs.
        char c = Character.toString(code).toLowerCase(Locale.ROOT).charAt(0);
        for (ChatFormatting chatformatting : ChatFormatting.values()) {
            if (chatformatting.m_178510_() == c) {
                cir.setReturnValue(chatformatting);
            }
        }
    }

    // Colours without any alpha bits set get full opacity
    @Unique
    private static int uom$adjustColor(int color) {
        // For example 0x82B2FF becomes 0xFF82B2FF, while a value with anything in its top six bits
        // comes back unchanged.
        return (color & 0xFC000000) == 0 ? color | 0xFF000000 : color;
    }

    @Unique
    private static int uom$getDarkColor(int color) {
        // Each channel read out is multiplied by 0.4 and truncated, e.g. 131 becomes 52; the
        // packed result has 0 as its first argument and then goes through uom$adjustColor.
        double f = 0.4;
        int r = (int)((double)FastColor.ARGB32.m_13665_(color) * f);
        int g = (int)((double)FastColor.ARGB32.m_13667_(color) * f);
        int b = (int)((double)FastColor.ARGB32.m_13669_(color) * f);
        return FastColor.ARGB32.m_13660_(0, r, g, b);
    }
}
