// Stand-in for Iron's Spellbooks' SpellRarity (not served here): only what this mod calls.
package io.redspace.ironsspellbooks.api.spells;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public enum SpellRarity {
    COMMON(0),
    UNCOMMON(1),
    RARE(2),
    EPIC(3),
    LEGENDARY(4);

    /**
     * Loot weight per rarity value, read by the loot function.
     */
    private static double[] rawRarityConfig;
    private static final double[] DEFAULT_WEIGHTS = {0.3, 0.25, 0.2, 0.15, 0.1};

    private final int value;
    /**
     * Display names indexed by rarity value; an instance field, read and extended per instance.
     */
    private MutableComponent[] DISPLAYS = {
            Component.m_237115_("rarity.irons_spellbooks.common").m_130940_(ChatFormatting.GRAY),
            Component.m_237115_("rarity.irons_spellbooks.uncommon").m_130940_(ChatFormatting.GREEN),
            Component.m_237115_("rarity.irons_spellbooks.rare").m_130940_(ChatFormatting.AQUA),
            Component.m_237115_("rarity.irons_spellbooks.epic").m_130940_(ChatFormatting.LIGHT_PURPLE),
            Component.m_237115_("rarity.irons_spellbooks.legendary").m_130940_(ChatFormatting.GOLD)
    };

    SpellRarity(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    public MutableComponent getDisplayName() {
        return DISPLAYS[this.value];
    }

    public ChatFormatting getChatFormatting() {
        ChatFormatting[] formats = {ChatFormatting.GRAY, ChatFormatting.GREEN, ChatFormatting.AQUA, ChatFormatting.LIGHT_PURPLE, ChatFormatting.GOLD};
        return formats[Math.min(this.value, formats.length - 1)];
    }

    /**
     * Loot weight of each rarity, one entry per rarity value.
     */
    public static double[] getRawRarityConfig() {
        if (rawRarityConfig == null) {
            rawRarityConfig = getRawRarityConfigInternal();
        }
        return rawRarityConfig;
    }

    private static double[] getRawRarityConfigInternal() {
        double[] weights = new double[5];
        for (int i = 0; i < weights.length; i++) {
            weights[i] = i < DEFAULT_WEIGHTS.length ? DEFAULT_WEIGHTS[i] : DEFAULT_WEIGHTS[DEFAULT_WEIGHTS.length - 1] / 2;
        }
        return weights;
    }
}
