/*
 * Spell book of ORIGIN rarity with 13 slots and a smaller bonus set than DarkStarSpellBook. Its
 * tooltip goes through LoreHelper.applyDreamShadow after the inherited lines are added. The
 * three-argument constructor evaluates the supplier once and passes the multimap to this package's
 * SimpleAttributeSpellBook. The client extension supplies MegaFont.FantasyFont and then defers to
 * the parent's initializeClient.
 */
package com.pribenia.uom.common.items.magic.spell_books;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import com.pribenia.uom.auto.anno.AutoItemRegister;
import com.pribenia.uom.client.component.LoreHelper;
import com.pribenia.uom.client.component.MegaFont;
import com.pribenia.uom.common.context.IronSpellContext;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;

import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.jetbrains.annotations.Nullable;

@AutoItemRegister(value = "dream_collapsing_spell_book", tabName = "fantasy_ending_tab_magic_and_materiels", priority = -1001)
public class DreamCollapsingSpellBook extends SimpleAttributeSpellBook {

    public DreamCollapsingSpellBook() {
        // 13 is the spell slot count forwarded through the three-argument constructor.
        this(13, IronSpellContext.ORIGIN(), () -> {
            ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
            // Reuses the DarkStarSpellBook UUIDs for the same four attributes. With MULTIPLY_BASE
            // 0.2, a base spell power of 1.0 becomes 1.2, while MAX_MANA takes a flat 300 by
            // ADDITION.
            builder.put(AttributeRegistry.SPELL_POWER.get(), new AttributeModifier(UUID.fromString("10eec5e0-dd41-4a19-b120-e5cd586fde05"), "Weapon modifier", 0.2D, AttributeModifier.Operation.MULTIPLY_BASE))
                    .put(AttributeRegistry.CAST_TIME_REDUCTION.get(), new AttributeModifier(UUID.fromString("807c45ad-3d15-41b3-970d-b8a594d1e67b"), "Weapon modifier", 0.1D, AttributeModifier.Operation.MULTIPLY_BASE))
                    .put(AttributeRegistry.COOLDOWN_REDUCTION.get(), new AttributeModifier(UUID.fromString("f098130e-00b7-4f98-8751-3c03dc187e10"), "Weapon modifier", 0.1D, AttributeModifier.Operation.MULTIPLY_BASE))
                    .put(AttributeRegistry.MAX_MANA.get(), new AttributeModifier(UUID.fromString("667ad88f-901d-4691-b2a2-3664e88826d3"), "Weapon modifier", 300D, AttributeModifier.Operation.ADDITION));
            return builder.build();
        });
    }

    public DreamCollapsingSpellBook(int spellSlots, SpellRarity spellRarity, Supplier<Multimap<Attribute, AttributeModifier>> modifiers) {
        super(spellSlots, spellRarity, modifiers.get());
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        // The parent fills the list first, so applyDreamShadow receives the inherited lines as
        // well.
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
        LoreHelper.applyDreamShadow(pTooltipComponents);
    }

    public static void appendShiftKeydownText(final ItemStack bookStack, final List<Component> lines) {

    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            @Override
            public @Nullable Font getFont(ItemStack stack, FontContext context) {
                return MegaFont.FantasyFont;
            }
        });
        // This runs after the font extension is accepted, so the consumer sees this book's
        // extension before anything the parent contributes.
        super.initializeClient(consumer);
    }
}
