/*
 * Generates a setter for Style's color field; @Mutable lifts the final modifier so the setter can
 * assign it.
 */
package com.pribenia.uom.mixin;

import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Style.class)
public interface StyleAccessor {
    @Accessor("color")
    @Mutable
    void setColor(TextColor textColor);
}
