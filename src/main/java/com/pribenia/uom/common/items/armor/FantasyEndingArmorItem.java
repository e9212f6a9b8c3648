/*
 * Implements the shared behaviour of the fantasy ending armor pieces: per-slot tick effects and
 * tooltip lines, attribute modifiers, and handlers that receive living entities' events and ticks
 * for the full set. is4Armor, backed by ArmorUtils.armorSet and FANTASY_ENDING_MATERIAL, gates
 * giveDebuff and, through shouldNotDead, the death guard in when4SetTick. The static constants
 * feed injectExtraArmorAttributes, the shield capability refreshed in when4SetTick and the
 * set-bonus tooltip. The mutable static damage_reduction is the threshold at or below which
 * onArmorSetLivingAttack cancels. when4SetTick and onArmorSetLivingDeath share one recovery
 * sequence: spend XP scaled from getRespawnXP, resend it to the client, play a sound and pass a
 * fresh getRespawnXP to m_21153_.
 */
package com.pribenia.uom.common.items.armor;

import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.pribenia.endinglib.api.item.armor.OptionArmorMaterial;
import com.pribenia.endinglib.util.mc.entity.armor.ArmorModifiersBuilder;
import com.pribenia.endinglib.util.mc.entity.armor.ArmorUtils;
import com.pribenia.uom.Config;
import com.pribenia.uom.client.component.CuriosMutableComponent;
import com.pribenia.uom.client.component.LoreStyle;
import com.pribenia.uom.client.component.MegaFont;
import com.pribenia.uom.common.attribute.ModAttributes;
import com.pribenia.uom.common.capability.ModCapabilities;
import com.pribenia.uom.common.capability.entity.runic.IRunicShieldCapability;
import com.pribenia.uom.common.items.FadedTooltipExpends;
import com.pribenia.uom.common.items.ModArmorMaterials;
import com.pribenia.uom.common.network.PacketHandler;
import com.pribenia.uom.compat.WrappedClient;
import com.pribenia.uom.event.entity.AttackEntityEvent;
import com.pribenia.uom.util.entity.EntityASMUtil;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.client.gui.Font;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.protocol.game.ClientboundSetExperiencePacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.effect.MobEffect;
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
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.jetbrains.annotations.Nullable;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
public abstract class FantasyEndingArmorItem extends ModArmorItem implements FadedTooltipExpends,IArmor {
    /**
     * Used three ways: as the FE shield's damage resistance in when4SetTick, as the number shown
     * in the armor_immune_damage set line, and as the starting value of damage_reduction.
     */
    public static final float shield_damage_reduction = 128F;
    public static final float damage_speed_modifier = 0.35F;
    /**
     * Aliases damage_speed_modifier, so the f_22281_ and f_22283_ modifiers both use 0.35
     * MULTIPLY_BASE and change together.
     */
    public static final float damage_modifier = damage_speed_modifier;
    public static final float entity_reach_modifier = 4;
    /**
     * Paired with health_boost_modifier2 on f_22276_ as 32 ADDITION and 0.35 MULTIPLY_BASE.
     * Minecraft applies MULTIPLY_BASE to the base plus additions, so for these two alone a base of
     * 20 gives 20 + 32 = 52, then 52 + 0.35 × 52 = 70.2.
     */
    public static final float health_boost_modifier = 32F;
    public static final float health_boost_modifier2 = 0.35F;
    public static final float magic_void_resistance = 0.15F;
    /**
     * Aliases magic_void_resistance, so ds, magic and void resistance all get 0.15 MULTIPLY_BASE.
     */
    public static final float ds_resistance = magic_void_resistance;
    public static final float fe_resistance = 0.17F;
    public static final float fe_damage_modifier = 3F;
    public static final float ds_damage_modifier = 4;
    public static final float evasion = 0.1F;
    /**
     * Static and not final, so one value is shared by every piece, starting at 128; any
     * reassignment moves the cancel threshold of onArmorSetLivingAttack for all wearers.
     */
    public static float damage_reduction = shield_damage_reduction;
    /**
     * Filled on the first tooltip build from getSpecialEffect and reused afterwards by this item
     * instance.
     */
    protected Component effectComponent;
    public static final float mana = 350F;
    public static final float spell_power = 0.2F;

    public FantasyEndingArmorItem(OptionArmorMaterial p_40387_, ArmorItem.Type p_40388_, Properties p_40389_) {
        super(p_40387_, p_40388_, p_40389_);
    }

    /**
     * True when ArmorUtils.armorSet matches living against FANTASY_ENDING_MATERIAL; giveDebuff and
     * shouldNotDead gate on it.
     */
    public static boolean is4Armor(LivingEntity living) {
        return ArmorUtils.armorSet(living, ModArmorMaterials.FANTASY_ENDING_MATERIAL);
    }

    /**
     * Sums m_21233_() × 0.04 and m_216339_(0, 4) from m_217043_(); with m_21233_() at 100 the
     * first term is 4. Each call evaluates m_216339_ again, so the XP cost and the value passed to
     * m_21153_ in one recovery come from separate calls.
     */
    public static float getRespawnXP(Player player) {
        return (float) (player.m_21233_() * 0.04F + player.m_217043_().m_216339_(0, 4));
    }

    /**
     * Non-players always get false; a player needs the set plus a positive f_36078_ or f_36080_.
     */
    public static boolean shouldNotDead(Entity entity) {
        if (entity instanceof Player player) {
            return is4Armor(player) && (player.f_36078_ > 0 || player.f_36080_ > 0);
        }
        return false;
    }

    @SubscribeEvent
   public static void giveDebuff(AttackEntityEvent.Post event){
        if (is4Armor(event.getEntity())&&event.getTarget()instanceof LivingEntity living) {
            living.m_147207_(new MobEffectInstance(MobEffects.f_19602_,1,2),event.getEntity());
            living.m_7292_(new MobEffectInstance(MobEffects.f_19613_,200,3));
        }
    }

    /**
     * Builds tooltip lines into p_41423_: one lore line chosen by typeOfSlot (HEAD lore1 through
     * FEET lore4), then the blue armor effect line, and only then hands the same list to super, so
     * this class's lines come first.
     */
    @Override
    public void m_7373_(ItemStack p_41421_, @Nullable Level p_41422_, List<Component> p_41423_, TooltipFlag p_41424_) {
        if (this.typeOfSlot() == EquipmentSlot.HEAD) {
            p_41423_.add(Component.m_237115_("item.fantasy_ending.fantasy_ending_armor.lore1").m_130944_(new ChatFormatting[]{ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC}));
        }

        if (this.typeOfSlot() == EquipmentSlot.CHEST) {
            p_41423_.add(Component.m_237115_("item.fantasy_ending.fantasy_ending_armor.lore2").m_130944_(new ChatFormatting[]{ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC}));
        }

        if (this.typeOfSlot() == EquipmentSlot.LEGS) {
            p_41423_.add(Component.m_237115_("item.fantasy_ending.fantasy_ending_armor.lore3").m_130944_(new ChatFormatting[]{ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC}));
        }

        if (this.typeOfSlot() == EquipmentSlot.FEET) {
            p_41423_.add(Component.m_237115_("item.fantasy_ending.fantasy_ending_armor.lore4").m_130944_(new ChatFormatting[]{ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC}));
        }

        if (this.effectComponent == null) {
            effectComponent = getSpecialEffect();
        }

        p_41423_.add(Component.m_237115_("item.fantasy_ending.armor_effect.effect").m_7220_(effectComponent).m_130940_(ChatFormatting.BLUE));
        super.m_7373_(p_41421_, p_41422_, p_41423_, p_41424_);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        // Every stack and FontContext gets MegaFont.FantasyFont; this extension is offered to the
        // consumer before super adds its own.
        consumer.accept(new IClientItemExtensions() {
            @Nullable
            public Font getFont(ItemStack stack, FontContext type) {
                return MegaFont.FantasyFont;
            }
        });
        super.initializeClient(consumer);
    }

    @Override
    public int expends() {
        return 2;
    }

    @Override
    public int tooltips() {
        return 0;
    }

    @Override
    public void appendArmorEffectLore(List<CuriosMutableComponent> list) {
        // Produces a blank separator, the purple set-bonus header, then six light purple effect
        // lines baked together with the ATTRIBUTE_PREFIX style.
        list.add(CuriosMutableComponent.EMPTY);
        list.add(CuriosMutableComponent.create(Component.m_237115_("item.fantasy_ending.armor_set_bonus").m_130940_(ChatFormatting.DARK_PURPLE),LoreStyle.NONE));
        ArrayList<MutableComponent> toBake = new ArrayList<>();
        toBake.add(Component.m_237115_("item.fantasy_ending.set_effect.last_stand").m_130940_(ChatFormatting.LIGHT_PURPLE));
        toBake.add(Component.m_237115_("item.fantasy_ending.set_effect.armor_immune_debuff").m_130940_(ChatFormatting.LIGHT_PURPLE));
        // String.valueOf on the float 128F yields "128.0", inserted in gold as the translation
        // argument.
        toBake.add(Component.m_237110_("item.fantasy_ending.set_effect.armor_immune_damage", new Object[]{Component.m_237113_(String.valueOf(shield_damage_reduction)).m_130940_(ChatFormatting.GOLD)})
                .m_130940_(ChatFormatting.LIGHT_PURPLE));
        toBake.add(Component.m_237115_("item.fantasy_ending.set_effect.armor_attack_effect").m_130940_(ChatFormatting.LIGHT_PURPLE));
        toBake.add(Component.m_237115_("item.fantasy_ending.set_effect.wither_shield").m_130940_(ChatFormatting.LIGHT_PURPLE));
        toBake.add(Component.m_237115_("item.fantasy_ending.set_effect.fe_shield").m_130940_(ChatFormatting.LIGHT_PURPLE));
        list.addAll(CuriosMutableComponent.create(LoreStyle.ATTRIBUTE_PREFIX).bake(toBake));
    }

    /**
     * Per-slot effects with no set check. HEAD runs only when f_46443_ is false, setting
     * m_20301_(300) and f_19611_ for 1440 ticks with ambient and visible both false. CHEST sets
     * f_35936_, and LEGS clears f_146810_ and calls m_7311_(0) and m_20095_(), both on either
     * side. FEET does nothing.
     */
    public void onArmorTick(ItemStack stack, Level level, Player player) {
        if (this.typeOfSlot() == EquipmentSlot.HEAD) {
            if (!level.f_46443_) {
                player.m_20301_(300);
                player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 1440, 0, false, false));
            }
        }else if (this.typeOfSlot() == EquipmentSlot.CHEST) {
            player.m_150110_().f_35936_ = true;
        } else if (this.typeOfSlot() == EquipmentSlot.LEGS) {
            player.f_146810_ = false;
            player.m_7311_(0);
            player.m_20095_();
        }
    }
    public Component getSpecialEffect() {
        // The key is Util.m_137492_ over "item" and this item's id in BuiltInRegistries.f_257033_,
        // with ".effect" appended.
        return Component.m_237115_(Util.m_137492_("item", BuiltInRegistries.f_257033_.m_7981_(this)) + ".effect");
    }

    /**
     * Per-tick handler for a set wearer, in order: f_20919_ is cleared on both sides; the server
     * strips harmful effects, eases the health delta and refreshes the shield; the player block
     * then runs recovery when m_21224_() holds.
     */
    public void when4SetTick(LivingEntity living, Level level) {
        if (living.f_20919_ > 0 && shouldNotDead(living)) living.f_20919_ = 0;
        if (!level.f_46443_) {
            // Copying into a new list before m_21195_ removes entries keeps the loop from
            // iterating a collection it is changing; Collections2.filter is a live view of that
            // copy.
            List<MobEffectInstance> effects = Lists.newArrayList(living.m_21220_());
            for(MobEffectInstance effectInstance : Collections2.filter(effects, e -> e.m_19544_().m_19483_() == MobEffectCategory.HARMFUL)) {
                living.m_21195_(effectInstance.m_19544_());
            }
            // Passes +0.1 at or below -1 and -0.1 at or above 1, and zeroes it otherwise, since
            // delta<1 always holds once the second test fails. Example: -2.5 goes to
            // addDelta(+0.1), while 0.7 is set to 0.
            float delta =EntityASMUtil.getHealthDelta(living);
            if (delta<=-1){
                EntityASMUtil.addDelta(living,0.1F);
            }else if (delta>=1){
                EntityASMUtil.addDelta(living,-0.1F);
            }else if (delta<1){
                EntityASMUtil.setHealthDelta(living,0);
            }
            IRunicShieldCapability state = ModCapabilities.getCapability(living, ModCapabilities.FE_SHIELD_EC);
            // Skipped when the FE_SHIELD_EC capability is absent; otherwise the same values are
            // pushed again whenever f_19797_ is a multiple of 10.
            if (state != null && living.f_19797_ % 10 == 0) {
                state.setMaxLifeTime(20481L);
                state.setPerCooldowns(20);
                state.setDamageResistance(shield_damage_reduction);
                state.setOutResistance(0.25F);
                state.setSpawnRunic(false);
                state.setLevel((short) 4936);
            }
        }
        if (living instanceof Player player) {
            // The ServerPlayer casts below need this block to run only when f_46443_ is false. The
            // XP cost is the respawn value times 10, negated and truncated: 6.55 gives -65.5,
            // passed as m_6756_(-65).
            if (player.m_21224_() && shouldNotDead(player)) {
                if (!level.f_46443_) {
                    player.m_6756_((int) (-getRespawnXP(player) * 10F));
                    ((ServerPlayer) player).f_8906_.m_9829_(new ClientboundSetExperiencePacket(player.f_36080_, player.f_36079_, player.f_36078_));
                    PacketHandler.playSound((ServerPlayer) player, SoundEvents.f_12275_, SoundSource.PLAYERS, 3F, 0.8F);
                    player.m_21153_(getRespawnXP(player));
                    EntityASMUtil.setHealthDelta(player,0);
                }
                // Reset on both sides, unlike the server-only steps above.
                player.f_20919_ = 0;
            }
            // Runs every tick for any player reaching this method, not only in the recovery case.
            player.m_21317_(0);
            // Client side and opt-in: Config.Client.fe_armor_no_delay must be set before
            // WrappedClient.setClickDelay(0) runs.
            if (level.f_46443_ &&Config.Client.fe_armor_no_delay) {
                WrappedClient.setClickDelay(0);
            }
        }
    }

    /**
     * Ignores the entity and blocks every HARMFUL category effect, the same category when4SetTick
     * strips.
     */
    public boolean immuneEffectsWhenSet(LivingEntity p_219018_, MobEffectInstance effectInstance) {
        return effectInstance.m_19544_().m_19483_() == MobEffectCategory.HARMFUL;
    }

    /**
     * Only the helmet piece blocks anything, and only the two effects f_216964_ and f_19610_.
     */
    public boolean immuneEffects(LivingEntity p_219017_, MobEffectInstance effectInstance) {
        if (this.f_265916_ == Type.HELMET) {
            MobEffect effect = effectInstance.m_19544_();
            return effect == MobEffects.f_216964_ || effect == MobEffects.f_19610_;
        }
        return false;
    }

    public void onArmorSetLivingAttack(LivingAttackEvent event) {
        LivingEntity entity = event.getEntity();
        // && binds tighter than ||, so this reads amount <= damage_reduction OR (m_21223_ at most
        // half of m_21233_ AND a Projectile from m_7640_). With damage_reduction at 128, a 50 hit
        // is always cancelled, and a 200 projectile hit only at half or below.
        if (event.getAmount() <= damage_reduction || (entity.m_21223_() <= entity.m_21233_() * 0.5F) &&
                event.getSource().m_7640_() instanceof Projectile) {
            event.setCanceled(true);
        }
    }

    public void onLivingAttack(LivingAttackEvent event,ItemStack armorStack) {
        // Per-piece check: attacks whose source carries the f_268745_ tag are cancelled only when
        // armorStack holds the leggings.
        if (event.getSource().m_269533_(DamageTypeTags.f_268745_) && armorStack.m_41720_() instanceof FantasyEndingArmorLeggings) {
            event.setCanceled(true);
        }
    }

    public void onArmorSetLivingDeath(LivingDeathEvent event) {
        // No set check here: any Player not m_7578_() with a positive f_36078_ or f_36080_ gets
        // the same recovery as in when4SetTick, and the death event is cancelled. The casts
        // require the player to be a ServerPlayer.
        if (event.getEntity() instanceof Player player) {
            if (!(player.m_7578_()) && (player.f_36078_ > 0 || player.f_36080_ > 0)) {
                player.m_6756_((int) (-getRespawnXP(player) * 10F));
                ((ServerPlayer) player).f_8906_.m_9829_(new ClientboundSetExperiencePacket(player.f_36080_, player.f_36079_, player.f_36078_));
                PacketHandler.playSound((ServerPlayer) player, SoundEvents.f_12275_, SoundSource.PLAYERS, 3F, 0.8F);
                player.m_21153_(getRespawnXP(player));
                EntityASMUtil.setHealthDelta(player,0);
                player.f_20919_ = 0;
                event.setCanceled(true);
            }
        }
    }

    public void onArmorSetLivingDamage(LivingDamageEvent event) {
        LivingEntity entity =event.getEntity();
        // Applies the same low-m_21223_ projectile rule as onArmorSetLivingAttack at the damage
        // event, without the amount threshold.
        if ((entity.m_21223_() <= entity.m_21233_() * 0.5F) &&
                event.getSource().m_7640_() instanceof Projectile) {
            event.setCanceled(true);
        }
    }

    public void injectExtraArmorAttributes(ArmorModifiersBuilder builder) {
        // Every modifier uses getUUIDForType except the second f_22276_ one, which takes
        // getUUID2ForType because modifiers on one attribute are keyed by UUID, while different
        // attributes may share one. ADDITION adds flat amounts (350 mana, 4 reach, 4 ds and 3 FE
        // damage); MULTIPLY_BASE scales by fractions (0.2 spell power, 0.15 resistances).
        builder.addModifier(AttributeRegistry.MAX_MANA.get(), new AttributeModifier(this.getUUIDForType(), "Max Mana", mana, AttributeModifier.Operation.ADDITION));
        builder.addModifier(AttributeRegistry.SPELL_POWER.get(), new AttributeModifier(this.getUUIDForType(), "Spell Power", spell_power, AttributeModifier.Operation.MULTIPLY_BASE));
        builder.addModifier(Attributes.f_22281_, new AttributeModifier(this.getUUIDForType(), "Armor modifier", damage_modifier, AttributeModifier.Operation.MULTIPLY_BASE));
        builder.addModifier(Attributes.f_22283_, new AttributeModifier(this.getUUIDForType(), "Armor modifier", damage_speed_modifier, AttributeModifier.Operation.MULTIPLY_BASE));
        builder.addModifier(Attributes.f_22276_, new AttributeModifier(this.getUUIDForType(), "Armor modifier", health_boost_modifier, AttributeModifier.Operation.ADDITION));
        builder.addModifier(Attributes.f_22276_, new AttributeModifier(this.getUUID2ForType(), "Armor modifier", health_boost_modifier2, AttributeModifier.Operation.MULTIPLY_BASE));
        builder.addModifier(ForgeMod.ENTITY_REACH.get(), new AttributeModifier(this.getUUIDForType(), "Weapon modifier", entity_reach_modifier, AttributeModifier.Operation.ADDITION));
        builder.addModifier(ModAttributes.getMagicDamageResistance(), new AttributeModifier(this.getUUIDForType(), "Armor modifier", magic_void_resistance, AttributeModifier.Operation.MULTIPLY_BASE));
        builder.addModifier(ModAttributes.getVoidDamageResistance(), new AttributeModifier(this.getUUIDForType(), "Armor modifier", magic_void_resistance, AttributeModifier.Operation.MULTIPLY_BASE));
        builder.addModifier(ModAttributes.getDsDamageResistance(), new AttributeModifier(this.getUUIDForType(), "Armor modifier", ds_resistance, AttributeModifier.Operation.MULTIPLY_BASE));
        builder.addModifier(ModAttributes.getDsDamage(), new AttributeModifier(this.getUUIDForType(), "Armor modifier", ds_damage_modifier, AttributeModifier.Operation.ADDITION));
        builder.addModifier(ModAttributes.getFeDamageResistance(), new AttributeModifier(this.getUUIDForType(), "Armor modifier", fe_resistance, AttributeModifier.Operation.MULTIPLY_BASE));
        builder.addModifier(ModAttributes.getFeDamage(), new AttributeModifier(this.getUUIDForType(), "Armor modifier", fe_damage_modifier, AttributeModifier.Operation.ADDITION));
        builder.addModifier(ModAttributes.EVASION.get(), new AttributeModifier(this.getUUIDForType(), "Armor modifier", evasion, AttributeModifier.Operation.ADDITION));
    }
}
