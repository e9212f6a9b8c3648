/*
 * Shared base for a four-piece armor set: each piece adds a block of attribute modifiers in its
 * own slot, and static Forge event handlers grant set-wide effects only when all four pieces are
 * worn, as checked by is4Armor. Those handlers trade experience for survival instead of death,
 * cancel attacks at or below damage_reduction, deny harmful effects and apply two effects to
 * struck targets. onArmorTick does slot-specific work for each worn piece and, with the full set,
 * clears harmful effects, eases the health delta toward zero, reconfigures the shield capability
 * and repeats the death rescue. Subclasses supply the slot and one UUID per modifier.
 */
package com.pribenia.uom.item.armor;

import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.pribenia.uom.Config;
import com.pribenia.uom.attribute.ModAttributes;
import com.pribenia.uom.auto.AutoRegisterManager;
import com.pribenia.uom.capability.ModCapabilities;
import com.pribenia.uom.capability.entity.runic.IRunicShieldCapability;
import com.pribenia.uom.client.component.CuriosMutableComponent;
import com.pribenia.uom.client.component.LoreStyle;
import com.pribenia.uom.client.component.MegaFont;
import com.pribenia.uom.event.entity.AttackEntityEvent;
import com.pribenia.uom.item.FadedTooltipExpends;
import com.pribenia.uom.mixin.HumanoidArmorLayerAccessor;
import com.pribenia.uom.network.PacketHandler;
import com.pribenia.uom.util.entity.EntityASMUtil;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.protocol.game.ClientboundSetExperiencePacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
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
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.jetbrains.annotations.Nullable;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
public abstract class FantasyEndingArmorItem extends ModArmorItem implements FadedTooltipExpends, IArmor
{
    public static final float damage_speed_modifier = 0.35F;
    public static final float damage_modifier = 0.35F;
    public static final float entity_reach_modifier = 4.0F;
    /**
     * Applied as ADDITION, while health_boost_modifier2 is MULTIPLY_BASE; for one piece on a base
     * of 20 the flat part gives 20 + 32 = 52 and the multiplier adds 0.35 × 20 = 7, for 59.
     */
    public static final float health_boost_modifier = 32;
    public static final float health_boost_modifier2 = 0.35F;
    public static final float magic_void_resistance = 0.15F;
    public static final float MAGIC_VOID_REDUCTION = 20.0F;
    public static final float ds_resistance = magic_void_resistance;
    public static final float fe_resistance = 0.17F;
    public static final float fe_damage_modifier = 3;
    public static final float ds_damage_modifier = 4;
    public static final float evasion = 0.1F;
    /**
     * Attacks with an amount at or below this value are cancelled for full-set wearers; the
     * tooltip and the shield capability use their own literal 128.0F, so changing this field alone
     * does not update them.
     */
    public static float damage_reduction = 128;
    /**
     * Guards init so the texture cache entries are inserted only once.
     */
    static boolean armorLayerInit = false;
    /**
     * Filled on the first tooltip render from getSpecialEffect and reused afterwards for every
     * stack of this item.
     */
    protected Component effectComponent;
    public static final float mana = 350.0F;

    public FantasyEndingArmorItem (ArmorMaterial material, ArmorItem.Type type, Item.Properties properties)
    {
        super(material, type, properties);
    }

    /**
     * Builds texture paths from the material's m_6082_() name and puts them into the armor layer
     * cache through the accessor; with name T the loop runs once (i = 0) giving
     * "textures/models/armor/T_top_layer_01.png", then adds
     * "textures/models/armor/T_bot_layer_2.png".
     */
    static void init ()
    {
        if (!armorLayerInit)
        {
            // The flag is set before the lookup and cast, so if either throws, init is not
            // attempted again.
            armorLayerInit = true;
            // The registry entry for this abstract class must be an ArmorItem, otherwise the cast
            // throws ClassCastException.
            ArmorItem item = (ArmorItem) AutoRegisterManager.ITEM_ARH().get(FantasyEndingArmorItem.class);
            String texture = item.m_40401_().m_6082_();
            for (int i = 0; i < 1; i++)
            {
                String s = "textures/models/armor/" + texture + "_top_layer_" + i + "1.png";
                HumanoidArmorLayerAccessor.ARMOR_LOCATION_CACHE().put(s, new ResourceLocation(s));
            }
            String s = "textures/models/armor/" + texture + "_bot_layer_" + 2 + ".png";
            HumanoidArmorLayerAccessor.ARMOR_LOCATION_CACHE().put(s, new ResourceLocation(s));
        }
    }

    /**
     * Compares each of the four slots with the item registered for the matching piece class; &&
     * stops at the first empty or different slot, so any single mismatch returns false.
     */
    public static boolean is4Armor (net.minecraft.world.entity.LivingEntity p)
    {
        return p.m_6844_(EquipmentSlot.CHEST).m_150930_(AutoRegisterManager.ITEM_ARH().get(FantasyEndingArmorChestplate.class)) &&
                p.m_6844_(EquipmentSlot.HEAD).m_150930_(AutoRegisterManager.ITEM_ARH().get(FantasyEndingArmorHelmet.class)) &&
                p.m_6844_(EquipmentSlot.LEGS).m_150930_(AutoRegisterManager.ITEM_ARH().get(FantasyEndingArmorLeggings.class)) &&
                p.m_6844_(EquipmentSlot.FEET).m_150930_(AutoRegisterManager.ITEM_ARH().get(FantasyEndingArmorBoots.class));
    }

    public static float getRespawnXP (Player player)
    {
        // Scaled part plus a random term from f_19796_.m_216339_(0, 4); if m_21233_() is 100 the
        // scaled part is 4.0. Each call rolls again, so two calls in a row can differ.
        return player.m_21233_() * 0.04F + player.f_19796_.m_216339_(0, 4);
    }

    public static boolean shouldNotDead (Player player)
    {
        // A null player is never rescued.
        if (player == null) return false;
        return is4Armor(player) && (player.f_36078_ > 0 || player.f_36080_ > 0);
    }

    @SubscribeEvent (priority = EventPriority.LOWEST)
    public static void playerTick (TickEvent.PlayerTickEvent event)
    {
        // Runs at the END phase with LOWEST priority, after other handlers, and resets f_20919_ to
        // 0 only while the rescue conditions hold.
        if (event.phase == TickEvent.Phase.END && is4Armor(event.player) && event.player.f_20919_ > 0
                && shouldNotDead(event.player))
        {
            event.player.f_20919_ = 0;
        }
    }

    @SubscribeEvent
    public static void onDeath (LivingDeathEvent event)
    {
        // Full set: spend experience to survive instead of dying
        if (event.getEntity() instanceof Player player && (!player.m_7578_() && shouldNotDead(player)))
        {
            // The cost is ten times getRespawnXP, negated and truncated toward zero: 6.7 becomes
            // -67. The updated experience values are then sent to the client.
            player.m_6756_((int) (-getRespawnXP(player) * 10));
            ((ServerPlayer) player).f_8906_.m_9829_(new ClientboundSetExperiencePacket(player.f_36080_, player.f_36079_, player.f_36078_));
            PacketHandler.playSound(((ServerPlayer) player), SoundEvents.f_12275_, SoundSource.PLAYERS, 3, 0.8F);
            // Health is set from a second getRespawnXP call, whose random term may differ from the
            // one used for the cost above.
            player.m_21153_(getRespawnXP(player));
            EntityASMUtil.setHealthDelta(player, 0);
            player.f_20919_ = 0;
            // Cancelling the death event is what keeps the player alive; the lines above only
            // restore state.
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void addModifier (ItemAttributeModifierEvent event)
    {
        // The event fires for each stack and slot, so every piece of the set passes this check,
        // not only the helmet.
        if (event.getItemStack().m_41720_() instanceof FantasyEndingArmorItem item)
        {
            ItemStack stack = event.getItemStack();
            stack.m_41784_();

            // A piece gives its modifiers only in its own slot; held in a hand or in another slot
            // it adds none.
            if (event.getSlotType() == item.typeOfSlot())
            {
                // Mana uses the literal 350, equal to the mana field, rather than reading it.
                event.addModifier(AttributeRegistry.MAX_MANA.get(),
                        new AttributeModifier(item.manaAddition(), "Armor modifier",
                                350, AttributeModifier.Operation.ADDITION));

                event.addModifier(Attributes.f_22276_,
                        new AttributeModifier(item.healthBoostUUID(), "Armor modifier",
                                health_boost_modifier, AttributeModifier.Operation.ADDITION));

                event.addModifier(Attributes.f_22276_,
                        new AttributeModifier(item.healthBoost2UUID(), "Armor modifier",
                                health_boost_modifier2, AttributeModifier.Operation.MULTIPLY_BASE));

                event.addModifier(ModAttributes.EVASION.get(),
                        new AttributeModifier(item.evasion(), "Armor modifier",
                                evasion, AttributeModifier.Operation.ADDITION));

                event.addModifier(ForgeMod.ENTITY_REACH.get(),
                        new AttributeModifier(item.attackRangeUUID(), "Weapon modifier",
                                entity_reach_modifier, AttributeModifier.Operation.ADDITION));

                // MULTIPLY_BASE adds value × base, so 0.35 on a base of 10 adds 3.5, while
                // ADDITION adds the value itself; modifiers keyed by the same UUID on one
                // attribute do not stack.
                event.addModifier(Attributes.f_22283_,
                        new AttributeModifier(item.attackSpeedUUID(), "Weapon modifier",
                                damage_speed_modifier, AttributeModifier.Operation.MULTIPLY_BASE));

                event.addModifier(Attributes.f_22281_,
                        new AttributeModifier(item.attackDamageUUID(), "Weapon modifier",
                                damage_modifier, AttributeModifier.Operation.MULTIPLY_BASE));

                // Magic and void resistance share magic_void_resistance, and ds_resistance is
                // defined equal to it, so all three get 0.15.
                event.addModifier(ModAttributes.getMagicDamageResistance(),
                        new AttributeModifier(item.magicDamageResistanceUUID(), "Armor modifier",
                                magic_void_resistance, AttributeModifier.Operation.MULTIPLY_BASE));

                event.addModifier(ModAttributes.getVoidDamageResistance(),
                        new AttributeModifier(item.voidDamageResistance(), "Armor modifier",
                                magic_void_resistance, AttributeModifier.Operation.MULTIPLY_BASE));

                event.addModifier(ModAttributes.getDsDamageResistance(),
                        new AttributeModifier(item.dreamShadowDamageResistance(), "Armor modifier",
                                ds_resistance, AttributeModifier.Operation.MULTIPLY_BASE));

                event.addModifier(ModAttributes.getDsDamage(),
                        new AttributeModifier(item.dsDamage(), "Armor modifier",
                                ds_damage_modifier, AttributeModifier.Operation.ADDITION));

                event.addModifier(ModAttributes.getFeDamageResistance(),
                        new AttributeModifier(item.fantasyEndingDamageResistance(), "Armor modifier",
                                fe_resistance, AttributeModifier.Operation.MULTIPLY_BASE));

                event.addModifier(ModAttributes.getFeDamage(),
                        new AttributeModifier(item.feDamage(), "Armor modifier",
                                fe_damage_modifier, AttributeModifier.Operation.ADDITION));
            }
        }
    }

    /**
     * With the full set and the ratio m_21223_() / m_21233_() at or below 0.5, such as 10 / 40 =
     * 0.25, hurt from an entity that m_7640_() reports as a Projectile is zeroed and cancelled.
     */
    @SubscribeEvent (priority = EventPriority.HIGH)
    public static void defenseWitherEffect (LivingHurtEvent event)
    {
        LivingEntity entity = event.getEntity();
        if (is4Armor(entity) && entity.m_21223_() / entity.m_21233_() <= 0.5F &&
                event.getSource().m_7640_() instanceof Projectile)
        {
            event.setAmount(0);
            event.setCanceled(true);
        }
    }

    @SubscribeEvent (priority = EventPriority.LOW)
    public static void defenseWitherEffect (LivingAttackEvent event)
    {
        LivingEntity entity = event.getEntity();
        // Cancels full-set attacks when the amount is at most damage_reduction (100 is cancelled,
        // 129 passes) or when the same low-ratio projectile case as the hurt handler applies.
        if (is4Armor(entity) &&
                (event.getAmount() <= damage_reduction ||
                        (entity.m_21223_() / entity.m_21233_() <= 0.5F && event.getSource().m_7640_() instanceof Projectile)))
            event.setCanceled(true);
        // Independent of the full set: the leggings alone cancel the three listed damage types,
        // and nothing here undoes a cancel set by the first check.
        if ((event.getSource().m_276093_(DamageTypes.f_268468_) || event.getSource().m_276093_(DamageTypes.f_268631_)
                || event.getSource().m_276093_(DamageTypes.f_268546_)) &&
                event.getEntity().m_6844_(EquipmentSlot.LEGS).m_41720_() == AutoRegisterManager.ITEM_ARH().get(FantasyEndingArmorLeggings.class))
        {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void giveDebuff (AttackEntityEvent.Post event)
    {
        // Only living targets are affected, and only when the attacker wears the full set.
        if (is4Armor(event.getEntity()) && event.getTarget() instanceof LivingEntity living)
        {
            // Amplifier 2 for 1 tick; the second effect lasts 200 ticks, which is 10 seconds at 20
            // ticks per second, with amplifier 3.
            living.m_7292_(new MobEffectInstance(MobEffects.f_19602_, 1, 2));
            living.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 200, 3));
        }
    }

    @SubscribeEvent
    public static void potionDefense (MobEffectEvent.Applicable event)
    {
        // Only effects whose category is HARMFUL are denied; beneficial and neutral ones are still
        // applied.
        if (is4Armor(event.getEntity()) && event.getEffectInstance().m_19544_().m_19483_() == MobEffectCategory.HARMFUL)
        {
            event.setResult(Event.Result.DENY);
        }
    }

    @Override
    public void m_7373_ (ItemStack stack, @Nullable Level level, List<Component> list, TooltipFlag flag)
    {
        // The four slot checks each add exactly one lore line, chosen by this piece's slot.
        if (typeOfSlot() == EquipmentSlot.HEAD)
        {
            list.add(Component.m_237115_("item.fantasy_ending.fantasy_ending_armor.lore1")
                    .m_130944_(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
        }
        if (typeOfSlot() == EquipmentSlot.CHEST)
        {
            list.add(Component.m_237115_("item.fantasy_ending.fantasy_ending_armor.lore2")
                    .m_130944_(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
        }
        if (typeOfSlot() == EquipmentSlot.LEGS)
        {
            list.add(Component.m_237115_("item.fantasy_ending.fantasy_ending_armor.lore3")
                    .m_130944_(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
        }
        if (typeOfSlot() == EquipmentSlot.FEET)
        {
            list.add(Component.m_237115_("item.fantasy_ending.fantasy_ending_armor.lore4")
                    .m_130944_(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
        }
        if (effectComponent == null) effectComponent = getSpecialEffect();
        // The effect line follows the lore line, and the superclass lines come last.
        list.add(Component.m_237115_("item.fantasy_ending.armor_effect.effect").
                m_7220_(effectComponent).
                m_130940_(ChatFormatting.BLUE));
        super.m_7373_(stack, level, list, flag);
    }

    @Override
    public void initializeClient (Consumer<IClientItemExtensions> consumer)
    {
        // The custom font is returned for every stack and every font context.
        consumer.accept(new IClientItemExtensions()
        {
            @Override
            public @Nullable Font getFont (ItemStack stack, FontContext type)
            {
                return MegaFont.FantasyFont;
            }
        });
        super.initializeClient(consumer);
    }

    @Override
    public @Nullable String getArmorTexture (ItemStack stack, Entity entity, EquipmentSlot slot, String type)
    {
        // Runs init lazily on the first texture request, so the cache is filled before it is used.
        if (!armorLayerInit) init();
        boolean legs = slot == EquipmentSlot.LEGS;
        ArmorItem item = (ArmorItem) stack.m_41720_();

        String texture = item.m_40401_().m_6082_();

        // The slot argument decides the layer: LEGS with material name T gives
        // "fantasy_ending:textures/models/armor/T_bot_layer_2.png", any other slot gives
        // "..._top_layer_1.png"; the type argument is ignored.
        return "fantasy_ending:textures/models/armor/" + texture + (!legs ? "_top" : "_bot") + "_layer_" + (legs ? 2 : 1) + ".png";
    }

    @Override
    public int expends ()
    {
        return 2;
    }

    @Override
    public int tooltips ()
    {
        return 0;
    }

    @Override
    public void appendArmorEffectLore (List<CuriosMutableComponent> list)
    {
        list.add(CuriosMutableComponent.EMPTY);
        // A blank line and a header come first, then six set-bonus lines passed to bake with the
        // ATTRIBUTE_PREFIX style and all appended in the order added.
        list.add(CuriosMutableComponent.create(Component.m_237115_("item.fantasy_ending.armor_set_bonus").m_130940_
                (ChatFormatting.DARK_PURPLE), LoreStyle.NONE));
        ArrayList<MutableComponent> toBake = new ArrayList<>();
        toBake.add(Component.m_237115_("item.fantasy_ending.set_effect.last_stand").m_130940_(ChatFormatting.LIGHT_PURPLE));
        toBake.add(Component.m_237115_("item.fantasy_ending.set_effect.armor_immune_debuff").m_130940_(ChatFormatting.LIGHT_PURPLE));
        // The value shown is the literal 128.0F, not damage_reduction.
        toBake.add(Component.m_237110_("item.fantasy_ending.set_effect.armor_immune_damage",
                new Object[]{Component.m_237113_(String.valueOf(128.0F)).m_130940_(ChatFormatting.GOLD)}).m_130940_(ChatFormatting.LIGHT_PURPLE));
        toBake.add(Component.m_237115_("item.fantasy_ending.set_effect.armor_attack_effect").m_130940_(ChatFormatting.LIGHT_PURPLE));
        toBake.add(Component.m_237115_("item.fantasy_ending.set_effect.wither_shield").m_130940_(ChatFormatting.LIGHT_PURPLE));
        toBake.add(Component.m_237115_("item.fantasy_ending.set_effect.fe_shield").m_130940_(ChatFormatting.LIGHT_PURPLE));
        list.addAll(CuriosMutableComponent.create(LoreStyle.ATTRIBUTE_PREFIX).bake(toBake));
    }

    @Override
    public void onArmorTick (ItemStack stack, Level level, Player player)
    {
        // Slot branches run for each worn piece; the full-set block below runs again for every
        // worn piece that reaches it, so it can repeat several times in one tick.
        if (typeOfSlot() == EquipmentSlot.HEAD)
        {
            if (!level.f_46443_)
            {
                // Server side only, the helmet applies m_20301_(300) and an effect lasting 20 × 72
                // = 1440 ticks, both renewed on every tick.
                player.m_20301_(300);
                player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 20 * 72, 0));
            }
        } else if (typeOfSlot() == EquipmentSlot.CHEST)
        {
            // Set on both client and server for the chestplate; nothing here clears it when the
            // piece is removed.
            player.m_150110_().f_35936_ = true;
        } else if (typeOfSlot() == EquipmentSlot.LEGS)
        {
            // The leggings reset these two flags and call m_7311_(0) and m_20095_() on every tick.
            player.f_146810_ = false;
            player.f_146813_ = false;
            player.m_7311_(0);
            player.m_20095_();
        }

        if (is4Armor(player))
        {
            // Effects are copied into a new list first, because removing them while iterating the
            // live collection would throw ConcurrentModificationException.
            List<MobEffectInstance> effects = Lists.newArrayList(player.m_21220_());
            for (MobEffectInstance effectInstance : Collections2.filter(effects,
                            effect -> effect.m_19544_().m_19483_() == MobEffectCategory.HARMFUL))
                player.m_21195_(effectInstance.f_19502_);

            // The delta moves 0.1 toward zero per call while it is at or beyond ±1, then any value
            // strictly between -1 and 1 snaps to 0; for example -1.05 becomes -0.95, and the next
            // call sets it to 0.
            float delta = EntityASMUtil.getHealthDelta(player);
            if (delta <= -1)
                EntityASMUtil.addDelta(player, 0.1f);
            else if (delta >= 1)
                EntityASMUtil.addDelta(player, -0.1f);
            else if (delta < 1)
                EntityASMUtil.setHealthDelta(player, 0);


            IRunicShieldCapability state = ModCapabilities.getCapability(player, ModCapabilities.FE_SHIELD_EC);
            // On the server, when f_19797_ is a multiple of 10, the shield settings are rewritten,
            // so a change made elsewhere lasts at most 10 ticks; max lifetime is 20 × 1024 + 1 =
            // 20481 and out resistance is 0.25.
            if (state != null && !level.f_46443_ && player.f_19797_ % 10 == 0)
            {
                state.setMaxLifeTime(20 * 1024 + 1);
                state.setPerCooldowns(20);
                state.setDamageResistance(128.0F);
                state.setOutResistance(1 / 4.0f);
                state.setSpawnRunic(false);
                state.setLevel((short) 4936);
            }

            // Repeats the onDeath rescue for the case m_21224_() reports while the rescue
            // conditions hold; experience and health are changed only on the server, but f_20919_
            // is reset on both sides.
            if (player.m_21224_() && shouldNotDead(player))
            {
                if (!level.f_46443_)
                {
                    player.m_6756_((int) (-getRespawnXP(player) * 10));
                    ((ServerPlayer) player).f_8906_.m_9829_(new ClientboundSetExperiencePacket(player.f_36080_, player.f_36079_, player.f_36078_));
                    PacketHandler.playSound(((ServerPlayer) player), SoundEvents.f_12275_, SoundSource.PLAYERS, 3, 0.8F);
                    player.m_21153_(getRespawnXP(player));
                    EntityASMUtil.setHealthDelta(player, 0);
                }
                player.f_20919_ = 0;
            }

            // m_21317_(0) is applied on every tick while the full set is worn.
            player.m_21317_(0);

            // Client only, and only when the fe_armor_no_delay config option is on, this sets
            // f_91011_ on the Minecraft instance to 0 on each tick.
            if (level.f_46443_ && Config.Client.fe_armor_no_delay)
            {
                Minecraft.m_91087_().f_91011_ = 0;
            }
        }
    }

    public Component getSpecialEffect ()
    {
        // Prefixes the item's registry id with "item" through Util.m_137492_ and appends
        // ".effect"; a new component is built on each call, which is why the tooltip caches it.
        return Component.m_237115_(Util.m_137492_("item", BuiltInRegistries.f_257033_.m_7981_(this)) + ".effect");
    }

    /**
     * addModifier calls these getters on every event, so each subclass must return an unchanging
     * UUID, and the two health UUIDs must differ because they target one attribute.
     */
    public abstract UUID attackSpeedUUID ();

    public abstract UUID attackRangeUUID ();

    public abstract UUID attackDamageUUID ();

    public abstract UUID healthBoostUUID ();

    public abstract UUID healthBoost2UUID ();

    public abstract UUID magicDamageResistanceUUID ();

    public abstract UUID voidDamageResistance ();

    public abstract UUID dreamShadowDamageResistance ();

    public abstract UUID fantasyEndingDamageResistance ();

    public abstract UUID feDamage ();

    public abstract UUID dsDamage ();

    public abstract UUID evasion ();

    public abstract UUID manaAddition ();
}
