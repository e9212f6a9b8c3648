/*
 * Shared base for the four Dream Shadow pieces. Each piece contributes its own per-slot attribute
 * modifiers, and is4Armor tests whether a living entity wears the whole DREAM_SHADOW_MATERIAL set.
 * The instance hooks named for the set pass cure on tick, filter seven mob effects, and cancel
 * attack and damage events from listed damage sources and, at half health or less, from arrows.
 * They also supply reach, attack-speed and damage modifiers. Tooltips come in two layers:
 * LoreHelper lines placed ahead of the parent tooltip, and the set-bonus lines listed in
 * appendArmorEffectLore.
 */
package com.pribenia.uom.common.items.armor;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import com.pribenia.endinglib.api.item.armor.OptionArmorMaterial;
import com.pribenia.endinglib.util.mc.entity.armor.ArmorModifiersBuilder;
import com.pribenia.endinglib.util.mc.entity.armor.ArmorUtils;
import com.pribenia.uom.client.component.CuriosMutableComponent;
import com.pribenia.uom.client.component.LoreHelper;
import com.pribenia.uom.client.component.LoreStyle;
import com.pribenia.uom.client.component.MegaFont;
import com.pribenia.uom.common.attribute.ModAttributes;
import com.pribenia.uom.common.items.ModArmorMaterials;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.fml.common.Mod;

import org.jetbrains.annotations.Nullable;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
public abstract class DreamShadowArmorItem extends ModArmorItem implements IArmor {
    /**
     * Used twice, as MULTIPLY_BASE for two set modifiers. The lore shows it as 0.06 * 100
     * formatted by "+%.1f%% ", giving "+6.0% ".
     */
    public static final float damage_speed_modifier = .06f;
    /**
     * Flat ADDITION to ForgeMod.ENTITY_REACH in the set map; the lore renders it with "+%.1f " as
     * "+0.4 ".
     */
    public static final float entity_reach_modifier = .4f;
    /**
     * Passed to m_5634_ on every qualifying when4SetTick call, so twenty calls pass a total of
     * 1.0.
     */
    public static final float cure = 0.05f;
    public static final float health_boost_modifier = 0.25f;
    public static final float magic_void_resistance = 0.04f;
    public static final float ds_resistance = 0.03f;
    /**
     * Flat MAX_MANA bonus per piece, so four worn pieces add 600.
     */
    public static final float mana = 150f;
    public static final float spell_power = .1f;
    
    /**
     * Built once per item instance through the Util.m_137537_ supplier, then returned unchanged by
     * every getSetAttributesModifiers call. The three modifiers share SET_EFFECT_UUID but sit
     * under different attributes.
     */
    private final Multimap<Attribute, AttributeModifier> SET_ATTRIBUTE_MODIFIERS = Util.m_137537_(() -> {
        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        builder.put(ForgeMod.ENTITY_REACH.get(), new AttributeModifier(SET_EFFECT_UUID, "Armor modifier", entity_reach_modifier, AttributeModifier.Operation.ADDITION));
        builder.put(Attributes.f_22283_, new AttributeModifier(SET_EFFECT_UUID, "Armor modifier", damage_speed_modifier, AttributeModifier.Operation.MULTIPLY_BASE));
        builder.put(Attributes.f_22281_, new AttributeModifier(SET_EFFECT_UUID, "Armor modifier", damage_speed_modifier, AttributeModifier.Operation.MULTIPLY_BASE));
        return builder.build();
    });

    public DreamShadowArmorItem(OptionArmorMaterial material, ArmorItem.Type slot, Properties properties) {
        super(material, slot, properties);
    }

    public static boolean is4Armor(LivingEntity living) {
        // Delegates the whole-set test to ArmorUtils.armorSet with the Dream Shadow material, so
        // the result depends on the material rather than on these classes.
        return ArmorUtils.armorSet(living, ModArmorMaterials.DREAM_SHADOW_MATERIAL);
    }

    public boolean isInvulnerableToDamage(DamageSource source) {
        // True when the source matches the DamageTypes.f_268493_ key or carries either of the two
        // DamageTypeTags tags; both event hooks cancel on this result.
        return source.m_276093_(DamageTypes.f_268493_) || source.m_269533_(DamageTypeTags.f_268419_) || source.m_269533_(DamageTypeTags.f_268549_);
    }

    @Override
    public void appendArmorEffectLore(List<CuriosMutableComponent> list) {
        // Lines show in insertion order: a blank separator, the set header, then the immunity line
        // and the effect lines with their values coloured gold.
        list.add(CuriosMutableComponent.EMPTY);
        list.add(CuriosMutableComponent.create(Component.m_237115_("item.fantasy_ending.armor_set_bonus").m_130940_(ChatFormatting.DARK_PURPLE), LoreStyle.NONE));
        list.add(CuriosMutableComponent.create(Component.m_237115_("item.fantasy_ending.dream_shadow_armor.immune").m_130940_(ChatFormatting.LIGHT_PURPLE), LoreStyle.ATTRIBUTE_PREFIX));
        list.add(CuriosMutableComponent.create(Component.m_237110_("item.fantasy_ending.set_effect.armor_cure", Component.m_237113_(String.valueOf(1f)).m_130940_(ChatFormatting.GOLD)).m_130940_(ChatFormatting.LIGHT_PURPLE), LoreStyle.ATTRIBUTE_PREFIX));
        list.add(CuriosMutableComponent.create(Component.m_237110_("item.fantasy_ending.set_effect.armor_attack_speed", Component.m_237113_("+%.1f%% ".formatted(damage_speed_modifier * 100)).m_130940_(ChatFormatting.GOLD)).m_130940_(ChatFormatting.LIGHT_PURPLE), LoreStyle.ATTRIBUTE_PREFIX));
        list.add(CuriosMutableComponent.create(Component.m_237110_("item.fantasy_ending.set_effect.armor_attack_damage", Component.m_237113_("+%.1f%% ".formatted(damage_speed_modifier * 100)).m_130940_(ChatFormatting.GOLD)).m_130940_(ChatFormatting.LIGHT_PURPLE), LoreStyle.ATTRIBUTE_PREFIX));
        list.add(CuriosMutableComponent.create(Component.m_237110_("item.fantasy_ending.set_effect.armor_entity_reach", Component.m_237113_("+%.1f ".formatted(entity_reach_modifier)).m_130940_(ChatFormatting.GOLD)).m_130940_(ChatFormatting.LIGHT_PURPLE), LoreStyle.ATTRIBUTE_PREFIX));
        list.add(CuriosMutableComponent.create(Component.m_237115_("item.fantasy_ending.set_effect.wither_shield").m_130940_(ChatFormatting.LIGHT_PURPLE), LoreStyle.ATTRIBUTE_PREFIX));
    }

    @Override
    public Object getRenderPropertiesInternal() {
        // Returns a fresh client extension whose font is MegaFont.FantasyFont for every stack and
        // context.
        return new IClientItemExtensions() {
            @Nullable
            @Override
            public Font getFont(ItemStack stack, FontContext context) {
                return MegaFont.FantasyFont;
            }
        };
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> list, TooltipFlag flag) {
        // Runs before super, so whatever LoreHelper adds comes ahead of the parent's tooltip
        // lines.
        LoreHelper.applyDreamShadow(list);
        super.m_7373_(stack, level, list, flag);
    }

    public void when4SetTick(LivingEntity living, Level level) {
        // Acts only while level.f_46443_ is false and m_21223_ is below m_21233_; once the two are
        // equal, nothing is passed to m_5634_.
        if (!level.f_46443_ && living.m_21223_() < living.m_21233_()) {
            living.m_5634_(cure);
        }
    }

    public boolean immuneEffectsWhenSet(LivingEntity living, MobEffectInstance mobEffect) {
        MobEffect effect = mobEffect.m_19544_();
        // Returns true only for the seven listed MobEffects, compared by effect identity; the
        // living argument plays no part in the result.
        return ((effect == MobEffects.f_19610_) || (effect == MobEffects.f_216964_) || (effect == MobEffects.f_19597_) || (effect == MobEffects.f_19615_) || (effect == MobEffects.f_19612_) || (effect == MobEffects.f_19614_) || (effect == MobEffects.f_19604_));
    }

    public void onArmorSetLivingDamage(LivingDamageEvent event) {
        LivingEntity entity = event.getEntity();
        // Cancels on a listed damage source, or on an AbstractArrow direct source (m_7640_) while
        // m_21223_ is at most half of m_21233_. With an m_21233_ of 20, arrows are blocked at 10
        // or below.
        if (this.isInvulnerableToDamage(event.getSource()) || ((entity.m_21223_() <= entity.m_21233_() * 0.5f) && (event.getSource().m_7640_() instanceof AbstractArrow))) {
            event.setCanceled(true);
        }
    }

    public void onArmorSetLivingAttack(LivingAttackEvent event) {
        LivingEntity entity = event.getEntity();
        // At half health or below, incoming arrows are flung back and tipped with wither
        if (((entity.m_21223_() / entity.m_21233_()) <= 0.5F) && event.getSource().m_7640_() instanceof AbstractArrow projectile) {
            // The new velocity comes from the two m_20182_ positions combined by m_82546_, then
            // scaled by m_82542_(-5, -2, -5), so the middle component is scaled by -2 and the
            // other two by -5.
            projectile.m_20256_(projectile.m_20182_().m_82546_(event.getEntity().m_20182_()).m_82542_(-5, -2, -5));
            // Only Arrow instances get the effect, lasting 100 ticks at amplifier 2; other
            // AbstractArrow subclasses are redirected without it.
            if (projectile instanceof Arrow arrow)
                arrow.m_36870_(new MobEffectInstance(MobEffects.f_19615_, 100, 2));
            // Cancelled here and also in onArmorSetLivingDamage, where the same arrow test is
            // written as m_21223_ <= m_21233_ * 0.5.
            event.setCanceled(true);
        }
        // Checked separately from the arrow branch; cancelling an event that is already cancelled
        // changes nothing.
        if (this.isInvulnerableToDamage(event.getSource())) {
            event.setCanceled(true);
        }
    }

    @Override
    public void injectExtraArmorAttributes(ArmorModifiersBuilder builder) {
        // Each piece adds these under its own getUUIDForType() UUID, so worn pieces stack: four
        // pieces give 25.0 to Attributes.f_22276_ and 600 MAX_MANA.
        builder.addModifier(Attributes.f_22276_, new AttributeModifier(getUUIDForType(), "Armor modifier", 6.25F, AttributeModifier.Operation.ADDITION));
        builder.addModifier(AttributeRegistry.MAX_MANA.get(), new AttributeModifier(getUUIDForType(), "Max Mana", mana, AttributeModifier.Operation.ADDITION));
        // MULTIPLY_BASE amounts from separate modifiers add up against the base value, so 0.1 per
        // piece gives 0.4 of base with four pieces.
        builder.addModifier(AttributeRegistry.SPELL_POWER.get(), new AttributeModifier(getUUIDForType(), "Spell Power", spell_power, AttributeModifier.Operation.MULTIPLY_BASE));
        builder.addModifier(ModAttributes.getMagicDamageResistance(), new AttributeModifier(getUUIDForType(), "Armor modifier", magic_void_resistance, AttributeModifier.Operation.MULTIPLY_BASE));
        builder.addModifier(ModAttributes.getDsDamageResistance(), new AttributeModifier(getUUIDForType(), "Armor modifier", ds_resistance, AttributeModifier.Operation.MULTIPLY_BASE));
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getSetAttributesModifiers(LivingEntity living) {
        return SET_ATTRIBUTE_MODIFIERS;
    }
}
