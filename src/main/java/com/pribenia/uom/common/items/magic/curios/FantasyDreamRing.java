/*
 * A ring-slot curio built on SimpleDescriptiveCurio that grants two attribute modifiers through a
 * supplier handed to the base class. It returns false from enableSimpleDesc to turn off the base
 * simple description. Its properties call m_41486_, pass 1 to m_41487_ and use DREAM rarity.
 */
package com.pribenia.uom.common.items.magic.curios;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import com.pribenia.uom.auto.anno.AutoItemRegister;
import com.pribenia.uom.common.attribute.ModAttributes;
import com.pribenia.uom.common.context.ItemRarityContext;
import com.pribenia.uom.common.items.curios.SimpleDescriptiveCurio;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.Item;

@AutoItemRegister(value = "fantasy_dream_ring", priority = -1)
public class FantasyDreamRing extends SimpleDescriptiveCurio {

    public FantasyDreamRing() {
        super(new Item.Properties().m_41486_().m_41487_(1).m_41497_(ItemRarityContext.DREAM()),
                "ring",
                (Supplier<Multimap<Attribute, AttributeModifier>>) () -> {
                    ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
                    // MULTIPLY_TOTAL scales the final mana total, so a total of 1000 before this
                    // step becomes 1000 × 1.15 = 1150.
                    var attributeModifier = new AttributeModifier(UUID.fromString("1a44ade9-77e8-4b34-933c-0ca831f1093f"), "Curios modifier", 0.15, AttributeModifier.Operation.MULTIPLY_TOTAL);
                    builder.put(AttributeRegistry.MAX_MANA.get(), attributeModifier);
                    // Evasion gets a flat ADDITION of 0.05. Both UUIDs are fixed literals, so
                    // every run of the supplier yields modifiers with the same identities.
                    builder.put(ModAttributes.EVASION.get(), new AttributeModifier(UUID.fromString("3cdc9444-c977-46ab-bd1e-de819e26edca"), "Curios modifier", 0.05, AttributeModifier.Operation.ADDITION));
                    return builder.build();
                });
    }

    @Override
    public boolean enableSimpleDesc() {
        return false;
    }
}
