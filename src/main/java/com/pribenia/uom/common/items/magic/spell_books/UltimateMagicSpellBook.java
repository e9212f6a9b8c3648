/*
 * Unique spell book of ORIGIN rarity with five fixed spells, looked up by class through
 * AutoRegisterManager, and a large set of attribute bonuses. It draws its text in
 * MegaFont.FantasyFont. Its tooltip adds the inherited lines and a shared italic lore line. It
 * then adds either the appendShiftKeydownText line or LoreHelper.applyShiftShowArmorEffect, chosen
 * by Screen.m_96638_(). It also implements FadedTooltipExpends with constant values.
 */
package com.pribenia.uom.common.items.magic.spell_books;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import com.pribenia.uom.auto.AutoRegisterManager;
import com.pribenia.uom.auto.anno.AutoItemRegister;
import com.pribenia.uom.client.component.LoreHelper;
import com.pribenia.uom.client.component.MegaFont;
import com.pribenia.uom.common.attribute.ModAttributes;
import com.pribenia.uom.common.context.IronSpellContext;
import com.pribenia.uom.common.items.FadedTooltipExpends;
import com.pribenia.uom.common.spells.fantasy.attack.MultiStarArrowSpell;
import com.pribenia.uom.common.spells.fantasy.attack.MultipleEldritchBlastSpell;
import com.pribenia.uom.common.spells.fantasy.attack.StarArrowSpell;
import com.pribenia.uom.common.spells.fantasy.self.HealthReverseSpell;
import com.pribenia.uom.common.spells.fantasy.self.TimeStopSpell;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellDataRegistryHolder;
import io.redspace.ironsspellbooks.item.UniqueSpellBook;

import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@AutoItemRegister(value = "ultimate_magic_spell_book", priority = -1003, tabName = "fantasy_ending_tab_magic_and_materiels")
public class UltimateMagicSpellBook extends UniqueSpellBook implements FadedTooltipExpends {
    public UltimateMagicSpellBook() {
        // Each spell is paired with the number after it: StarArrow 10, MultiStarArrow 5,
        // HealthReverse 5, MultipleEldritchBlast 5 and TimeStop 9.
        super(IronSpellContext.ORIGIN(), new SpellDataRegistryHolder[]{
                new SpellDataRegistryHolder(AutoRegisterManager.INSTANCE().spell.getRegistryObject(StarArrowSpell.class), 10),
                new SpellDataRegistryHolder(AutoRegisterManager.INSTANCE().spell.getRegistryObject(MultiStarArrowSpell.class), 5),
                new SpellDataRegistryHolder(AutoRegisterManager.INSTANCE().spell.getRegistryObject(HealthReverseSpell.class), 5),
                new SpellDataRegistryHolder(AutoRegisterManager.INSTANCE().spell.getRegistryObject(MultipleEldritchBlastSpell.class), 5),
                new SpellDataRegistryHolder(AutoRegisterManager.INSTANCE().spell.getRegistryObject(TimeStopSpell.class), 9)
        }, 13, () -> {
            ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
            // Every modifier here takes its UUID from rand(), so the IDs change each time this
            // supplier runs, unlike the fixed literals in the other books. With MULTIPLY_BASE 0.6,
            // a base value of 1.0 becomes 1.6.
            builder.put(AttributeRegistry.SPELL_POWER.get(), new AttributeModifier(rand(), "Weapon modifier", 0.6, AttributeModifier.Operation.MULTIPLY_BASE));
            builder.put(AttributeRegistry.CAST_TIME_REDUCTION.get(), new AttributeModifier(rand(), "Weapon modifier", 0.6, AttributeModifier.Operation.MULTIPLY_BASE))
                    .put(AttributeRegistry.COOLDOWN_REDUCTION.get(), new AttributeModifier(rand(), "Weapon modifier", 0.6, AttributeModifier.Operation.MULTIPLY_BASE))
                    .put(AttributeRegistry.MANA_REGEN.get(), new AttributeModifier(rand(), "Weapon modifier", 0.6, AttributeModifier.Operation.MULTIPLY_BASE))
                    .put(AttributeRegistry.SPELL_RESIST.get(), new AttributeModifier(rand(), "Weapon modifier", 0.6, AttributeModifier.Operation.MULTIPLY_BASE))
                    .put(ModAttributes.VOID_DAMAGE_RESISTANCE.get(), new AttributeModifier(rand(), "Weapon modifier", 0.6, AttributeModifier.Operation.MULTIPLY_BASE))
                    .put(ModAttributes.MAGIC_DAMAGE_RESISTANCE.get(), new AttributeModifier(rand(), "Weapon modifier", 0.6, AttributeModifier.Operation.MULTIPLY_BASE))
                    .put(ModAttributes.FANTASY_RESIST.get(), new AttributeModifier(rand(), "Weapon modifier", 0.6, AttributeModifier.Operation.MULTIPLY_BASE));

            // MAX_MANA takes a flat 1000 by ADDITION, while the getDsDamage attribute uses
            // MULTIPLY_BASE.
            builder.put(AttributeRegistry.MAX_MANA.get(), new AttributeModifier(rand(), "Weapon modifier", 1000, AttributeModifier.Operation.ADDITION))
                    .put(ModAttributes.getDsDamage(), new AttributeModifier(rand(), "Weapon modifier", 0.4936000108718872, AttributeModifier.Operation.MULTIPLY_BASE));
            return builder.build();
        });
    }

    /**
     * Builds a UUID from two nextLong values of a new Random, so each call returns an unrelated
     * value.
     */
    public static UUID rand() {
        var random = new Random();
        return new UUID(random.nextLong(), random.nextLong());
    }

    public static void appendShiftKeydownText(final ItemStack bookStack, final List<Component> lines) {
        // Adds one line: a literal single space followed by the yellow translatable
        // concentration_amulet description, which indents the text by one space.
        lines.add(Component.m_237113_(" ").m_7220_(Component.m_237115_("item.irons_spellbooks.concentration_amulet.desc").m_130940_(ChatFormatting.YELLOW)));
    }

    @Override
    public void m_7373_(@NotNull ItemStack itemStack, @Nullable Level level, @NotNull List<Component> lines, @NotNull TooltipFlag flag) {
        // The parent's lines come first, then the common lore line, then one of the two branches.
        // This keeps the lore below the inherited tooltip.
        super.m_7373_(itemStack, level, lines, flag);
        lines.add(Component.m_237115_("item.fantasy_ending.fantasy_ending_common_lore").m_130944_(ChatFormatting.ITALIC, ChatFormatting.DARK_GRAY));
        // When Screen.m_96638_() is true, the line from appendShiftKeydownText is added; otherwise
        // the list goes to LoreHelper.applyShiftShowArmorEffect.
        if (Screen.m_96638_()) {
            appendShiftKeydownText(itemStack, lines);
        } else {
            LoreHelper.applyShiftShowArmorEffect(lines);
        }
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            @Override
            public @Nullable Font getFont(ItemStack stack, FontContext context) {
                return MegaFont.FantasyFont;
            }
        });
        // The font extension is accepted before the parent's initializeClient runs with the same
        // consumer.
        super.initializeClient(consumer);
    }

    @Override
    public int expends() {
        // Constant values for FadedTooltipExpends: expends() reports 1 and tooltips() reports 0.
        return 1;
    }

    @Override
    public int tooltips() {
        return 0;
    }
}
