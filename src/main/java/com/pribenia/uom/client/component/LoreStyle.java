/*
 * Named transformations applied to a lore line before display. Each constant stores a delegate
 * taking a mutable component and returning the component to show.
 */
package com.pribenia.uom.client.component;

import com.pribenia.uom.util.java.ExeCallable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public enum LoreStyle {
    /**
     * Returns the input unchanged.
     */
    NONE(mutableComponent -> mutableComponent),
    /**
     * Builds a new dark purple "- " literal and appends the given line after it.
     */
    ATTRIBUTE_PREFIX(mutableComponent -> Component.m_237113_("- ").m_130940_(ChatFormatting.DARK_PURPLE).m_7220_(mutableComponent));

    private final ExeCallable<MutableComponent> delegate;

    public ExeCallable<MutableComponent> getDelegate() {
        return this.delegate;
    }

    LoreStyle(ExeCallable<MutableComponent> delegate) {
        this.delegate = delegate;
    }
}
