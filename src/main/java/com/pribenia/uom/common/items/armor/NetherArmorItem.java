/*
 * Abstract base for the nether star armor set. Each piece adds mana, spell power and armor through
 * injectExtraArmorAttributes. The full set, tested by is4Armor, adds reach and attack speed and
 * blocks one mob effect. Its attack and damage hooks cancel the f_268493_ damage type, and cancel
 * arrow or projectile hits once the wearer is at or below half health. The tooltip adds a common
 * lore line before ModArmorItem rebuilds the set-bonus text through appendArmorEffectLore.
 */
package com.pribenia.uom.common.items.armor;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import com.pribenia.endinglib.api.item.armor.OptionArmorMaterial;
import com.pribenia.endinglib.util.mc.entity.armor.ArmorModifiersBuilder;
import com.pribenia.endinglib.util.mc.entity.armor.ArmorUtils;
import com.pribenia.uom.client.component.CuriosMutableComponent;
import com.pribenia.uom.client.component.LoreStyle;
import com.pribenia.uom.common.items.ModArmorMaterials;
import com.pribenia.uom.common.items.ModTiers;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.fml.common.Mod;

import org.jetbrains.annotations.Nullable;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
public abstract class NetherArmorItem extends ModArmorItem implements IArmor
{
    /**
     * Flat reach added by the set bonus. The lore prints a literal 5 rather than this constant, so
     * changing one does not change the other.
     */
    private static final float entity_reach = 0.05F;
    /**
     * Used with MULTIPLY_BASE, so 0.125 adds 12.5% of base attack speed. The lore's %.2f format
     * shows it as +0.13.
     */
    private static final float attack_speed = 0.125F;
    /**
     * These apply per piece, so four pieces give 500 max mana and four 0.06 MULTIPLY_BASE spell
     * power modifiers.
     */
    public static final float mana = 125F;
    public static final float spell_power = 0.06F;

    /**
     * Built for each instance. Both modifiers reuse SET_EFFECT_UUID and sit on different
     * attributes.
     */
    private final Multimap<Attribute, AttributeModifier> SET_ATTRIBUTE_MODIFIERS = Util.m_137537_(() ->
    {
        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        builder.put(ForgeMod.ENTITY_REACH.get(), new AttributeModifier(SET_EFFECT_UUID, "Weapon modifier", entity_reach, AttributeModifier.Operation.ADDITION));
        builder.put(Attributes.f_22283_, new AttributeModifier(SET_EFFECT_UUID, "Weapon modifier", attack_speed, AttributeModifier.Operation.MULTIPLY_BASE));
        return builder.build();
    });

    public NetherArmorItem(OptionArmorMaterial material, Type p_40387_, Properties properties)
    {
        super(material, p_40387_, properties);
    }

    public static boolean is4Armor(LivingEntity player)
    {
        // True when ArmorUtils.armorSet matches the entity against NETHER_STAR_MATERIAL.
        return ArmorUtils.armorSet(player, ModArmorMaterials.NETHER_STAR_MATERIAL);
    }

    @Override
    public void appendArmorEffectLore(List<CuriosMutableComponent> list)
    {
        Component colonComponent = Component.m_237115_("item.fantasy_ending.armor_set_bonus").m_130940_(ChatFormatting.DARK_PURPLE);
        // A blank spacer and the purple header come before the four bonus lines, which are baked
        // together in ATTRIBUTE_PREFIX style.
        list.add(CuriosMutableComponent.EMPTY);
        list.add(CuriosMutableComponent.create(colonComponent, LoreStyle.NONE));

        List<MutableComponent> toBake = new ArrayList<>();
        toBake.add(Component.m_237110_("item.fantasy_ending.set_effect.armor_attack_speed", Component.m_237113_("+%.2f ".formatted(attack_speed)).m_130940_(ChatFormatting.GOLD)).m_130940_(ChatFormatting.LIGHT_PURPLE));
        toBake.add(Component.m_237110_("item.fantasy_ending.set_effect.armor_entity_reach", Component.m_237113_("+%.1f%% ".formatted(5F)).m_130940_(ChatFormatting.GOLD)).m_130940_(ChatFormatting.LIGHT_PURPLE));
        toBake.add(Component.m_237115_("item.fantasy_ending.set_effect.armor_immune_wither").m_130940_(ChatFormatting.LIGHT_PURPLE));
        toBake.add(Component.m_237115_("item.fantasy_ending.set_effect.wither_shield").m_130940_(ChatFormatting.LIGHT_PURPLE));

        list.addAll(CuriosMutableComponent.create(LoreStyle.ATTRIBUTE_PREFIX).bake(toBake));
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag)
    {
        // Added before the call to super, so this line sits above everything that ModArmorItem and
        // its parent add.
        tooltip.add(
                Component.m_237115_("item.fantasy_ending.nether_star_common_lore").
                        m_130944_(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));

        super.m_7373_(stack, level, tooltip, flag);
    }

    @Override
    public void injectExtraArmorAttributes(ArmorModifiersBuilder builder)
    {
        builder.addModifier(
                AttributeRegistry.MAX_MANA.get(),
                new AttributeModifier(getUUIDForType(), "Max Mana", (double) mana, AttributeModifier.Operation.ADDITION));
        builder.addModifier(
                AttributeRegistry.SPELL_POWER.get(),
                new AttributeModifier(getUUIDForType(), "Spell Power", (double) spell_power, AttributeModifier.Operation.MULTIPLY_BASE));
        // Armor per piece is half of ModTiers.DefenseForTypeFunction for this type. All three
        // modifiers use this slot's own id, so pieces in different slots add up rather than share
        // one id.
        builder.addModifier(Attributes.f_22276_,
                new AttributeModifier(getUUIDForType(),
                        "Armor modifier",
                        ModTiers.DefenseForTypeFunction(f_265916_) / 2.0F,
                        AttributeModifier.Operation.ADDITION));
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getSetAttributesModifiers(LivingEntity living)
    {
        // Returns the same immutable map on every call, whatever entity is passed.
        return SET_ATTRIBUTE_MODIFIERS;
    }

    @Override
    public boolean immuneEffectsWhenSet(LivingEntity living, MobEffectInstance mobEffect)
    {
        // Only MobEffects.f_19615_ is blocked; every other effect still applies.
        return mobEffect.m_19544_() == MobEffects.f_19615_;
    }

    @Override
    public void onArmorSetLivingAttack(LivingAttackEvent event)
    {
        LivingEntity entity = event.getEntity();
        // Compared with 0.5, so health 10 of a max of 20 gives exactly 0.5 and qualifies. Above
        // half health, arrows land normally.
        float healthRatio = entity.m_21223_() / entity.m_21233_();
        if (healthRatio <= 0.5F)
        {
            // At half health or below, arrows are deflected and tipped with wither
            if (event.getSource().m_7640_() instanceof AbstractArrow projectile)
            {
                Vec3 vec3 = projectile.m_20182_();
                Vec3 targetP = event.getEntity().m_20182_();

                // The arrow's new motion comes from the arrow and target positions, scaled per
                // axis by -5, -2 and -5.
                projectile.m_20256_(vec3.m_82546_(targetP).m_82542_(-5.0F, -2.0F, -5.0F));
                if (projectile instanceof Arrow arrow)
                {
                    // Only plain Arrow instances carry the effect, for 100 ticks at amplifier 2.
                    // Other AbstractArrow types are redirected without it.
                    arrow.m_36870_(new MobEffectInstance(MobEffects.f_19615_, 100, 2));
                }

                event.setCanceled(true);
            }
        }
        // Checked after the health branch and at any health, so this damage type is always
        // cancelled.
        if (event.getSource().m_276093_(DamageTypes.f_268493_))
        {
            event.setCanceled(true);
        }
    }

    @Override
    public void onArmorSetLivingDamage(LivingDamageEvent event)
    {
        LivingEntity entity = event.getEntity();
        // The threshold is half of max health, for example 20 for a max of 40, matching the attack
        // check. This check covers any Projectile, not only AbstractArrow, and does not redirect
        // it.
        float healthCount = entity.m_21233_() * 0.5F;
        if (event.getSource().m_276093_(DamageTypes.f_268493_) || (entity.m_21223_() <= healthCount && event.getSource().m_7640_() instanceof Projectile))
        {
            event.setCanceled(true);
        }
    }
}
