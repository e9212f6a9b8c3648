// Stand-in for Minecraft's Rarity (with Forge's create) (not served here): only what this mod calls.
package net.minecraft.world.item;

import net.minecraft.ChatFormatting;

public enum Rarity {
    COMMON(ChatFormatting.WHITE),
    UNCOMMON(ChatFormatting.YELLOW),
    RARE(ChatFormatting.AQUA),
    EPIC(ChatFormatting.LIGHT_PURPLE);

    // Not final: create() fills it in for constants made at run time.
    public ChatFormatting f_43022_;

    Rarity(ChatFormatting color) {
        this.f_43022_ = color;
    }

    /** Forge's extensible enum: a new rarity with the given name colour, made at run time. */
    public static Rarity create(String name, ChatFormatting color) {
        return EnumExtender.extend(Rarity.class, name, r -> r.f_43022_ = color);
    }
}
