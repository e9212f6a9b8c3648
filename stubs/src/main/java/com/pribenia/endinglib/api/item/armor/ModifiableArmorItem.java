// Stand-in for the maker's library ModifiableArmorItem (not served here): only what this mod calls.
package com.pribenia.endinglib.api.item.armor;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import com.pribenia.endinglib.util.mc.entity.armor.ArmorModifiersBuilder;
import com.pribenia.endinglib.util.mc.entity.armor.ArmorUtils;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * An armor item with per-piece extra attribute modifiers and hooks that run while the wearer
 * has all four pieces of its material on. Which set hooks run is decided by the material's
 * ArmorOption. The hooks are driven by Forge events (Events below, on the Forge bus).
 */
public abstract class ModifiableArmorItem extends ArmorItem {
    static {
        MinecraftForge.EVENT_BUS.register(Events.class);
    }

    private final OptionArmorMaterial optionMaterial;
    private Multimap<Attribute, AttributeModifier> slotModifiers;

    public ModifiableArmorItem(OptionArmorMaterial material, ArmorItem.Type type, Properties properties) {
        super(material, type, properties);
        this.optionMaterial = material;
    }

    public ArmorOption getOption() {
        return optionMaterial.getOption();
    }

    /**
     * This piece's modifiers for its own slot: those added by injectExtraArmorAttributesBefore,
     * then the plain armor ones, then those added by injectExtraArmorAttributes. Built on first
     * use, when the attributes are registered.
     */
    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        if (slot != this.f_265916_.m_266308_()) {
            return super.m_7167_(slot);
        }
        if (slotModifiers == null) {
            ArmorModifiersBuilder builder = new ArmorModifiersBuilder();
            injectExtraArmorAttributesBefore(builder);
            builder.addAll(super.m_7167_(slot));
            injectExtraArmorAttributes(builder);
            slotModifiers = builder.build();
        }
        return slotModifiers;
    }

    public void injectExtraArmorAttributesBefore(ArmorModifiersBuilder builder) {
    }

    public void injectExtraArmorAttributes(ArmorModifiersBuilder builder) {
    }

    /**
     * Modifiers given to the wearer while the whole set is worn, removed when it is not.
     */
    public Multimap<Attribute, AttributeModifier> getSetAttributesModifiers(LivingEntity living) {
        return ImmutableMultimap.of();
    }

    /** Runs each tick while the whole set is worn (ArmorOption armorSetEffect). */
    public void when4SetTick(LivingEntity living, Level level) {
    }

    /** With the whole set worn (ArmorOption armorSetBuffImmune): true refuses the effect. */
    public boolean immuneEffectsWhenSet(LivingEntity living, MobEffectInstance effect) {
        return false;
    }

    /** For each worn piece: true refuses the effect. */
    public boolean immuneEffects(LivingEntity living, MobEffectInstance effect) {
        return false;
    }

    /** For each worn piece (ArmorOption attackEvent), with that piece's stack. */
    public void onLivingAttack(LivingAttackEvent event, ItemStack armorStack) {
    }

    /** With the whole set worn (ArmorOption armorSetAttackEvent). */
    public void onArmorSetLivingAttack(LivingAttackEvent event) {
    }

    /** With the whole set worn (ArmorOption armorSetDamageEvent). */
    public void onArmorSetLivingDamage(LivingDamageEvent event) {
    }

    /** With the whole set worn (ArmorOption armorSetDeathEvent). */
    public void onArmorSetLivingDeath(LivingDeathEvent event) {
    }

    /**
     * The piece whose set hooks run for this entity: the first worn ModifiableArmorItem whose
     * material the entity wears in all four slots, or null. The set hooks run once per event,
     * not once per piece.
     */
    public static ModifiableArmorItem getSetItem(LivingEntity living) {
        if (living == null) {
            return null;
        }
        for (EquipmentSlot slot : ArmorUtils.ARMOR_SLOTS) {
            ItemStack stack = living.m_6844_(slot);
            if (stack != null && stack.m_41720_() instanceof ModifiableArmorItem item && ArmorUtils.armorSet(living, item.optionMaterial)) {
                return item;
            }
        }
        return null;
    }

    public static class Events {
        /** The set modifiers currently given to each entity. */
        private static final Map<LivingEntity, Multimap<Attribute, AttributeModifier>> APPLIED = Collections.synchronizedMap(new WeakHashMap<>());

        @SubscribeEvent
        public static void onLivingTick(LivingEvent.LivingTickEvent event) {
            LivingEntity living = event.getEntity();
            ModifiableArmorItem setItem = getSetItem(living);
            Multimap<Attribute, AttributeModifier> wanted = setItem == null ? ImmutableMultimap.of() : setItem.getSetAttributesModifiers(living);
            if (wanted == null) {
                wanted = ImmutableMultimap.of();
            }
            Multimap<Attribute, AttributeModifier> applied = APPLIED.getOrDefault(living, ImmutableMultimap.of());
            if (!applied.equals(wanted)) {
                if (!applied.isEmpty()) {
                    living.m_21204_().m_22161_(applied);
                }
                if (!wanted.isEmpty()) {
                    living.m_21204_().m_22178_(wanted);
                    APPLIED.put(living, wanted);
                } else {
                    APPLIED.remove(living);
                }
            }
            if (setItem != null && setItem.getOption().hasArmorSetEffect()) {
                setItem.when4SetTick(living, living.m_9236_());
            }
        }

        @SubscribeEvent
        public static void onLivingAttack(LivingAttackEvent event) {
            LivingEntity living = event.getEntity();
            for (EquipmentSlot slot : ArmorUtils.ARMOR_SLOTS) {
                ItemStack stack = living.m_6844_(slot);
                if (stack != null && stack.m_41720_() instanceof ModifiableArmorItem item && item.getOption().hasAttackEvent()) {
                    item.onLivingAttack(event, stack);
                }
            }
            ModifiableArmorItem setItem = getSetItem(living);
            if (setItem != null && setItem.getOption().hasArmorSetAttackEvent()) {
                setItem.onArmorSetLivingAttack(event);
            }
        }

        @SubscribeEvent
        public static void onLivingDamage(LivingDamageEvent event) {
            ModifiableArmorItem setItem = getSetItem(event.getEntity());
            if (setItem != null && setItem.getOption().hasArmorSetDamageEvent()) {
                setItem.onArmorSetLivingDamage(event);
            }
        }

        @SubscribeEvent
        public static void onLivingDeath(LivingDeathEvent event) {
            ModifiableArmorItem setItem = getSetItem(event.getEntity());
            if (setItem != null && setItem.getOption().hasArmorSetDeathEvent()) {
                setItem.onArmorSetLivingDeath(event);
            }
        }

        @SubscribeEvent
        public static void onEffectApplicable(MobEffectEvent.Applicable event) {
            LivingEntity living = event.getEntity();
            MobEffectInstance effect = event.getEffectInstance();
            boolean refuse = false;
            for (EquipmentSlot slot : ArmorUtils.ARMOR_SLOTS) {
                ItemStack stack = living.m_6844_(slot);
                if (stack != null && stack.m_41720_() instanceof ModifiableArmorItem item && item.immuneEffects(living, effect)) {
                    refuse = true;
                }
            }
            ModifiableArmorItem setItem = getSetItem(living);
            if (setItem != null && setItem.getOption().hasArmorSetBuffImmune() && setItem.immuneEffectsWhenSet(living, effect)) {
                refuse = true;
            }
            if (refuse) {
                event.setResult(Event.Result.DENY);
            }
        }
    }
}
