/*
 * Defines a slash blade item whose stacks get a fixed blade state, extra tag key, texture, model
 * and starting counts the first time init runs on them. The inventory-tick path and the m_7836_
 * path both call init, and the per-stack "SetFEState" flag keeps later calls from redoing the
 * work. Swings and selected ticks recolour the effect with a rainbow value, and holding the item
 * drives the current combo plus a half-charge particle burst. Tooltips add lore and a slash-art
 * line, and main-hand attribute modifiers grow with the kill count that KillsCountItem reports.
 */
package com.pribenia.uom.compat.slash_blade;

import com.google.common.collect.Multimap;
import com.pribenia.endinglib.util.time.TimeContext;
import com.pribenia.uom.client.component.LoreHelper;
import com.pribenia.uom.client.component.MegaFont;
import com.pribenia.uom.common.attribute.ModAttributes;
import com.pribenia.uom.common.items.FadedTooltipExpends;
import com.pribenia.uom.common.items.combat.KillsCountItem;
import com.pribenia.uom.common.register.TargetRegister;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.function.Consumer;

import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.capability.slashblade.NamedBladeStateCapabilityProvider;
import mods.flammpfeil.slashblade.capability.slashblade.SlashBladeState;
import mods.flammpfeil.slashblade.client.renderer.SlashBladeTEISR;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.item.ItemTierSlashBlade;
import mods.flammpfeil.slashblade.item.SwordType;
import mods.flammpfeil.slashblade.registry.ComboStateRegistry;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.capabilities.ICapabilityProvider;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * getKillsCount comes from KillsCountItem and scales the main-hand modifiers in
 * getAttributeModifiers, while expends and tooltips answer FadedTooltipExpends.
 */
public class FantasyEndingBlade extends ItemSlashBlade implements FadedTooltipExpends, KillsCountItem {
    /**
     * init copies these two locations into the blade state, so changing them affects only stacks
     * that have not yet been initialised.
     */
    public static final ResourceLocation texture = new ResourceLocation("fantasy_ending", "model/named/fantasy_ending_blade.png");
    public static final ResourceLocation model = new ResourceLocation("fantasy_ending", "model/named/fantasy_ending_blade.obj");

    public FantasyEndingBlade() {
        super(
                new ItemTierSlashBlade(-1, 28.5f),
                28, 1024,
                new Properties()
                        .m_41486_()
                        .m_41487_(1)
                        .m_41497_(Rarity.EPIC)
        );
    }

    // Applies the blade's fixed state once per stack; the "SetFEState" flag marks it as done.
    public static void init(ItemStack stack) {
        // When the capability is absent, a new SlashBladeState is built for the stack, so the
        // setters below still run and their result is written to the tag at the end.
        ISlashBladeState state = stack.getCapability(ItemSlashBlade.BLADESTATE).orElse(new SlashBladeState(stack));
        // Everything inside runs at most once per stack, so a later call keeps kill counts, seal
        // and damage settings that gameplay has changed since.
        if (!stack.m_41784_().m_128471_("SetFEState")) {
            // Rebuilds the key list from the current keys plus TargetRegister.FANTASY_ENDING_METAL
            // and hands it back through the same call chain on the stack's item.
            List<TagKey<Item>> tagKeys = new ArrayList<>(stack.m_41720_().m_204114_().m_203616_().toList());
            tagKeys.add(TargetRegister.FANTASY_ENDING_METAL);
            stack.m_41720_().m_204114_().m_205769_(tagKeys);
            // Defaults apply only to zero counts, so a stack that already carries kills or proud
            // souls keeps them.
            if (state.getKillCount() == 0) state.setKillCount(1000);
            if (state.getProudSoulCount() == 0) state.setProudSoulCount(2500);
            state.setDefaultBewitched(true);
            state.setTexture(texture);
            state.setModel(model);
            state.setBaseAttackModifier(18.5f);
            state.setMaxDamage(40);
            state.setSealed(false);
            // Serialising the state into "bladeState" stores the values even when the fallback
            // state above was used.
            stack.m_41784_().m_128365_("bladeState", state.serializeNBT());
            // The flag is set last, after the state has been written.
            stack.m_41784_().m_128379_("SetFEState", true);
        }
    }

    @Override
    public boolean onEntitySwing(ItemStack stack, LivingEntity entity) {
        // The colour is recomputed on every swing from TimeContext.Both.rainbow(1400f, 0.2f, 1f),
        // before the parent handles the swing.
        stack.getCapability(BLADESTATE).ifPresent(s -> {
            s.setEffectColor(TimeContext.Both.rainbow(1400f, 0.2f, 1f));
        });
        return super.onEntitySwing(stack, entity);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level worldIn, Player playerIn, InteractionHand handIn) {
        return super.m_7203_(worldIn, playerIn, handIn);
    }

    @Override
    public void m_7836_(ItemStack stack, Level level, Player player) {
        // Runs init first, so the stack's state exists before the parent logic for this call.
        init(stack);
        super.m_7836_(stack, level, player);
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        return super.m_7579_(stack, target, attacker);
    }

    @Override
    public boolean onLeftClickEntity(ItemStack itemstack, Player playerIn, Entity entity) {
        // Zeroes the target's f_19802_ before the parent processes the left-click hit; m_6880_
        // does the same for interactions.
        entity.f_19802_ = 0;
        return super.onLeftClickEntity(itemstack, playerIn, entity);
    }

    @Override
    public void m_5929_(Level level, LivingEntity player, ItemStack stack, int count) {
        // Looks up the combo for the stored sequence and runs its hold action, falling back to
        // ComboStateRegistry.NONE when the lookup returns null.
        stack.getCapability(BLADESTATE).ifPresent(abstractCounterState -> {
            (ComboStateRegistry.REGISTRY.get().getValue(abstractCounterState.getComboSeq()) != null
                    ? ComboStateRegistry.REGISTRY.get().getValue(abstractCounterState.getComboSeq())
                    : ComboStateRegistry.NONE.get()).holdAction(player);

            EnumSet<SwordType> swordType = SwordType.from(stack);
            if (!abstractCounterState.isBroken() && !abstractCounterState.isSealed()) {
                if (swordType.contains(SwordType.ENCHANTED)) {
                    // The ServerLevel cast below relies on this branch running only when m_5776_()
                    // is false.
                    if (!player.m_9236_().m_5776_()) {
                        int ticks = player.m_21252_();
                        int fullChargeTicks = abstractCounterState.getFullChargeTicks(player);
                        // Fires once per hold, at half charge using integer division:
                        // fullChargeTicks 9 gives 4, so the burst appears on tick 4. With
                        // fullChargeTicks 1 the half is 0, and the 0 < ticks test means no burst.
                        if (0 < ticks && ticks == fullChargeTicks / 2) {
                            // Seven particles are spawned around m_20299_(1.0f) shifted by
                            // m_20154_(), with 0.7 spread on each axis and speed 0.02.
                            Vec3 pos = player.m_20299_(1.0f).m_82549_(player.m_20154_());
                            ((ServerLevel) player.m_9236_()).m_8767_(
                                    ParticleTypes.f_123760_,
                                    pos.f_82479_, pos.f_82480_, pos.f_82481_,
                                    7,
                                    0.7, 0.7, 0.7,
                                    0.02
                            );
                        }
                    }
                }
            }
        });
    }

    @Override
    public InteractionResult m_6880_(ItemStack stack, Player playerIn, LivingEntity target, InteractionHand hand) {
        target.f_19802_ = 0;
        return super.m_6880_(stack, playerIn, target, hand);
    }

    @Nullable
    @Override
    public CompoundTag getShareTag(ItemStack stack) {
        return super.getShareTag(stack);
    }

    @Override
    public void m_6883_(ItemStack stack, Level worldIn, Entity entityIn, int itemSlot, boolean isSelected) {
        // Only the selected stack gets the colour refresh and has its damage reset to 0, and only
        // when worldIn.f_46443_ is false.
        if (isSelected)
            stack.getCapability(BLADESTATE).ifPresent(s -> {
                if (!worldIn.f_46443_) {
                    s.setEffectColor(TimeContext.Both.rainbow(1400f, 0.2f, 1f));
                    s.setDamage(0);
                }
            });

        // Runs for every slot and tick, but after the first call init returns at once because of
        // its flag.
        if (!worldIn.f_46443_) {
            init(stack);
        }
        super.m_6883_(stack, worldIn, entityIn, itemSlot, isSelected);
    }

    @Override
    public ItemStack m_7968_() {
        // The default stack carries no blade setup; init fills it in once the stack is ticked or
        // passed to m_7836_.
        ItemStack stack = new ItemStack(this);
        return stack;
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            // Built once per extension instance from the Minecraft client's current values, then
            // returned on every getCustomRenderer call.
            final BlockEntityWithoutLevelRenderer renderer =
                    new SlashBladeTEISR(Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().m_167973_());

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                return renderer;
            }

            @Nullable
            @Override
            public Font getFont(ItemStack stack, FontContext context) {
                // Every stack and context uses MegaFont.FantasyFont.
                return MegaFont.FantasyFont;
            }
        });
    }

    @Nullable
    @Override
    public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable CompoundTag nbt) {
        // The nbt argument is not passed on; the provider is built from the stack alone.
        return new NamedBladeStateCapabilityProvider(stack);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level worldIn, List<Component> tooltip, TooltipFlag flagIn) {
        // The common lore line always comes first. Then, if Screen.m_96638_() is true, the kills
        // count is shown, otherwise a shift hint. The parent's lines follow.
        tooltip.add(Component.m_237115_("item.fantasy_ending.fantasy_ending_common_lore").m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC));
        if (Screen.m_96638_()) {
            LoreHelper.applyKillsCount(stack, tooltip);
        } else {
            LoreHelper.applyShiftShowItemEffect(tooltip);
        }
        super.m_7373_(stack, worldIn, tooltip, flagIn);
    }

    @Override
    public void appendSlashArt(ItemStack stack, List<Component> tooltip, @NotNull ISlashBladeState s) {
        EnumSet<SwordType> swordType = SwordType.from(stack);
        // The slash-art line is added only for bewitched, unsealed blades, after a blank spacer
        // line.
        if (swordType.contains(SwordType.BEWITCHED) && !swordType.contains(SwordType.SEALED)) {
            tooltip.add(Component.m_237119_());
            tooltip.add(Component.m_237110_("slashblade.tooltip.slash_art", new Object[]{s.getSlashArts().getDescription()})
                    .m_130940_(ChatFormatting.GRAY));
        }

    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
        Multimap<Attribute, AttributeModifier> def = super.getAttributeModifiers(slot, stack);
        // Other slots get only the parent's modifiers.
        if (slot == EquipmentSlot.MAINHAND) {
            // The value is 1 + clamp(kills / 128, 0, 8): 1000 kills gives 1 + 7.8125 = 8.8125, and
            // from 1024 kills on it stays at 9.
            def.put(
                    ModAttributes.getDsDamage(),
                    new AttributeModifier(
                            TargetRegister.BASE_DREAM_SHADOW_DAMAGE_MAINHAND_UUID,
                            "Weapon Modifier",
                            1f + Mth.m_14036_(getKillsCount(stack) / 128f, 0f, 8f),
                            AttributeModifier.Operation.ADDITION
                    )
            );
            // Same formula capped at 13: 1000 kills gives 8.8125, and the maximum of 14 is reached
            // at 1664 kills.
            def.put(
                    ModAttributes.getFeDamage(),
                    new AttributeModifier(
                            TargetRegister.BASE_FANTASY_ENDING_DAMAGE_MAINHAND_UUID,
                            "Weapon Modifier",
                            1f + Mth.m_14036_(getKillsCount(stack) / 128f, 0f, 13f),
                            AttributeModifier.Operation.ADDITION
                    )
            );
            // A flat 0.3 MULTIPLY_BASE bonus that does not depend on kills.
            def.put(
                    ModAttributes.getDsDamageResistance(),
                    new AttributeModifier(
                            TargetRegister.BASE_FANTASY_ENDING_DAMAGE_MAINHAND_UUID,
                            "Weapon Modifier",
                            .3d,
                            AttributeModifier.Operation.MULTIPLY_BASE
                    )
            );
        }
        return def;
    }

    /**
     * Both FadedTooltipExpends answers are constants, the same for every stack.
     */
    @Override
    public int expends() {
        return 2;
    }

    @Override
    public int tooltips() {
        return 0;
    }
}
