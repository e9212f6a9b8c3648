/*
 * Defines a unique Iron's Spellbooks spell book that @AutoItemRegister registers under the id and
 * tab named in the annotation. The constructor passes UniqueSpellBook five spells looked up
 * through AutoRegisterManager, the integer 13 and a supplier that builds the attribute modifiers.
 * After that it copies the current rarity value into SpellBook's own rarity field with Unsafe.
 * rand() supplies every modifier UUID, and the tooltip, client font and FadedTooltipExpends
 * overrides decide how the item is shown.
 */
package com.pribenia.uom.item.isb.spell_books;

import com.google.common.collect.ImmutableMultimap;
import com.pribenia.uom.attribute.ModAttributes;
import com.pribenia.uom.auto.AutoRegisterManager;
import com.pribenia.uom.auto.anno.AutoItemRegister;
import com.pribenia.uom.client.component.LoreHelper;
import com.pribenia.uom.client.component.MegaFont;
import com.pribenia.uom.context.IronSpellContext;
import com.pribenia.uom.coremod.FantasyEndingCore;
import com.pribenia.uom.item.FadedTooltipExpends;
import com.pribenia.uom.spells.fantasy.attack.MultiStarArrowSpell;
import com.pribenia.uom.spells.fantasy.attack.MultipleEldritchBlastSpell;
import com.pribenia.uom.spells.fantasy.attack.StarArrowSpell;
import com.pribenia.uom.spells.fantasy.self.HealthReverseSpell;
import com.pribenia.uom.spells.fantasy.self.TimeStopSpell;
import com.pribenia.uom.util.java.InstrumentationHelper;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellDataRegistryHolder;
import io.redspace.ironsspellbooks.item.SpellBook;
import io.redspace.ironsspellbooks.item.UniqueSpellBook;

import java.lang.reflect.Field;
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

import sun.misc.Unsafe;

@AutoItemRegister(value = "ultimate_magic_spell_book", tabName = "fantasy_ending_tab_magic_and_materiels", priority = -1003)
public class UltimateMagicSpellBook extends UniqueSpellBook implements FadedTooltipExpends {

    public UltimateMagicSpellBook() {
        // Each holder pairs a spell class's registry object with an integer: 10 for
        // StarArrowSpell, 9 for TimeStopSpell and 5 for the other three.
        super(IronSpellContext.ORIGIN(), new SpellDataRegistryHolder[]{
                new SpellDataRegistryHolder(AutoRegisterManager.INSTANCE().spell.getRegistryObject(StarArrowSpell.class), 10),
                new SpellDataRegistryHolder(AutoRegisterManager.INSTANCE().spell.getRegistryObject(MultiStarArrowSpell.class), 5),
                new SpellDataRegistryHolder(AutoRegisterManager.INSTANCE().spell.getRegistryObject(HealthReverseSpell.class), 5),
                new SpellDataRegistryHolder(AutoRegisterManager.INSTANCE().spell.getRegistryObject(MultipleEldritchBlastSpell.class), 5),
                new SpellDataRegistryHolder(AutoRegisterManager.INSTANCE().spell.getRegistryObject(TimeStopSpell.class), 9),
        }, 13, () -> {
            // Each call of this supplier builds a new multimap, and each modifier takes a fresh
            // UUID from rand(), so two calls give modifiers with different UUIDs.
            ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
            // MULTIPLY_BASE adds amount times the base-plus-additions value, so 0.6 lifts a spell
            // power of 1.0 to 1.6; the same 0.6 goes to the seven attributes that follow.
            builder.put(AttributeRegistry.SPELL_POWER.get(), new AttributeModifier(rand(), "Weapon modifier", 0.6D, AttributeModifier.Operation.MULTIPLY_BASE));
            // put returns the builder, so the entries chain and keep their insertion order.
            // MAX_MANA is the only ADDITION entry (100 becomes 1100). The float 0.4936F is widened
            // to double, so the stored amount is the nearest float value rather than exactly
            // 0.4936.
            builder.put(AttributeRegistry.CAST_TIME_REDUCTION.get(), new AttributeModifier(rand(), "Weapon modifier", 0.6D, AttributeModifier.Operation.MULTIPLY_BASE))
                    .put(AttributeRegistry.COOLDOWN_REDUCTION.get(), new AttributeModifier(rand(), "Weapon modifier", 0.6D, AttributeModifier.Operation.MULTIPLY_BASE))
                    .put(AttributeRegistry.MANA_REGEN.get(), new AttributeModifier(rand(), "Weapon modifier", 0.6D, AttributeModifier.Operation.MULTIPLY_BASE))
                    .put(AttributeRegistry.SPELL_RESIST.get(), new AttributeModifier(rand(), "Weapon modifier", 0.6D, AttributeModifier.Operation.MULTIPLY_BASE))
                    .put(ModAttributes.VOID_DAMAGE_RESISTANCE.get(), new AttributeModifier(rand(), "Weapon modifier", 0.6D, AttributeModifier.Operation.MULTIPLY_BASE))
                    .put(ModAttributes.MAGIC_DAMAGE_RESISTANCE.get(), new AttributeModifier(rand(), "Weapon modifier", 0.6D, AttributeModifier.Operation.MULTIPLY_BASE))
                    .put(ModAttributes.FANTASY_RESIST.get(), new AttributeModifier(rand(), "Weapon modifier", 0.6D, AttributeModifier.Operation.MULTIPLY_BASE))
                    .put(AttributeRegistry.MAX_MANA.get(), new AttributeModifier(rand(), "Weapon modifier", 1000D, AttributeModifier.Operation.ADDITION))
                    .put(ModAttributes.getDsDamage(), new AttributeModifier(rand(), "Weapon modifier", 0.4936F, AttributeModifier.Operation.MULTIPLY_BASE));
            return builder.build();
        });

        // write this item's rarity into SpellBook's rarity field
        try {
            // getDeclaredField looks only at fields declared by SpellBook itself; if no field is
            // named rarity, it throws NoSuchFieldException and the catch below receives it.
            Field field = SpellBook.class.getDeclaredField("rarity");
            Unsafe unsafe = InstrumentationHelper.unsafe();
            // objectFieldOffset gives the field's position in this instance, and putObject writes
            // the rarity value there with no access check.
            unsafe.putObject(this, unsafe.objectFieldOffset(field), rarity);
        } catch (Throwable throwable) {
            // Any Throwable from the lookup or the write is passed to
            // FantasyEndingCore.catchException instead of propagating out of this block.
            FantasyEndingCore.catchException(throwable);
        }
    }

    /**
     * Each call makes a new Random and uses two longs from it as the UUID's high and low halves,
     * with the bits taken as they come.
     */
    public static UUID rand() {
        Random random = new Random();
        return new UUID(random.nextLong(), random.nextLong());
    }

    public static void appendShiftKeydownText(ItemStack stack, List<Component> itemLores) {
        // Adds one yellow line made of a single space joined with the key
        // item.irons_spellbooks.concentration_amulet.desc.
        itemLores.add(Component.m_237113_(" ").m_7220_(Component.m_237115_("item.irons_spellbooks.concentration_amulet.desc").m_130940_(ChatFormatting.YELLOW)));
    }

    @Override
    public void m_7373_(@NotNull ItemStack itemStack, @Nullable Level level, @NotNull List<Component> lines, @NotNull TooltipFlag flag) {
        super.m_7373_(itemStack, level, lines, flag);
        lines.add(Component.m_237115_("item.fantasy_ending.fantasy_ending_common_lore").m_130944_(ChatFormatting.ITALIC, ChatFormatting.DARK_GRAY));
        // Exactly one branch runs per call. When Screen.m_96638_() is true, the text from
        // appendShiftKeydownText is added. Otherwise LoreHelper.applyShiftShowArmorEffect runs.
        if (Screen.m_96638_()) {
            appendShiftKeydownText(itemStack, lines);
        } else {
            LoreHelper.applyShiftShowArmorEffect(lines);
        }
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        // This extension reaches the consumer before super.initializeClient runs. It returns
        // MegaFont.FantasyFont for every stack and font context.
        consumer.accept(new IClientItemExtensions() {
            @Nullable
            public Font getFont(ItemStack stack, FontContext context) {
                return MegaFont.FantasyFont;
            }

        });
        super.initializeClient(consumer);
    }

    /**
     * These are fixed FadedTooltipExpends values: expends is 1 and tooltips is 0, whatever the
     * stack.
     */
    @Override
    public int expends() {
        return 1;
    }

    @Override
    public int tooltips() {
        return 0;
    }
}
