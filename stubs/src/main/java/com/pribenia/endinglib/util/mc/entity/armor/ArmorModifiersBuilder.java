// Stand-in for the maker's library ArmorModifiersBuilder (not served here): only what this mod calls.
package com.pribenia.endinglib.util.mc.entity.armor;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

/**
 * Collects the attribute modifiers of one armor piece, in the order they are added.
 */
public class ArmorModifiersBuilder {
    private final Multimap<Attribute, AttributeModifier> modifiers = LinkedHashMultimap.create();

    public ArmorModifiersBuilder addModifier(Attribute attribute, AttributeModifier modifier) {
        modifiers.put(attribute, modifier);
        return this;
    }

    public ArmorModifiersBuilder addAll(Multimap<Attribute, AttributeModifier> other) {
        modifiers.putAll(other);
        return this;
    }

    public Multimap<Attribute, AttributeModifier> build() {
        return ImmutableMultimap.copyOf(modifiers);
    }
}
