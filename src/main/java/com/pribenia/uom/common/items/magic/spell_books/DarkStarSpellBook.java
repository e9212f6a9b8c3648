/*
 * Spell book of ORIGIN rarity with 15 slots whose attribute bonuses are built in the no-arg
 * constructor and passed to this package's SimpleAttributeSpellBook. It also has a client
 * extension that draws its text in MegaFont.FantasyFont. The three-argument constructor calls the
 * supplier once, so the ImmutableMultimap is fixed for the life of the item.
 */
package com.pribenia.uom.common.items.magic.spell_books;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import com.pribenia.uom.auto.anno.AutoItemRegister;
import com.pribenia.uom.client.component.MegaFont;
import com.pribenia.uom.common.attribute.ModAttributes;
import com.pribenia.uom.common.context.IronSpellContext;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;

import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.client.gui.Font;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.jetbrains.annotations.Nullable;

/**
 * Registration priority -1002 lies between UltimateMagicSpellBook (-1003) and
 * DreamCollapsingSpellBook (-1001).
 */
@AutoItemRegister(value = "dark_star_spell_book", priority = -1002, tabName = "fantasy_ending_tab_magic_and_materiels")
public class DarkStarSpellBook extends SimpleAttributeSpellBook {

    public DarkStarSpellBook() {
        this(15, IronSpellContext.ORIGIN(), () -> {
            ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
            // MULTIPLY_BASE adds amount × base value, so on a base of 1.0 the 0.275 gives 1.275
            // before any MULTIPLY_TOTAL step. The spell power, cast time, cooldown and mana UUIDs
            // are the same literals DreamCollapsingSpellBook uses.
            builder.put(AttributeRegistry.SPELL_POWER.get(), new AttributeModifier(UUID.fromString("10eec5e0-dd41-4a19-b120-e5cd586fde05"), "Weapon modifier", 0.275, AttributeModifier.Operation.MULTIPLY_BASE))
                    .put(ModAttributes.FANTASY_SPELL_POWER.get(), new AttributeModifier(UUID.fromString("f1bb3cbd-1118-4684-b82c-c0ca11a119bc"), "Weapon modifier", 0.275, AttributeModifier.Operation.MULTIPLY_BASE))
                    .put(AttributeRegistry.CAST_TIME_REDUCTION.get(), new AttributeModifier(UUID.fromString("807c45ad-3d15-41b3-970d-b8a594d1e67b"), "Weapon modifier", 0.25, AttributeModifier.Operation.MULTIPLY_BASE))
                    .put(AttributeRegistry.COOLDOWN_REDUCTION.get(), new AttributeModifier(UUID.fromString("f098130e-00b7-4f98-8751-3c03dc187e10"), "Weapon modifier", 0.15, AttributeModifier.Operation.MULTIPLY_BASE))
                    .put(AttributeRegistry.MAX_MANA.get(), new AttributeModifier(UUID.fromString("667ad88f-901d-4691-b2a2-3664e88826d3"), "Weapon modifier", 600, AttributeModifier.Operation.ADDITION))
            ;
            return builder.build();
        });
    }

    public DarkStarSpellBook(int spellSlots, SpellRarity spellRarity, Supplier<Multimap<Attribute, AttributeModifier>> modifiers) {
        super(spellSlots, spellRarity, modifiers.get());
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        // The anonymous extension overrides only getFont, so it returns MegaFont.FantasyFont for
        // every stack and FontContext.
        consumer.accept(new IClientItemExtensions() {
            @Override
            public @Nullable Font getFont(ItemStack stack, FontContext context) {
                return MegaFont.FantasyFont;
            }
        });
    }
}
