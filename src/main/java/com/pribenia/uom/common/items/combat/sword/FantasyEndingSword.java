/*
 * Implements a sword item whose server-side combat logic runs through static methods and shares
 * all per-stack state through the stack's CompoundTag. onLeftClickEntity, or m_7579_ for
 * non-player wielders, leads to onFeWeaponClickEntity. That method hits the clicked entity, sweeps
 * nearby entities through sweepDealDamage and increments "DamagedEntityByFeSword". The block
 * handler reads that counter on later attack events to fire an area burst, and it also cancels
 * attacks on a player who is using an item SpecialItemCheck accepts. The kill total raises
 * attribute modifiers through addModifier, and onInventoryTick decays a hit combo after a
 * cooldown.
 */
package com.pribenia.uom.common.items.combat.sword;

import com.pribenia.endinglib.mixin.accessor.AccessorLivingEntity;
import com.pribenia.uom.auto.AutoRegisterManager;
import com.pribenia.uom.auto.anno.AutoItemRegister;
import com.pribenia.uom.client.component.LoreHelper;
import com.pribenia.uom.client.component.MegaFont;
import com.pribenia.uom.common.attribute.ModAttributes;
import com.pribenia.uom.common.damagesource.ModDamageSources;
import com.pribenia.uom.common.items.FadedTooltipExpends;
import com.pribenia.uom.common.items.ModTiers;
import com.pribenia.uom.common.items.SpecialItemCheck;
import com.pribenia.uom.common.items.combat.KillsCountItem;
import com.pribenia.uom.common.items.combat.ShockwaveWeapon;
import com.pribenia.uom.common.network.PacketHandler;
import com.pribenia.uom.common.network.s2c.render.RGBStrikeRendererPacket;
import com.pribenia.uom.common.network.s2c.render.StarExplodeRendererPacket;
import com.pribenia.uom.common.register.ModMobEffects;
import com.pribenia.uom.common.register.ModSoundEvents;
import com.pribenia.uom.common.register.TargetRegister;
import com.pribenia.uom.compat.SafeClass;
import com.pribenia.uom.util.entity.EntityASMUtil;
import com.pribenia.uom.util.entity.EntityActuallyHurt;
import com.pribenia.uom.util.helper.FlashSoundPlayer;
import com.pribenia.uom.util.other.MathUtils;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.entity.PartEntity;
import net.minecraftforge.event.ItemAttributeModifierEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

/**
 * The two Forge handlers are static, so the FORGE-bus subscription needs no instance. Everything
 * that must survive between calls is kept in each stack's tag under COMBO_TAG, COMBO_COOLTIME_TAG,
 * "DamagedEntityByFeSword" and "KillsCount".
 */
@AutoItemRegister(value = "fantasy_ending_sword", priority = -4936)
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
public class FantasyEndingSword extends InfiniteDamageSwordItem implements KillsCountItem, FadedTooltipExpends, ShockwaveWeapon {
    /**
     * Ticks left before the combo starts to decay; m_7579_ resets it to 40 on every hit and
     * onInventoryTick lowers it by one per call.
     */
    public static final String COMBO_COOLTIME_TAG = "ComboCooltime";
    /**
     * Hit combo count; m_7579_ raises it by one per hit, onInventoryTick lowers it once the
     * cooldown reaches zero, and a value above 5 enables the extra sound in onLeftClickEntity.
     */
    public static final String COMBO_TAG = "ComboTimes";

    public FantasyEndingSword() {
        super(ModTiers.FANTASY_ENDING, 4, -1.5F, new Properties().m_41487_(1).m_41486_().m_41497_(Rarity.EPIC));
    }

    /**
     * Holds two independent checks that can both act on one event. The first needs the source's
     * m_7639_ entity to be a Player whose m_21205_ stack is this sword. The second needs the
     * attacked entity to be a player with m_6117_ true whose m_21211_ stack is a Fe item.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void block(LivingAttackEvent event) {
        if (event.getSource().m_7639_() instanceof Player player && player.m_21205_().m_41720_() instanceof FantasyEndingSword sword) {
            LivingEntity entity = event.getEntity();
            ItemStack stack = player.m_21205_();
            // The counter is only read and reset here while the level's f_46443_ is false;
            // onFeWeaponClickEntity does the incrementing.
            if (!player.m_9236_().f_46443_) {
                CompoundTag tag = stack.m_41784_();
                // every seventh hit releases a burst that pushes away and damages everything nearby
                if (tag.m_128451_("DamagedEntityByFeSword") == 7) {
                    // The burst effect packet goes to all clients and is centred on the entity
                    // that was attacked, not on the player.
                    PacketHandler.sendToAll(new StarExplodeRendererPacket(new Vector3f((float) entity.m_20185_(), (float) entity.m_20186_(), (float) entity.m_20189_())));
                    // The search box reaches 24 blocks each way from the player's box and leaves
                    // out the player, and handledEntities can narrow the result further.
                    for (Entity entity1 : sword.handledEntities(player.m_9236_().m_45933_(player, player.m_20191_().m_82377_(24.0, 24.0, 24.0)), stack)) {
                        if (entity1 instanceof LivingEntity livingEntity) {
                            // The push adds 0.3 times the offset from player to entity, so farther
                            // entities are pushed harder; an entity 10 blocks east gains 3 of
                            // eastward motion.
                            Vec3 vec3 = entity1.m_20184_().m_82549_(entity1.m_20182_().m_82546_(player.m_20182_()).m_82490_(0.30000001192092896));
                            entity1.m_20256_(vec3);
                            // When a ServerPlayer has f_19864_ set, the new motion goes straight
                            // to that player's f_8906_ connection, after which the flag is cleared
                            // and vec3 is applied again.
                            if (entity1 instanceof ServerPlayer && entity1.f_19864_) {
                                ((ServerPlayer) entity1).f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(entity1));
                                entity1.f_19864_ = false;
                                entity1.m_20256_(vec3);
                            }

                            // Math.random() * 6 - 3 lies in [-3, 3), so each entity takes from 53
                            // up to just under 59, using the m_269425_ source.
                            livingEntity.m_6469_(livingEntity.m_269291_().m_269425_(), 56.0F + (float) (Math.random() * 6 - 3));
                            // These two fields are set after the m_6469_ call, so they replace
                            // whatever values that call left.
                            livingEntity.f_19802_ = 0;
                            livingEntity.f_20916_ = 10;
                        }
                    }

                    // Resetting to zero restarts the count, so the next burst needs another seven
                    // increments.
                    tag.m_128405_("DamagedEntityByFeSword", 0);
                    player.m_216990_(SoundEvents.f_12514_);
                } else if (tag.m_128451_("DamagedEntityByFeSword") > 7) {
                    tag.m_128405_("DamagedEntityByFeSword", 0);
                }
            }
        }


        // using a Fe item cancels attacks coming from the front and hits the attacker back
        if (event.getEntity() instanceof Player player && (player.m_6117_() && SpecialItemCheck.isFeItem(player.m_21211_()))) {
            // Sources whose m_7270_ position is null are never deflected.
            Vec3 vec3 = event.getSource().m_7270_();
            if (vec3 != null) {

                // vec32 comes from the source position and the player position, normalized, and
                // then has y zeroed. It is no longer unit length after that, but only the sign of
                // its dot product with vec31 is used.
                Vec3 vec31 = player.m_20252_(1.0F);
                Vec3 vec32 = vec3.m_82505_(player.m_20182_()).m_82541_();
                vec32 = new Vec3(vec32.f_82479_, 0.0, vec32.f_82481_);
                if (vec32.m_82526_(vec31) < 0.0) {
                    // The pitch lands between 0.8 and 1.2 because m_188501_ is scaled by 0.4.
                    player.m_5496_(SoundEvents.f_12346_, 1.0F, 0.8F + player.m_9236_().f_46441_.m_188501_() * 0.4F);

                    // The attacker takes back 40% of the incoming amount, so 10 gives 4.
                    // Non-player attackers are always hit back. A player attacker is hit back only
                    // while its m_6117_ is true and the stack in its m_7655_ hand is not this
                    // sword.
                    Entity entity = event.getSource().m_7639_();
                    if (entity != null) {
                        if (!(entity instanceof Player p)) {
                            entity.m_6469_(ModDamageSources.causeDeathFeDamage(entity), event.getAmount() / 2.5F);
                        } else if (p.m_6117_() && !p.m_21120_(p.m_7655_()).m_150930_(AutoRegisterManager.ITEM_ARH().get(FantasyEndingSword.class))) {
                            entity.m_6469_(ModDamageSources.causeDeathFeDamage(entity), event.getAmount() / 2.5F);
                        }
                    }
                    // Cancelling happens whenever the front check passes, even if there is no
                    // entity to hit back.
                    event.setCanceled(true);
                }
            }
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void addModifier(ItemAttributeModifierEvent event) {
        // Each bonus is kills/128 in the main hand or kills/256 in the off hand, clamped to its
        // own cap. At 640 kills the main hand gives reach 2.5 + 2 (clamped from 5), Ds damage 6 +
        // 5 and Fe damage 14 + 5. The reach bonus stops growing at 256 kills, and the main-hand Fe
        // bonus at 10880.
        if (event.getItemStack().m_150930_(AutoRegisterManager.ITEM_ARH().get(FantasyEndingSword.class))) {
            if (event.getSlotType() == EquipmentSlot.MAINHAND) {
                event.addModifier(ForgeMod.ENTITY_REACH.get(), new AttributeModifier(TargetRegister.BASE_ATTACK_RANGE_UUID, "Weapon modifier", 2.5F + Mth.m_14036_(FantasyEndingSword.killsCount(event.getItemStack()) / 128.0F, 0.0F, 2.0F), AttributeModifier.Operation.ADDITION));
                event.addModifier(ModAttributes.getDsDamage(), new AttributeModifier(TargetRegister.BASE_DREAM_SHADOW_DAMAGE_MAINHAND_UUID, "Weapon modifier", 6.0F + Mth.m_14036_(FantasyEndingSword.killsCount(event.getItemStack()) / 128.0F, 0.0F, 33.0F), AttributeModifier.Operation.ADDITION));
                event.addModifier(ModAttributes.getFeDamage(), new AttributeModifier(TargetRegister.BASE_FANTASY_ENDING_DAMAGE_MAINHAND_UUID, "Weapon modifier", 14.0F + Mth.m_14036_(FantasyEndingSword.killsCount(event.getItemStack()) / 128.0F, 0.0F, 85.0F), AttributeModifier.Operation.ADDITION));
            } else if (event.getSlotType() == EquipmentSlot.OFFHAND) {
                // The off-hand bonuses grow half as fast; the Fe bonus caps at 66 after 16896
                // kills.
                event.addModifier(ModAttributes.getDsDamage(), new AttributeModifier(TargetRegister.BASE_DREAM_SHADOW_DAMAGE_OFFHAND_UUID, "Weapon modifier", 8.0F + Mth.m_14036_(FantasyEndingSword.killsCount(event.getItemStack()) / 256.0F, 0.0F, 36.0F), AttributeModifier.Operation.ADDITION));
                event.addModifier(ModAttributes.getFeDamage(), new AttributeModifier(TargetRegister.BASE_FANTASY_ENDING_DAMAGE_OFFHAND_UUID, "Weapon modifier", 16.0F + Mth.m_14036_(FantasyEndingSword.killsCount(event.getItemStack()) / 256.0F, 0.0F, 66.0F), AttributeModifier.Operation.ADDITION));
            }
        }
    }

    /**
     * Written through addKillsCount, which onFeWeaponClickEntity calls after each strike.
     */
    public static int killsCount(ItemStack itemStack) {
        return itemStack.m_41784_().m_128451_("KillsCount");
    }

    /**
     * Called from m_7373_ only while Screen.m_96638_() is true: the kill line comes first, then
     * the dark-gray translated line.
     */
    public static void appendShiftKeydownText(ItemStack itemStack, List<Component> itemLores) {
        LoreHelper.applyKillsCount(itemStack, itemLores);
        itemLores.add(Component.m_237115_("item.fantasy_ending.fantasy_ending_sword.hovered3").m_130940_(ChatFormatting.DARK_GRAY));
    }

    /**
     * Builds one DamageSource per factory method of me's m_269291_, giving 32 entries, plus one
     * more when me is a Player. sweepDealDamage passes the hit entity as iCausedDamage and the
     * attacker as me, so the per-source damage is repeated that many times.
     */
    public static List<DamageSource> damageSourcesFromForge(Entity iCausedDamage, LivingEntity me) {
        List<DamageSource> list = new ArrayList<>();
        list.add(me.m_269291_().m_269230_(iCausedDamage));
        list.add(me.m_269291_().m_269325_());
        list.add(me.m_269291_().m_269354_());
        list.add(me.m_269291_().m_269254_());
        list.add(me.m_269291_().m_269063_());
        list.add(me.m_269291_().m_269483_());
        list.add(me.m_269291_().m_269036_(iCausedDamage, me));
        list.add(me.m_269291_().m_269109_());
        list.add(me.m_269291_().m_268989_());
        list.add(me.m_269291_().m_269103_(iCausedDamage));
        list.add(me.m_269291_().m_269515_());
        list.add(me.m_269291_().m_269264_());
        list.add(me.m_269291_().m_269047_());
        list.add(me.m_269291_().m_269387_());
        list.add(me.m_269291_().m_269318_());
        list.add(me.m_269291_().m_269104_(iCausedDamage, me));
        list.add(me.m_269291_().m_269233_());
        list.add(me.m_269291_().m_269548_());
        list.add(me.m_269291_().m_269299_(iCausedDamage, me));
        list.add(me.m_269291_().m_269425_());
        list.add(me.m_269291_().m_269333_(me));
        list.add(me.m_269291_().m_269364_(me));
        list.add(me.m_269291_().m_269549_());
        list.add(me.m_269291_().m_287287_());
        // Only this entry depends on me being a Player, which is why the list length varies.
        if (me instanceof Player player) {
            list.add(me.m_269291_().m_269075_(player));
        }

        list.add(me.m_269291_().m_269571_());
        list.add(me.m_269291_().m_269064_());
        list.add(me.m_269291_().m_269285_(me));
        list.add(me.m_269291_().m_269396_(me));
        list.add(me.m_269291_().m_269555_());
        list.add(me.m_269291_().m_269374_(iCausedDamage));
        list.add(me.m_269291_().m_269525_(iCausedDamage, me));
        list.add(me.m_269291_().m_269251_());

        return list;
    }

    /**
     * Each living entity is hurt once per source from damageSourcesFromForge, with two halves of
     * amount per source. Assuming every call lands, a player attacker can deal up to 33 times
     * amount.
     */
    public static void sweepDealDamage(List<Entity> entities, LivingEntity attacker, float amountScale) {
        for (Entity entityHit : entities) {
            if (entityHit instanceof LivingEntity living) {
                // The scale falls linearly from full at f_19802_ 0 to half at f_19802_ 20; with
                // amountScale 8 and f_19802_ 10, amount is 8 * 0.75 = 6.
                float amount = amountScale * ((1.0F - living.f_19802_ / 20.0F) * 0.5F + 0.5F);

                // Both effects last 60 ticks, with amplifiers 3 and 7, and are reapplied on every
                // sweep hit.
                living.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 60, 3));
                living.m_7292_(new MobEffectInstance(ModMobEffects.BAN_HEALING.get(), 60, 7));

                // A player target's main-hand item is put on cooldown for 40 ticks plus
                // m_188503_(20).
                if (living.m_21205_() != ItemStack.f_41583_ && living instanceof Player player) {
                    player.m_36335_().m_41524_(player.m_21205_().m_41720_(), 40 + player.m_217043_().m_188503_(20));
                }

                if (attacker instanceof Player player) {
                    FantasyEndingSword.knockBack(player, entityHit);
                }

                // Each source goes through both EntityActuallyHurt.actuallyHurt and m_6469_. Both
                // calls are guarded by m_21224_, so once it reports true the remaining sources do
                // nothing.
                EntityActuallyHurt entityActuallyHurt = new EntityActuallyHurt(living);
                for (DamageSource damageSource : damageSourcesFromForge(living, attacker)) {
                    if (!living.m_21224_()) {
                        entityActuallyHurt.actuallyHurt(damageSource, amount / 2.0F);
                    }
                    if (!living.m_21224_()) {
                        living.m_6469_(damageSource, amount / 2.0F);
                    }
                }
            }
        }
    }

    /**
     * Returns false only when the level's f_46443_ is true and true in every other case, whether
     * or not anything was hurt. onSwordClickEntity always passes true for both flags.
     */
    public static boolean onFeWeaponClickEntity(ItemStack itemStack, LivingEntity living, Entity entity, boolean isParkourStrike, boolean damageArmor) {
        if (living.m_9236_().f_46443_) {
            return false;
        }
        // Non-player wielders use a fixed strength of 0.8. damageScale = 0.2 + s*s*0.8 gives 1.0
        // at s = 1, 0.712 at s = 0.8 and 0.4 at s = 0.5. A false damageArmor skips this and forces
        // 1.0.
        float attackStrength = 0.8F;
        if (living instanceof Player player) {
            attackStrength = player.m_36403_(0.5F);
        }
        float damageScale = 0.2F + attackStrength * attackStrength * 0.8F;
        if (!damageArmor) {
            damageScale = 1.0F;
        }


        // The box centre is raised by 0.3 of m_20206_ and pushed along m_20156_ scaled by 1.85,
        // 0.35 and 1.85. The box measures 6.5 by 3.25 by 6.5, and the clicked entity stays in the
        // list if it falls inside.
        float range = 3.25F;
        float forward = 1.85F;
        Vec3 vec3 = living.m_20182_().m_82520_(0.0, living.m_20206_() * 0.3F, 0.0).m_82549_(living.m_20156_().m_82542_(forward, 0.3499999940395355, forward));
        Level level = living.m_9236_();
        List<Entity> entityList = level.m_45933_(living, AABB.m_165882_(vec3, range * 2.0F, range, range * 2.0F));
        // handledEntities filters only when a Player wields this sword; other wielders and items
        // sweep the raw list.
        if (itemStack.m_41720_() instanceof FantasyEndingSword feSword && living instanceof Player) {
            entityList = feSword.handledEntities(entityList, itemStack);
        }

        if (isParkourStrike) {
            // The first angle is m_146909_ with m_188501_() * 60 - 30 added, and the second is
            // m_146908_ unchanged.
            PacketHandler.sendToAll(new RGBStrikeRendererPacket(vec3.m_252839_(), living.m_146909_() + living.m_217043_().m_188501_() * 60.0F - 30.0F, living.m_146908_()));
        }

        boolean success = false;

        // The last damage source is set before EntityActuallyHurt.died is read, so success records
        // the target's state before this strike. Non-living entities that are not PartEntity parts
        // and pass m_6084_ are removed as DISCARDED instead.
        DamageSource feSource = ModDamageSources.causeDeathFeDamage(living);
        if (entity instanceof LivingEntity entity1) {
            ((AccessorLivingEntity) entity1).setLastDamageSource(feSource);
            success = EntityActuallyHurt.died(entity1);
        } else {
            if (!(entity instanceof PartEntity<?>) && entity.m_6084_()) {
                entity.m_142467_(Entity.RemovalReason.DISCARDED);
                entity.invalidateCaps();
                entity.m_146850_(GameEvent.f_223707_);
                entity.m_6074_();
            }
        }

        // The sweep runs before the main target's direct damage, so a clicked entity inside the
        // box is swept first.
        sweepDealDamage(entityList, living, 8.0F * damageScale);

        if (entity instanceof LivingEntity entity1) {
            ((AccessorLivingEntity) entity1).setLastDamageSource(feSource);
            CompoundTag compoundTag = itemStack.m_41784_();
            // The block handler compares this count against 7 on later attack events.
            compoundTag.m_128405_("DamagedEntityByFeSword", compoundTag.m_128451_("DamagedEntityByFeSword") + 1);
            EntityActuallyHurt entityActuallyHurt = new EntityActuallyHurt(entity1);
            // Targets whose type description id starts with "entity.dummmmmmy" skip both direct
            // damage steps.
            if (!entity1.m_6095_().m_20675_().startsWith("entity.dummmmmmy")) {
                if (!SafeClass.isGoetyRevLoaded() || !SafeClass.isApollyon(entity1)) {
                    // The delta is -(15 + FeDamage/10 + m_188503_(5) + 0.5% of max health + 0.5%
                    // of health) * damageScale. With FeDamage 19, a draw of 2, max health 200 and
                    // health 100, that is -20.4. It is skipped when both SafeClass checks hold.
                    EntityASMUtil.addDelta(entity1, -((15.0F + (float) living.m_21133_(ModAttributes.getFeDamage()) / 10 + living.m_217043_().m_188503_(5) + entity1.m_21233_() * 0.005F + entity1.m_21223_() * 0.005F) * damageScale));
                }

                if (!entity1.m_21224_()) {
                    // Uses the same formula minus the FeDamage term, with its own m_188503_ draw,
                    // so the two amounts usually differ.
                    entityActuallyHurt.actuallyHurt(feSource, (15 + living.m_217043_().m_188503_(5) + entity1.m_21233_() * 0.005F + entity1.m_21223_() * 0.005F) * damageScale, true);
                }

                ((AccessorLivingEntity) entity1).setLastDamageSource(feSource);
            }

            // f_20919_ goes back to zero while m_21224_ is false, even after the damage above.
            if (!entity1.m_21224_() && entity1.f_20919_ > 0) {
                entity1.f_20919_ = 0;
            }

            // The death sound plays only for a target that now passes m_21224_ but was not already
            // reported by died before the strike.
            if (entity1.m_21224_() && !success) {
                entityActuallyHurt.playDeathSound();
            }

        }

        if (itemStack.m_41720_() instanceof KillsCountItem killsCountItem) {
            // The int cast applies to the count before the division, so this is integer division:
            // 5 fallen entities add 2 kills and 1 adds none.
            killsCountItem.addKillsCount(itemStack, (int) entityList.stream().filter(e -> e instanceof LivingEntity living1 && living1.m_21223_() <= 0.0F).count() / 2);
        }

        return true;
    }

    /**
     * Runs only when m_6097_ is true and m_7313_(player) is false. The push needs a positive
     * scaled attack damage or a positive enchantment bonus, and its direction comes from the
     * player's m_146908_ angle converted from degrees to radians.
     */
    public static void knockBack(Player player, Entity target) {
        if (target.m_6097_() && !target.m_7313_(player)) {
            float amount = (float) player.m_21133_(Attributes.f_22281_);
            float amount2;
            if (target instanceof LivingEntity) {
                amount2 = EnchantmentHelper.m_44833_(player.m_21205_(), ((LivingEntity) target).m_6336_());
            } else {
                amount2 = EnchantmentHelper.m_44833_(player.m_21205_(), MobType.f_21640_);
            }

            float attackStrength = player.m_36403_(0.5F);
            amount *= 0.2F + attackStrength * attackStrength * 0.8F;
            amount2 *= attackStrength;
            if (amount > 0.0F || amount2 > 0.0F) {
                // Knockback is the attribute plus the enchantment level, with 1 more when m_20142_
                // is true and strength is above 0.9.
                boolean fullyCharged = attackStrength > 0.9F;
                float knockback = 0.0F;
                knockback += (float) player.m_21133_(Attributes.f_22282_);
                knockback += EnchantmentHelper.m_44894_(player);
                if (player.m_20142_() && fullyCharged) {
                    player.m_216990_(SoundEvents.f_12314_);
                    ++knockback;
                }
                // Motion is captured before the push. For a ServerPlayer target with f_19864_ set,
                // the pushed motion is sent and then the old motion is restored on this side.
                Vec3 vec3 = target.m_20184_();

                if (knockback > 0.0F) {
                    if (target instanceof LivingEntity) {
                        ((LivingEntity) target).m_147240_(knockback * 0.5F, MathUtils.sin(player.m_146908_() * ((float) Math.PI / 180F)), -MathUtils.cos(player.m_146908_() * ((float) Math.PI / 180F)));
                    } else {
                        target.m_5997_(-MathUtils.sin(player.m_146908_() * ((float) Math.PI / 180F)) * knockback * 0.5F, 0.1, MathUtils.cos(player.m_146908_() * ((float) Math.PI / 180F)) * knockback * 0.5F);
                    }

                    // The player's horizontal motion is cut to 60% only when knockback was
                    // applied.
                    player.m_20256_(player.m_20184_().m_82542_(0.6, 1.0, 0.6));
                    player.m_6858_(false);
                }


                if (target instanceof ServerPlayer && target.f_19864_) {
                    ((ServerPlayer) target).f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(target));
                    target.f_19864_ = false;
                    target.m_20256_(vec3);
                }

                if (target instanceof LivingEntity) {
                    EnchantmentHelper.m_44823_((LivingEntity) target, player);
                }

                EnchantmentHelper.m_44896_(player, target);

                player.m_36399_(0.1F);
            }
        }
    }

    @Override
    public boolean onDroppedByPlayer(ItemStack item, Player player) {
        return super.onDroppedByPlayer(item, player);
    }


    /**
     * Player wielders go through onLeftClickEntity, so only non-player attackers trigger the
     * strike here. Every call still raises the combo and resets its cooldown to 40.
     */
    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        if (!(attacker instanceof Player)) onSwordClickEntity(stack, attacker, target);
        CompoundTag tag = stack.m_41784_();
        tag.m_128405_(COMBO_TAG, tag.m_128451_(COMBO_TAG) + 1);
        tag.m_128405_(COMBO_COOLTIME_TAG, 40);
        return super.m_7579_(stack, target, attacker);
    }

    @Override
    public boolean onLeftClickEntity(ItemStack stack, Player player, Entity entity) {
        // Swapping a part for its parent makes the sound, m_6598_ and the strike act on the whole
        // entity.
        if (entity instanceof PartEntity<?> partEntity) {
            entity = partEntity.getParent();
        }

        if (entity.m_6084_()) {
            FlashSoundPlayer.randPlaySound(player);

            // The combo sound needs a combo above 5 and passes a coin flip, at volume 0.15; when
            // the two m_188501_ draws are equal the pitch is 1.25.
            if (stack.m_41784_().m_128451_(COMBO_TAG) > 5 && Math.random() > 0.5)
                player.m_5496_(ModSoundEvents.COMBO_1.get(), 0.15F, ((player.m_217043_().m_188501_() - player.m_217043_().m_188501_()) * 0.2F + 1.0F) / 0.8F);
        }
        if (entity instanceof LivingEntity living) {
            living.m_6598_(player);
        }
        // The result of onSwordClickEntity is ignored; the return value comes from super.
        onSwordClickEntity(stack, player, entity);
        return super.onLeftClickEntity(stack, player, entity);
    }

    public boolean onSwordClickEntity(ItemStack stack, LivingEntity living, Entity entity) {
        return onFeWeaponClickEntity(stack, living, entity, true, true);
    }

    @Override
    public void onInventoryTick(ItemStack stack, Level world, Player player, int slotIndex, int selectedIndex) {
        // With combo 10 and a fresh cooldown of 40, the first 40 calls count the cooldown down and
        // the next 10 bring the combo to zero, 50 calls in all. The clamp also cuts any value
        // above 16 down to 16 on the first decay step.
        CompoundTag tag = stack.m_41784_();
        if (tag.m_128451_(COMBO_COOLTIME_TAG) <= 0) {
            tag.m_128405_(COMBO_COOLTIME_TAG, 0);
            tag.m_128405_(COMBO_TAG, Mth.m_14045_(tag.m_128451_(COMBO_TAG) - 1, 0, 16));

        } else if (tag.m_128451_(COMBO_COOLTIME_TAG) > 0) {
            tag.m_128405_(COMBO_COOLTIME_TAG, tag.m_128451_(COMBO_COOLTIME_TAG) - 1);
        }
        super.onInventoryTick(stack, world, player, slotIndex, selectedIndex);
    }

    @Override
    public void m_7373_(ItemStack itemStack, @Nullable Level level, List<Component> itemLores, TooltipFlag flag) {
        // The fantasy lore is always added; the shift-only text replaces the hint only while
        // Screen.m_96638_() is true.
        super.m_7373_(itemStack, level, itemLores, flag);
        LoreHelper.applyFantasyEnding(itemLores);
        if (Screen.m_96638_()) {
            FantasyEndingSword.appendShiftKeydownText(itemStack, itemLores);
        } else {
            LoreHelper.applyShiftShowItemEffect(itemLores);
        }
    }

    @Override
    public @NotNull AABB getSweepHitBox(@NotNull ItemStack stack, @NotNull Player player, @NotNull Entity target) {
        return target.m_20191_().m_82377_(1.2, 0.32, 1.2);
    }

    @Override
    public boolean canDisableShield(ItemStack stack, ItemStack shield, LivingEntity entity, LivingEntity attacker) {
        // Returns true for every shield and attacker.
        return true;
    }

    @Override
    public boolean makesPiglinsNeutral(ItemStack stack, LivingEntity wearer) {
        return true;
    }

    @Override
    public Component m_7626_(ItemStack pStack) {
        return Component.m_237115_("item.fantasy_ending.fantasy_ending_sword");
    }

    @Override
    public int m_8105_(ItemStack itemStack) {
        return 0x11940;
    }

    @Override
    public UseAnim m_6164_(ItemStack itemStack) {
        return UseAnim.CUSTOM;
    }

    /**
     * Starts use of the stack in the given hand via m_6672_, so m_5929_ runs while it is held and
     * getArmPose picks SWORD_BLOCK.
     */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand usedHand) {
        player.m_6672_(usedHand);
        return InteractionResultHolder.m_19096_(player.m_21120_(usedHand));
    }

    @Override
    public void m_5929_(Level level, LivingEntity player, ItemStack stack, int timeLeft) {
        // On each use tick, a wielder below max health is healed by 1, and the effect is reapplied
        // for 2 ticks at amplifier 0.
        if (player.m_21223_() < player.m_21233_()) {
            player.m_5634_(1);
        }
        player.m_7292_(new MobEffectInstance(MobEffects.f_19618_, 2, 0));
    }

    @Override
    public void initializeClient(@NotNull Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            @Override
            public @Nullable Font getFont(ItemStack stack, FontContext context) {
                return MegaFont.FantasyFont;
            }

            @Override
            public boolean applyForgeHandTransform(PoseStack poseStack, LocalPlayer player, HumanoidArm arm, ItemStack itemInHand, float partialTick, float equipProcess, float swingProcess) {
                // Hand transforms are delegated unchanged to SwordItemBlock.
                return SwordItemBlock.applyForgeHandTransform(poseStack, player, arm, itemInHand, partialTick, equipProcess, swingProcess);
            }

            @Override
            public HumanoidModel.@NotNull ArmPose getArmPose(LivingEntity entityLiving, InteractionHand hand, ItemStack itemStack) {
                // The stack is compared by reference, so only the exact stack in use gets
                // SWORD_BLOCK, and every other case gets ITEM.
                return entityLiving.m_6117_() && entityLiving.m_21211_() == itemStack ? SwordItemBlock.SWORD_BLOCK : HumanoidModel.ArmPose.ITEM;
            }
        });
    }

    @Override
    public int expends() {
        return 3;
    }

    @Override
    public int tooltips() {
        return 1;
    }
}
