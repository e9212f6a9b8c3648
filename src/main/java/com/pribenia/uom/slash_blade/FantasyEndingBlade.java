/*
 * Defines a slash blade item with fixed stats. The first time init runs on a stack, it fills the
 * blade state with defaults, a texture, a model and an extra item tag. While the blade is
 * selected, its effect color keeps cycling and its damage stays at zero; each swing also recolors
 * it, and struck targets have a field reset before the parent handles the hit. Its main-hand
 * attribute modifiers grow with the stack's kill count, and its tooltip, font and renderer are set
 * up for the client.
 */
package com.pribenia.uom.slash_blade;

import com.google.common.collect.Multimap;
import com.pribenia.uom.attribute.ModAttributes;
import com.pribenia.uom.client.component.LoreHelper;
import com.pribenia.uom.client.component.MegaFont;
import com.pribenia.uom.item.FadedTooltipExpends;
import com.pribenia.uom.item.combat.KillsCountItem;
import com.pribenia.uom.register.TargetRegister;
import com.pribenia.uom.util.time.TimeContext;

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

public class FantasyEndingBlade extends ItemSlashBlade implements FadedTooltipExpends, KillsCountItem {

    /**
     * Assigned to the blade state by init, not by the constructor.
     */
    public static final ResourceLocation texture = new ResourceLocation("fantasy_ending", "model/named/fantasy_ending_blade.png");
    public static final ResourceLocation model = new ResourceLocation("fantasy_ending", "model/named/fantasy_ending_blade.obj");

    public FantasyEndingBlade() {
        super(
                new ItemTierSlashBlade(-1, 28.5f),
                28,
                1024f,
                new Properties()
                        .m_41486_()
                        .m_41487_(1)
                        .m_41497_(Rarity.EPIC)
        );
    }

    /**
     * The body runs only while the stack's SetFEState flag is false; the flag is written last, so
     * an exception partway through leaves init to run again on the next call.
     */
    public static void init(ItemStack stack) {
        // Without a blade-state capability a fresh SlashBladeState is used, and it still reaches
        // the stack through the bladeState tag written below.
        ISlashBladeState state = stack.getCapability(ItemSlashBlade.BLADESTATE).orElse(
                new SlashBladeState(stack)
        );
        if (!stack.m_41784_().m_128471_("SetFEState")) {
            // Copies the tag list read from the item's holder, adds FANTASY_ENDING_METAL and hands
            // the list back to that holder, which belongs to the item and not to this stack.
            List<TagKey<Item>> tagKeys = new ArrayList<>(stack.m_41720_().m_204114_().m_203616_().toList());
            tagKeys.add(TargetRegister.FANTASY_ENDING_METAL);
            stack.m_41720_().m_204114_().m_205769_(tagKeys);
            // Only zero counts get defaults: a kill count of 0 becomes 1000, while 37 is kept.
            if (state.getKillCount() == 0) {
                state.setKillCount(1000);
            }
            if (state.getProudSoulCount() == 0) {
                state.setProudSoulCount(2500);
            }

            state.setDefaultBewitched(true);

            state.setTexture(texture);
            state.setModel(model);

            state.setBaseAttackModifier(18.5f);
            state.setMaxDamage(40);

            state.setSealed(false);
            // The state is serialized after every setter above, so the stored tag holds all of
            // their values.
            stack.m_41784_().m_128365_("bladeState", state.serializeNBT());

            stack.m_41784_().m_128379_("SetFEState", true);
        }
    }

    @Override
    public boolean onEntitySwing(ItemStack stack, LivingEntity entity) {
        stack.getCapability(ItemSlashBlade.BLADESTATE).ifPresent(
                blade -> blade.setEffectColor(
                        TimeContext.Both.rainbow(1400, 0.2f, 1.0f)
                )
        );
        return super.onEntitySwing(stack, entity);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level worldIn, Player playerIn, InteractionHand handIn) {
        return super.m_7203_(worldIn, playerIn, handIn);
    }

    @Override
    public void m_7836_(ItemStack stack, Level level, Player player) {
        // init runs before the parent callback, so the parent already sees the filled-in state.
        init(stack);

        super.m_7836_(stack, level, player);
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        return super.m_7579_(stack, target, attacker);
    }

    @Override
    public boolean onLeftClickEntity(ItemStack itemstack, Player playerIn, Entity entity) {
        // f_19802_ is zeroed on the target before the parent attack, the same as in m_6880_ below.
        entity.f_19802_ = 0;
        return super.onLeftClickEntity(itemstack, playerIn, entity);
    }

    /**
     * Each use tick runs the hold action of the current combo state, falling back to NONE when the
     * registry has no entry for that combo id.
     */
    public void m_5929_(Level level, LivingEntity player, ItemStack stack, int count) {
        stack.getCapability(BLADESTATE).ifPresent(blade -> {
            ISlashBladeState state = blade;
            (ComboStateRegistry.REGISTRY.get().getValue(state.getComboSeq()) != null ? ComboStateRegistry.REGISTRY.get().getValue(state.getComboSeq()) : ComboStateRegistry.NONE.get())
                    .holdAction(player);
            EnumSet<SwordType> swordType = SwordType.from(stack);
            // Particles need an intact, unsealed blade whose sword types include ENCHANTED.
            if (!state.isBroken() && !state.isSealed() && swordType.contains(SwordType.ENCHANTED)) {
                // The ServerLevel cast below depends on this side check.
                if (!player.m_9236_().m_5776_()) {
                    int ticks = player.m_21252_();
                    int fullChargeTicks = state.getFullChargeTicks(player);

                    // Fires on the one tick equal to half the full charge, rounded down: 20 gives
                    // tick 10, and 21 also gives 10; a full charge of 0 or 1 halves to 0, which 0
                    // < ticks rules out.
                    if (0 < ticks && ticks == fullChargeTicks / 2) {
                        Vec3 pos = player.m_20299_(1).m_82549_(player.m_20154_());
                        ((ServerLevel) player.m_9236_()).m_8767_(ParticleTypes.f_123760_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 7, 0.7, 0.7, 0.7, 0.02);
                    }
                }
            }
        });
    }

    @Override
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        target.f_19802_ = 0;
        return super.m_6880_(stack, player, target, hand);
    }

    @Nullable
    @Override
    public CompoundTag getShareTag(ItemStack stack) {
        return super.getShareTag(stack);
    }

    @Override
    public void m_6883_(ItemStack stack, Level worldIn, Entity entityIn, int itemSlot, boolean isSelected) {
        // Only the selected stack is touched, and only when worldIn.f_46443_ is false; there the
        // color is recycled and the damage set back to 0 on every inventory tick.
        if (isSelected) {
            stack.getCapability(BLADESTATE).ifPresent(blade -> {
                ISlashBladeState s = blade;
                if (!worldIn.f_46443_) {
                    s.setEffectColor(TimeContext.Both.rainbow(1400, 0.2f, 1.0f));
                    s.setDamage(0);
                }
            });
        }
        super.m_6883_(stack, worldIn, entityIn, itemSlot, isSelected);
    }

    @Override
    public ItemStack m_7968_() {
        // A plain stack with no blade setup; init fills it in later.
        ItemStack stack = new ItemStack(this);
        return stack;
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            // One renderer per extension object, created when initializeClient runs and returned
            // by every getCustomRenderer call.
            final BlockEntityWithoutLevelRenderer renderer =
                    new SlashBladeTEISR(
                            Minecraft.m_91087_().m_167982_(),
                            Minecraft.m_91087_().m_167973_()
                    );

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                return renderer;
            }

            @Nullable
            @Override
            public Font getFont(ItemStack stack, FontContext context) {
                // Every stack of this item uses MegaFont.FantasyFont, whatever the font context.
                return MegaFont.FantasyFont;
            }
        });
    }

    @Nullable
    @Override
    public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable CompoundTag nbt) {
        return new NamedBladeStateCapabilityProvider(stack);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level worldIn, List<Component> tooltip, TooltipFlag flagIn) {
        // The lore line comes first, then either the kill counts or the hint depending on
        // Screen.m_96638_, and the parent's lines come last.
        tooltip.add(Component.m_237115_("item.fantasy_ending.fantasy_ending_common_lore").m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC));
        if (Screen.m_96638_()) {
            LoreHelper.applyKillsCount(stack, tooltip);
        } else {
            LoreHelper.applyShiftShowItemEffect(tooltip);
        }
        super.m_7373_(stack, worldIn, tooltip, flagIn);
    }

    @Override
    public void appendSlashArt(ItemStack stack, List<Component> tooltip, @NotNull ISlashBladeState state) {
        EnumSet<SwordType> swordType = SwordType.from(stack);
        // The slash-art lines appear only for a bewitched blade that is not sealed.
        if (swordType.contains(SwordType.BEWITCHED) && !swordType.contains(SwordType.SEALED)) {
            tooltip.add(Component.m_237119_());
            tooltip.add(
                    Component.m_237110_("slashblade.tooltip.slash_art", state.getSlashArts().getDescription()).m_130940_(ChatFormatting.GRAY));
        }
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
        // The extra modifiers are put into the map returned by the parent.
        Multimap<Attribute, AttributeModifier> def = super.getAttributeModifiers(slot, stack);
        if (slot == EquipmentSlot.MAINHAND) {
            // The bonus is 1 + clamp(kills / 128, 0, 8): 640 kills give 1 + 5 = 6, and from 1024
            // kills on it stays at 9.
            def.put(
                    ModAttributes.getDsDamage(),
                    new AttributeModifier(TargetRegister.BASE_DREAM_SHADOW_DAMAGE_MAINHAND_UUID, "Weapon Modifier", 1 + Mth.m_14036_(getKillsCount(stack) / 128.0f, 0, 8), AttributeModifier.Operation.ADDITION)
            );
            // Same formula capped at 13: 640 kills give 6, and from 1664 kills on it stays at 14.
            def.put(
                    ModAttributes.getFeDamage(),
                    new AttributeModifier(TargetRegister.BASE_FANTASY_ENDING_DAMAGE_MAINHAND_UUID, "Weapon Modifier", 1 + Mth.m_14036_(getKillsCount(stack) / 128.0f, 0, 13), AttributeModifier.Operation.ADDITION)
            );
            // Reuses the UUID of the modifier above but on a different attribute, adding 0.3 times
            // the base value.
            def.put(
                    ModAttributes.getDsDamageResistance(),
                    new AttributeModifier(TargetRegister.BASE_FANTASY_ENDING_DAMAGE_MAINHAND_UUID, "Weapon Modifier", 0.3, AttributeModifier.Operation.MULTIPLY_BASE)
            );
        }
        return def;
    }

    @Override
    public int expends() {
        return 2;
    }

    @Override
    public int tooltips() {
        return 0;
    }
}
