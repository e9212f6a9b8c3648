// Stand-in for SlashBlade's ItemSlashBlade (not served here): only what this mod calls.
package mods.flammpfeil.slashblade.item;

import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.Multimap;

import java.util.List;

import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.capability.slashblade.NamedBladeStateCapabilityProvider;
import mods.flammpfeil.slashblade.event.SlashBladeEvent;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilityProvider;

/**
 * A blade item. Each stack has a blade state (BLADESTATE); inventory ticks post
 * SlashBladeEvent.UpdateEvent and hits post SlashBladeEvent.HitEvent on the Forge bus.
 */
public class ItemSlashBlade extends SwordItem {
    public static final Capability<ISlashBladeState> BLADESTATE = CapabilityManager.get(new CapabilityToken<>() {
    });

    public ItemSlashBlade(Tier tier, int attackDamageIn, float attackSpeedIn, Properties builder) {
        super(tier, attackDamageIn, attackSpeedIn, builder);
    }

    @Override
    public ICapabilityProvider initCapabilities(ItemStack stack, CompoundTag nbt) {
        return new NamedBladeStateCapabilityProvider(stack);
    }

    /**
     * A mutable copy of the usual modifiers, so that subclasses can add to it.
     */
    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
        // Built from the sword's plain modifiers alone, ignoring the blade state; SlashBlade's
        // blade takes its attack damage from the state's base attack modifier.
        return LinkedHashMultimap.create(super.getAttributeModifiers(slot, stack));
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int itemSlot, boolean isSelected) {
        super.m_6883_(stack, level, entity, itemSlot, isSelected);
        stack.getCapability(BLADESTATE).ifPresent(state ->
                MinecraftForge.EVENT_BUS.post(new SlashBladeEvent.UpdateEvent(stack, state, level, entity, itemSlot, isSelected)));
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        stack.getCapability(BLADESTATE).ifPresent(state ->
                MinecraftForge.EVENT_BUS.post(new SlashBladeEvent.HitEvent(stack, state, target, attacker)));
        return true;
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        // Only the slash art line is added here, whereas SlashBlade's tooltip also shows blade
        // details such as kill and proud soul counts.
        super.m_7373_(stack, level, tooltip, flag);
        stack.getCapability(BLADESTATE).ifPresent(state -> appendSlashArt(stack, tooltip, state));
    }

    public void appendSlashArt(ItemStack stack, List<Component> tooltip, ISlashBladeState state) {
        tooltip.add(Component.m_237110_("slashblade.tooltip.slash_art", new Object[]{state.getSlashArts().getDescription()}).m_130940_(ChatFormatting.GRAY));
    }
}
