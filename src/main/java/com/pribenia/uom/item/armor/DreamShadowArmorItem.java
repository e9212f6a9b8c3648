/*
 * Gives the Dream Shadow armor pieces their shared behaviour: per-slot attribute modifiers, a
 * four-piece set bonus, tooltips and a custom font. Whenever m_6883_ runs for a piece, it checks
 * is4Armor on the holder and either writes three set-bonus values into that stack's tag or sets
 * them to 0. addModifier later reads those values and adds the reach, speed and damage modifiers
 * only when all three are non-zero. The static Forge handlers test is4Armor on the affected entity
 * at the attack, hurt and damage stages and when an effect is applied, then cancel or zero what
 * the set blocks. Subclasses supply the slot and the UUIDs that identify each modifier.
 */
package com.pribenia.uom.item.armor;

import com.pribenia.uom.attribute.ModAttributes;
import com.pribenia.uom.auto.AutoRegisterManager;
import com.pribenia.uom.client.component.CuriosMutableComponent;
import com.pribenia.uom.client.component.LoreStyle;
import com.pribenia.uom.client.component.MegaFont;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.Font;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.event.ItemAttributeModifierEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.jetbrains.annotations.Nullable;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
public abstract class DreamShadowArmorItem extends ModArmorItem implements IArmor {
    /**
     * Also written into NBT_3, so the same 0.06 gives a MULTIPLY_BASE bonus of 6% to attack damage
     * as well as attack speed.
     */
    public static final float damage_speed_modifier = 0.06f;//攻击速度修饰符(百分比)
    public static final float entity_reach_modifier = 0.4f;//实体触及距离修饰符
    /**
     * Passed to m_5634_ on each m_6883_ call while the full set is worn and m_21223_ is below
     * m_21233_, so the amount applies per call.
     */
    public static final float cure = 0.05f;//套装效果 治疗
    /**
     * Multiplied by 25 in addModifier, giving a flat 6.25 per piece.
     */
    public static final float health_boost_modifier = 0.25f;//生命加成
    public static final float magic_void_resistance = 0.04f;//汤剂抗性(基础)
    public static final float ds_resistance = 0.03f;//记忆抗性(基础)

    /**
     * Flat MAX_MANA addition that every piece gives in its own slot, whether or not the set is
     * complete.
     */
    public static final float mana = 150f;
    /**
     * 攻击时，50%血量以下无视靠近的投射物(置0并转向)
     * 套装效果有属性修饰符时视为有此效果(算作有)
     **/
    private static final String NBT_1 =
            "DreamShadowArmorEffect_AttackSpeedModifier_Percent";
    /**
     * The three keys are written only by m_6883_ and read only by addModifier in this class, which
     * links the set check to the attribute modifiers.
     */
    private static final String NBT_2 =
            "DreamShadowArmorEffect_EntityReachModifier";
    private static final String NBT_3 =
            "DreamShadowArmorEffect_AttackDamageModifier";

    public DreamShadowArmorItem(ArmorMaterial pMaterial, ArmorItem.Type pType, Item.Properties pProperties) {
        super(pMaterial, pType, pProperties);
    }

    /**
     * True only when all four armor slots hold the registered Dream Shadow item for that slot; any
     * empty or mismatched slot gives false. The registered items are looked up through
     * AutoRegisterManager.ITEM_ARH() on every call.
     */
    public static boolean is4Armor(LivingEntity entity) {
        return entity.m_6844_(EquipmentSlot.CHEST).m_150930_(AutoRegisterManager.ITEM_ARH().get(DreamShadowArmorChestplate.class))
                && entity.m_6844_(EquipmentSlot.HEAD).m_150930_(AutoRegisterManager.ITEM_ARH().get(DreamShadowArmorHelmet.class))
                && entity.m_6844_(EquipmentSlot.LEGS).m_150930_(AutoRegisterManager.ITEM_ARH().get(DreamShadowArmorLeggings.class))
                && entity.m_6844_(EquipmentSlot.FEET).m_150930_(AutoRegisterManager.ITEM_ARH().get(DreamShadowArmorBoots.class));
    }

    /**
     * True when the source matches any of the three listed damage types. Every defensive handler
     * below uses this as the set's immunity list, so adding a type here extends all of them at
     * once.
     */
    public static boolean isInvulnerableToDamage(DamageSource damageSource) {
        return damageSource.m_276093_(DamageTypes.f_268493_) || damageSource.m_276093_(DamageTypes.f_268444_) || damageSource.m_276093_(DamageTypes.f_268671_);
    }

    @SubscribeEvent
    public static void addModifier(ItemAttributeModifierEvent event) {
        if (event.getItemStack().m_41720_() instanceof DreamShadowArmorItem armor) {
            ItemStack armorStack = event.getItemStack();
            CompoundTag tag = armorStack.m_41784_();
            // Returns early when the stack is evaluated for a slot other than the one the piece is
            // worn in, such as a hand, so none of the modifiers below apply there.
            if (event.getSlotType() != armor.typeOfSlot())
                return;
            event.addModifier(AttributeRegistry.MAX_MANA.get(), new AttributeModifier(armor.manaAddition(), "Armor modifier", mana, AttributeModifier.Operation.ADDITION));
            event.addModifier(Attributes.f_22276_, new AttributeModifier(armor.healthBoostUUID(), "Armor modifier", 25f * health_boost_modifier, AttributeModifier.Operation.ADDITION));
            // MULTIPLY_BASE adds 4% of each resistance attribute's base value; magic and void
            // resistance share the same constant.
            event.addModifier(ModAttributes.getMagicDamageResistance(), new AttributeModifier(armor.magicDamageResistanceUUID(), "Armor modifier", magic_void_resistance, AttributeModifier.Operation.MULTIPLY_BASE));
            event.addModifier(ModAttributes.getVoidDamageResistance(), new AttributeModifier(armor.voidDamageResistance(), "Armor modifier", magic_void_resistance, AttributeModifier.Operation.MULTIPLY_BASE));
            event.addModifier(ModAttributes.getDsDamageResistance(), new AttributeModifier(armor.dreamShadowDamageResistance(), "Armor modifier", ds_resistance, AttributeModifier.Operation.MULTIPLY_BASE));

            // The tag values come from the last m_6883_ call for this stack: 0.06, 0.4 and 0.06
            // while the full set was worn, and 0 otherwise. A stack for which m_6883_ has not run
            // yet gets no set modifiers.
            if (tag.m_128457_(NBT_1) != 0f && tag.m_128457_(NBT_2) != 0f && tag.m_128457_(NBT_3) != 0f) {
                // Reach uses ADDITION, a flat 0.4, while speed and damage use MULTIPLY_BASE, where
                // 0.06 means +6% of base.
                event.addModifier(ForgeMod.ENTITY_REACH.get(), new AttributeModifier(armor.attackRangeUUID(), "Armor modifier", tag.m_128457_(NBT_2), AttributeModifier.Operation.ADDITION));
                event.addModifier(Attributes.f_22283_, new AttributeModifier(armor.attackSpeedUUID(), "Armor modifier", tag.m_128457_(NBT_1), AttributeModifier.Operation.MULTIPLY_BASE));
                event.addModifier(Attributes.f_22281_, new AttributeModifier(armor.attackDamageUUID(), "Armor modifier", tag.m_128457_(NBT_3), AttributeModifier.Operation.MULTIPLY_BASE));
            }
        }
    }

    /**
     * Damage-stage check. It cancels when the source is an immune type, or when m_7640_ of the
     * source is any Projectile and m_21223_ / m_21233_ is at most 0.5. For example, 10 of 20 gives
     * 0.5 and the hit is blocked.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void defenseWitherEffect(LivingDamageEvent event) {
        LivingEntity livingEntity = event.getEntity();
        if (is4Armor(livingEntity)) {
            if (isInvulnerableToDamage(event.getSource()) || ((livingEntity.m_21223_() / livingEntity.m_21233_()) <= 0.5f && event.getSource().m_7640_() instanceof Projectile)) {
                // The amount is set to 0 as well as cancelling, so any later handler that still
                // reads the event sees no damage.
                event.setAmount(0f);
                event.setCanceled(true);
            }
        }
    }

    /**
     * Zeroes immune-type damage at the hurt stage without cancelling, so the event continues with
     * an amount of 0.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void defenseDamage(LivingHurtEvent event) {
        if (is4Armor(event.getEntity()) && isInvulnerableToDamage(event.getSource())) {
            event.setAmount(0f);
        }
    }

    /**
     * Shares its name with the LivingDamageEvent handler; the overload is chosen by the event
     * parameter type. At the attack stage it redirects AbstractArrow sources when the ratio is at
     * most 0.5, and it cancels any immune-type attack.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void defenseWitherEffect(LivingAttackEvent event) {
        LivingEntity livingEntity = event.getEntity();
        if (is4Armor(livingEntity)) {
            if (((livingEntity.m_21223_() / livingEntity.m_21233_()) <= 0.5f) && (event.getSource().m_7640_() instanceof AbstractArrow projectile)) {
                // The arrow's and the wearer's m_20182_ values are combined with m_82546_, then
                // passed through m_82542_ with -5, -2, -5, and the result goes to m_20256_ on the
                // arrow. These three factors are the only tuning for the redirect.
                projectile.m_20256_(projectile.m_20182_().m_82546_(event.getEntity().m_20182_()).m_82542_(-5, -2, -5));
                // Only Arrow instances get the effect, which lasts 100 ticks at amplifier 2; other
                // AbstractArrow types are only redirected.
                if (projectile instanceof Arrow arrow) arrow.m_36870_(new MobEffectInstance(MobEffects.f_19615_, 100, 2));
                event.setCanceled(true);
            }
            // Checked separately from the health branch, so immune types are cancelled at any
            // health ratio.
            if (isInvulnerableToDamage(event.getSource()))
                event.setCanceled(true);
        }
    }

    /**
     * Denies four effects outright while the set is worn. m_6883_ strips these four plus three
     * more that this handler still allows, so those three are removed only on a later m_6883_
     * call.
     */
    @SubscribeEvent
    public static void potionDefense(MobEffectEvent.Applicable applicable) {
        if (is4Armor(applicable.getEntity()) && (applicable.getEffectInstance().m_19544_() == MobEffects.f_19615_ || applicable.getEffectInstance().m_19544_() == MobEffects.f_19612_ || applicable.getEffectInstance().m_19544_() == MobEffects.f_19614_ || applicable.getEffectInstance().m_19544_() == MobEffects.f_19604_))
            applicable.setResult(Event.Result.DENY);
    }

    @Override
    public void appendArmorEffectLore(List<CuriosMutableComponent> tooltip) {
        tooltip.add(CuriosMutableComponent.EMPTY);
        tooltip.add(CuriosMutableComponent.create(Component.m_237115_("item.fantasy_ending.armor_set_bonus").m_130940_(ChatFormatting.DARK_PURPLE), LoreStyle.NONE));
        tooltip.add(CuriosMutableComponent.create(Component.m_237115_("item.fantasy_ending.dream_shadow_armor.immune").m_130940_(ChatFormatting.LIGHT_PURPLE), LoreStyle.ATTRIBUTE_PREFIX));
        tooltip.add(CuriosMutableComponent.create(Component.m_237110_("item.fantasy_ending.set_effect.armor_cure", Component.m_237113_(String.valueOf(1.0f)).m_130940_(ChatFormatting.GOLD)).m_130940_(ChatFormatting.LIGHT_PURPLE), LoreStyle.ATTRIBUTE_PREFIX));
        tooltip.add(CuriosMutableComponent.create(Component.m_237110_("item.fantasy_ending.set_effect.armor_attack_speed", Component.m_237113_("+6% ").m_130940_(ChatFormatting.GOLD)).m_130940_(ChatFormatting.LIGHT_PURPLE), LoreStyle.ATTRIBUTE_PREFIX));
        tooltip.add(CuriosMutableComponent.create(Component.m_237110_("item.fantasy_ending.set_effect.armor_attack_damage", Component.m_237113_("+6% ").m_130940_(ChatFormatting.GOLD)).m_130940_(ChatFormatting.LIGHT_PURPLE), LoreStyle.ATTRIBUTE_PREFIX));
        tooltip.add(CuriosMutableComponent.create(Component.m_237110_("item.fantasy_ending.set_effect.armor_entity_reach", Component.m_237113_("+" + entity_reach_modifier + " ").m_130940_(ChatFormatting.GOLD)).m_130940_(ChatFormatting.LIGHT_PURPLE), LoreStyle.ATTRIBUTE_PREFIX));
        tooltip.add(CuriosMutableComponent.create(Component.m_237115_("item.fantasy_ending.set_effect.wither_shield").m_130940_(ChatFormatting.LIGHT_PURPLE), LoreStyle.ATTRIBUTE_PREFIX));

    }

    @Override
    public Object getRenderPropertiesInternal() {
        return new IClientItemExtensions() {
            @Nullable
            @Override
            public Font getFont(ItemStack stack, FontContext context) {
                return MegaFont.FantasyFont;
            }
        };
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        pTooltipComponents.add(Component.m_237115_("item.fantasy_ending.dream_shadow_common_lore").m_130944_(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
    }

    @Override
    public void m_6883_(ItemStack pStack, Level pLevel, Entity pEntity, int pSlotId, boolean pIsSelected) {
        // Holders that are not living leave the tag as last written; super still runs for them.
        if (pEntity instanceof LivingEntity entity) {
            CompoundTag armorStackTag = pStack.m_41784_();
            // Runs on every m_6883_ call for this stack, so the tag is rewritten even when nothing
            // changed. Each ticked piece keeps its own copy of the values.
            if (is4Armor(entity)) {
                //治疗
                if (entity.m_21223_() < entity.m_21233_())
                    entity.m_5634_(cure);
                armorStackTag.m_128350_(NBT_1, damage_speed_modifier);
                armorStackTag.m_128350_(NBT_2, entity_reach_modifier);
                armorStackTag.m_128350_(NBT_3, damage_speed_modifier);

                // Seven effects are removed while the set is worn; the last four are the same ones
                // potionDefense denies.
                if (entity.m_21023_(MobEffects.f_19610_))
                    entity.m_21195_(MobEffects.f_19610_);
                if (entity.m_21023_(MobEffects.f_216964_))
                    entity.m_21195_(MobEffects.f_216964_);
                if (entity.m_21023_(MobEffects.f_19597_))
                    entity.m_21195_(MobEffects.f_19597_);
                if (entity.m_21023_(MobEffects.f_19615_))
                    entity.m_21195_(MobEffects.f_19615_);
                if (entity.m_21023_(MobEffects.f_19612_))
                    entity.m_21195_(MobEffects.f_19612_);
                if (entity.m_21023_(MobEffects.f_19614_))
                    entity.m_21195_(MobEffects.f_19614_);
                if (entity.m_21023_(MobEffects.f_19604_))
                    entity.m_21195_(MobEffects.f_19604_);
            } else {
                // Setting all three to 0 makes addModifier's non-zero check fail, so this stack
                // stops receiving the set modifiers.
                armorStackTag.m_128350_(NBT_1, 0f);
                armorStackTag.m_128350_(NBT_2, 0f);
                armorStackTag.m_128350_(NBT_3, 0f);
            }
        }
        super.m_6883_(pStack, pLevel, pEntity, pSlotId, pIsSelected);
    }

    /**
     * Each implementation returns the UUID that addModifier attaches to the matching modifier.
     * Returning the same constant on every call keeps each modifier's identity stable.
     */
    public abstract UUID attackSpeedUUID();

    public abstract UUID attackRangeUUID();

    public abstract UUID attackDamageUUID();

    public abstract UUID healthBoostUUID();

    public abstract UUID healthBoost2UUID();

    public abstract UUID magicDamageResistanceUUID();

    public abstract UUID voidDamageResistance();

    public abstract UUID dreamShadowDamageResistance();

    public abstract UUID manaAddition();
}
