/*
 * A sword item that also listens on the Forge event bus and keeps per-stack counters in the
 * stack's tag. A combo count rises with each hit and decays during inventory ticks, a hit counter
 * releases an area shockwave on every seventh counted hit, and a kill count scales reach and
 * dream-shadow damage modifiers. While a player is using a dream-shadow item, attacks that pass a
 * facing check are cancelled and part of their damage is sent back, and during use of this sword
 * the user slowly regains health. Client extensions give it a custom font, a hand transform and a
 * blocking arm pose.
 */
package com.pribenia.uom.common.items.combat.sword;

import com.pribenia.uom.auto.AutoRegisterManager;
import com.pribenia.uom.auto.anno.AutoItemRegister;
import com.pribenia.uom.client.component.LoreHelper;
import com.pribenia.uom.client.component.MegaFont;
import com.pribenia.uom.common.attribute.ModAttributes;
import com.pribenia.uom.common.context.ItemRarityContext;
import com.pribenia.uom.common.damagesource.ModDamageSources;
import com.pribenia.uom.common.items.ModTiers;
import com.pribenia.uom.common.items.SpecialItemCheck;
import com.pribenia.uom.common.items.combat.KillsCountItem;
import com.pribenia.uom.common.items.combat.ShockwaveWeapon;
import com.pribenia.uom.common.network.PacketHandler;
import com.pribenia.uom.common.network.s2c.render.ShockWaveRenderPacket;
import com.pribenia.uom.common.register.ModSoundEvents;
import com.pribenia.uom.common.register.TargetRegister;
import com.pribenia.uom.util.helper.FlashSoundPlayer;
import com.mojang.blaze3d.vertex.PoseStack;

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
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.event.ItemAttributeModifierEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@AutoItemRegister("dream_shadow_sword")
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
public class DreamShadowSword extends OneSpellSword implements KillsCountItem, ShockwaveWeapon {
    /**
     * Tag key for the ticks left before the combo starts to decay; each hit sets it to 40 and
     * inventory ticks count it down.
     */
    public static final String COMBO_COOLTIME_TAG = "ComboCooltime";
    /**
     * Tag key for the combo count; each hit raises it by one, and above 5 it lets the attack
     * handler play an extra sound about half the time.
     */
    public static final String COMBO_TAG = "ComboTimes";
    public DreamShadowSword() {
        super(ModTiers.DREAM_SHADOW,4, -2.2f, new Item.Properties().m_41487_(1).m_41486_().m_41497_(ItemRarityContext.DREAM()));
    }

    /**
     * Runs at HIGH priority for every attack event and handles two independent cases: the attacker
     * wields this sword in the main hand, and the victim is a player using a dream-shadow item.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void block(LivingAttackEvent event) {
        if(event.getSource().m_7639_() instanceof Player player && player.m_21205_().m_41720_() instanceof DreamShadowSword sword){
            ItemStack stack = player.m_21205_();
            LivingEntity user = event.getEntity();
            if(stack.m_41784_().m_128451_(COMBO_TAG)>5 && Math.random()>0.5)
                player.m_5496_(ModSoundEvents.COMBO_1.get(), 0.15f, ((player.m_217043_().m_188501_() - player.m_217043_().m_188501_()) * 0.2f + 1.0f) / 0.8F);
            player.m_5496_(SoundEvents.f_11896_, 0.5F, 2.0F - player.m_217043_().m_188501_() * 0.7F + 0.2f);
            player.m_5496_(SoundEvents.f_11895_, 0.5F, 2.0F - player.m_217043_().m_188501_() * 0.7F + 0.2f);
            // The shockwave counter only advances on the server and only when the target's
            // f_20916_ is at or below 0.
            if(user.f_20916_<=0 && !player.m_9236_().f_46443_){
                CompoundTag nbt = stack.m_41784_();
                // The count runs from 1 to 7 and is reset to 0 after the shockwave fires.
                nbt.m_128405_("DamagedEntityByFeSword", nbt.m_128451_("DamagedEntityByFeSword") + 1);
                // Every seventh hit releases a shockwave that pushes away and damages nearby entities
                if(nbt.m_128451_("DamagedEntityByFeSword") == 7){
                    // All clients are sent a render packet carrying the player's entity id.
                    PacketHandler.sendToAll(new ShockWaveRenderPacket(player.m_19879_()));
                    // Candidates are the entities in the player's box grown by 16 on each axis,
                    // narrowed by handledEntities.
                    for (Entity ite : sword.handledEntities(player.m_9236_().m_45933_(player, player.m_20191_().m_82377_(16, 16, 16)), stack)) {
                        // The push is current motion plus 0.3 times the offset from the player, so
                        // an entity 10 blocks east gains 3 along x and farther entities are pushed
                        // harder.
                        Vec3 vector3d = ite.m_20184_().m_82549_(ite.m_20182_().m_82546_(player.m_20182_()).m_82490_(0.3F));
                        ite.m_20256_(vector3d);
                        // For server players whose f_19864_ flag is set, the motion is sent
                        // straight to their connection, then the flag is cleared and the motion
                        // reapplied.
                        if (ite instanceof ServerPlayer && ite.f_19864_) {
                            ((ServerPlayer)ite).f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(ite));
                            ite.f_19864_ = false;
                            ite.m_20256_(vector3d);
                        }
                        if(ite instanceof LivingEntity living){
                            // f_19802_ is zeroed before the hit and f_20916_ is set to 10 after
                            // it; the damage is 18 plus a random -3 to 3, so from 15 up to 21.
                            living.f_19802_ = 0;
                            living.m_6469_(living.m_269291_().m_269425_(), 18 + (float) (Math.random() * 6 - 3));
                            living.f_20916_ = 10;
                        }
                    }

                    nbt.m_128405_("DamagedEntityByFeSword", 0);
                    player.m_216990_(SoundEvents.f_12514_);
                }
            }
        }

        if(event.getEntity() instanceof Player player){
            // Blocking case: the victim is mid-use (m_6117_) with an item that
            // SpecialItemCheck.isDsItem accepts; sources tagged f_276146_ or without a position
            // are never blocked.
            if(player.m_6117_() && SpecialItemCheck.isDsItem(player.m_21211_())){
                if (!event.getSource().m_269533_(DamageTypeTags.f_276146_)) {
                    final Vec3 sourceLocation = event.getSource().m_7270_();
                    if (sourceLocation != null) {
                        final Vec3 playerLook = player.m_20252_(1.0F);
                        // The direction is normalized and then its y is dropped without
                        // renormalizing, which is harmless because only the sign of the dot
                        // product with the look vector is tested.
                        Vec3 impactSourceVector = sourceLocation.m_82505_(player.m_20182_()).m_82541_();
                        impactSourceVector = new Vec3(impactSourceVector.f_82479_, 0.0D, impactSourceVector.f_82481_);
                        final double impactAngle = impactSourceVector.m_82526_(playerLook);
                        // A negative dot product blocks the attack: a sound plays, the attacker
                        // may be hit back, and the event is cancelled.
                        if (impactAngle < 0.0D) {
                            player.m_5496_(SoundEvents.f_12346_, 1.0F, 0.8F + player.m_9236_().f_46441_.m_188501_() * 0.4F);
                            final Entity entity = event.getSource().m_7639_();
                            // No damage is sent back to a null attacker, or to a player attacker
                            // that is not mid-use or holds the ds sword in its m_7655_ hand;
                            // non-player attackers are always hit back.
                            if (entity != null && (!(entity instanceof Player) || ((Player) entity).m_6117_() && !((Player)entity).m_21120_(((Player)entity).m_7655_()).m_150930_(TargetRegister.ds_sword())))
                            {
                                // Sends back 40% of the incoming amount, so a 10-point attack
                                // returns 4.
                                entity.m_6469_(ModDamageSources.causeDeathDsDamage(entity), event.getAmount() / (2.5f));
                            }
                            // The event is cancelled whether or not anything was sent back.
                            event.setCanceled(true);
                        }
                    }
                }
            }
        }

    }

    /**
     * At LOWEST priority these modifiers are added after other listeners, and each one grows with
     * killsCount up to a cap.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void addModifier(ItemAttributeModifierEvent event) {
        // Applies only to stacks of the DreamShadowSword item, looked up through
        // AutoRegisterManager.
        if (event.getItemStack().m_150930_(AutoRegisterManager.ITEM_ARH().get(DreamShadowSword.class))) {
            if (event.getSlotType() == EquipmentSlot.MAINHAND) {
                // Main-hand reach is 2.5 plus kills/128 capped at 2, so 128 kills give 3.5 and 256
                // or more give the maximum of 4.5.
                event.addModifier(ForgeMod.ENTITY_REACH.get(), new AttributeModifier(TargetRegister.BASE_ATTACK_RANGE_UUID, "Weapon modifier",
                        2.5F + Mth.m_14036_((DreamShadowSword.killsCount(event.getItemStack()) / 128.0F), 0.0F, 2.0F),
                        AttributeModifier.Operation.ADDITION
                        ));
                // Main-hand damage is 9 plus kills/128 capped at 15, so 640 kills give 14 and the
                // cap of 24 is reached at 1920 kills.
                event.addModifier(ModAttributes.getDsDamage(), new AttributeModifier(TargetRegister.BASE_DREAM_SHADOW_DAMAGE_MAINHAND_UUID, "Weapon modifier",
                        9.0F + net.minecraft.util.Mth.m_14036_((DreamShadowSword.killsCount(event.getItemStack()) / 128.0F), 0.0F, 15.0F),
                        AttributeModifier.Operation.ADDITION
                ));
            } else if (event.getSlotType() == EquipmentSlot.OFFHAND)
                event.addModifier(ModAttributes.getDsDamage(), new AttributeModifier(TargetRegister.BASE_DREAM_SHADOW_DAMAGE_OFFHAND_UUID, "Weapon modifier",
                        11.0F + net.minecraft.util.Mth.m_14036_((DreamShadowSword.killsCount(event.getItemStack()) / 256.0F), 0.0F, 8.0F),
                        AttributeModifier.Operation.ADDITION
                ));
        }
    }

    /**
     * Reads the KillsCount int that the modifiers and the kill-count lore scale from.
     */
    public static int killsCount(ItemStack stack) {
        return stack.m_41784_().m_128451_("KillsCount");
    }

    /**
     * Tooltip body shown while shift is held: three gray translated lines, then the kill count
     * through LoreHelper.
     */
    public static void appendShiftKeydownText(ItemStack stack, List<Component> itemLores){
        itemLores.add(Component.m_237115_("item.fantasy_ending.dream_shadow_sword.hovered2").m_130940_(ChatFormatting.DARK_GRAY));
        itemLores.add(Component.m_237115_("item.fantasy_ending.dream_shadow_sword.hovered3").m_130940_(ChatFormatting.DARK_GRAY));
        itemLores.add(Component.m_237115_("item.fantasy_ending.dream_shadow_sword.hovered5").m_130940_(ChatFormatting.DARK_GRAY));
        LoreHelper.applyKillsCount(stack, itemLores);
    }

    /**
     * Each hit adds one to the combo, restarts the 40-tick delay before decay, and applies
     * f_19615_ for 100 ticks at amplifier 1 before the parent's hit handling.
     */
    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        CompoundTag nbt = stack.m_41784_();

        nbt.m_128405_(COMBO_TAG, nbt.m_128451_(COMBO_TAG) + 1);
        nbt.m_128405_(COMBO_COOLTIME_TAG, 40);

        target.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 100, 1));

        return super.m_7579_(stack, target, attacker);
    }

    @Override
    public boolean onLeftClickEntity(ItemStack stack, Player player, Entity entity) {
        // Withers take extra hits, as many as the loop bound m_21233_()/300*2 allows: 300 gives 2,
        // 400 gives 3 and 450 gives 3; each deals 1 to 6 with f_19802_ reset first.
        if(entity instanceof WitherBoss witherBoss){
            for (int i = 0; i < witherBoss.m_21233_() / 300.0F * 2.0F; i++) {
                witherBoss.f_19802_ = 0;
                witherBoss.m_6469_(player.m_269291_().m_269075_(player), 1.0F + player.m_217043_().m_188501_() * 5.0F);
            }
        }
        // The flash sound plays only for targets where m_6084_ is true.
        if(entity.m_6084_()) FlashSoundPlayer.randPlaySound(player);
        return super.onLeftClickEntity(stack, player, entity);
    }

    @Override
    public void onInventoryTick(ItemStack stack, Level level, Player player, int slotIndex, int selectedIndex) {
        // The marker flag is written only if the stack already has a tag at this point, because
        // the m_41784_ call comes after this check.
        if(stack.m_41783_() != null)
            stack.m_41783_().m_128379_("isMadeFromDreamShadowMetal", true);

        CompoundTag nbt = stack.m_41784_();

        // While the cooldown is 0, each tick lowers the combo by one, clamped to 0..16, so a combo
        // of 20 drops to 16 on the first decay tick; otherwise the cooldown counts down, giving 40
        // ticks of grace after the last hit.
        if(nbt.m_128451_(COMBO_COOLTIME_TAG) <= 0){
            nbt.m_128405_(COMBO_COOLTIME_TAG,0);
            nbt.m_128405_(COMBO_TAG, Mth.m_14045_(nbt.m_128451_(COMBO_TAG) - 1, 0, 16));
        }
        else if(nbt.m_128451_(COMBO_COOLTIME_TAG) > 0){
            nbt.m_128405_(COMBO_COOLTIME_TAG, nbt.m_128451_(COMBO_COOLTIME_TAG) - 1);
        }

        super.onInventoryTick(stack, level, player, slotIndex, selectedIndex);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level worldIn, List<Component> itemLores, TooltipFlag advanced) {
        // Parent lines come first, then the dream-shadow lore, then either the shift details or
        // the hint to hold shift, chosen by Screen.m_96638_.
        super.m_7373_(stack, worldIn, itemLores, advanced);
        LoreHelper.applyDreamShadow(itemLores);

        if (Screen.m_96638_())
            appendShiftKeydownText(stack, itemLores);
        else LoreHelper.applyShiftShowItemEffect(itemLores);
    }

    @NotNull
    @Override
    public AABB getSweepHitBox(@NotNull ItemStack stack, @NotNull Player player, @NotNull Entity target) {
        return target.m_20191_().m_82377_(1.2, 0.32, 1.2);
    }

    @Override
    public boolean canDisableShield(ItemStack stack, ItemStack shield, LivingEntity entity, LivingEntity attacker) {
        return true;
    }

    @Override
    public boolean makesPiglinsNeutral(ItemStack stack, LivingEntity wearer) {
        return true;
    }

    /**
     * m_5929_ derives the elapsed use ticks from this 72000 value.
     */
    @Override
    public int m_8105_(ItemStack stack) {
        return 72000;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.CUSTOM;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player playerEntity, InteractionHand hand) {
        // Every right-click calls m_6672_ with the given hand and returns the held stack through
        // m_19096_, on both sides.
        playerEntity.m_6672_(hand);

        return InteractionResultHolder.m_19096_(playerEntity.m_21120_(hand));
    }

    @Override
    public void m_5929_(Level level, LivingEntity entity, ItemStack itemStack, int tick) {
        // Heals 0.5 on every tenth elapsed tick (72000 - tick = 10, 20, ...) while m_21223_ is
        // below m_21233_.
        if(entity.m_21223_() < entity.m_21233_()){
            if ((this.m_8105_(itemStack) - tick) % 10 == 0) {
                entity.m_5634_(0.5F);
            }
        }
        // The 2-tick f_19618_ effect is refreshed on every use tick, so it runs out soon after use
        // stops.
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19618_, 2,0));
    }

    @Override
    public @Nullable CompoundTag getShareTag(ItemStack stack) {
        // The same marker flag as in the inventory tick is set before the tag is shared, and again
        // only when a tag already exists.
        if(stack.m_41783_() != null)
            stack.m_41783_().m_128379_("isMadeFromDreamShadowMetal", true);

        return super.getShareTag(stack);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {

            @Override
            public @Nullable Font getFont(ItemStack stack, IClientItemExtensions.FontContext type) {
                return MegaFont.FantasyFont;
            }

            // The hand transform and arm pose reuse SwordItemBlock; the blocking pose applies only
            // while the entity is using this exact stack instance, compared by reference.
            public boolean applyForgeHandTransform(PoseStack poseStack, LocalPlayer player, HumanoidArm arm, ItemStack itemInHand, float partialTick, float equipProcess, float swingProcess) {
                return SwordItemBlock.applyForgeHandTransform(poseStack, player, arm, itemInHand, partialTick, equipProcess, swingProcess);
            }

            public @NotNull HumanoidModel.ArmPose getArmPose(LivingEntity entityLiving, InteractionHand hand, ItemStack itemStack) {
                return entityLiving.m_6117_() && entityLiving.m_21211_() == itemStack ? SwordItemBlock.SWORD_BLOCK : HumanoidModel.ArmPose.ITEM;
            }
        });
    }
}
