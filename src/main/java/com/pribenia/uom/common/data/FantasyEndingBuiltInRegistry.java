/*
 * Defines one SlashBlade named blade with its render, properties and enchantments, and registers
 * it under a fantasy_ending key when DataGenerator runs registerAll as the bootstrap. The
 * definition is an anonymous subclass whose two getBlade overloads both pass the built stack
 * through FantasyEndingBlade.init. All of it is built in static initializers, so loading this
 * class already reads SlashBlade and mod registry objects.
 */
package com.pribenia.uom.common.data;

import com.pribenia.uom.compat.slash_blade.FantasyEndingBlade;
import com.pribenia.uom.compat.slash_blade.SBItemHandler;
import com.pribenia.uom.compat.slash_blade.SBRegister;
import com.pribenia.uom.util.other.ColorUtils;

import java.util.List;

import mods.flammpfeil.slashblade.item.SwordType;
import mods.flammpfeil.slashblade.registry.SlashArtsRegistry;
import mods.flammpfeil.slashblade.registry.SpecialEffectsRegistry;
import mods.flammpfeil.slashblade.registry.slashblade.EnchantmentDefinition;
import mods.flammpfeil.slashblade.registry.slashblade.PropertiesDefinition;
import mods.flammpfeil.slashblade.registry.slashblade.RenderDefinition;
import mods.flammpfeil.slashblade.registry.slashblade.SlashBladeDefinition;

import net.minecraft.data.worldgen.BootstapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraftforge.registries.ForgeRegistries;

public class FantasyEndingBuiltInRegistry {
    /**
     * Declared before FE_BLADE_DEFINE and built through register, giving
     * fantasy_ending:fantasy_ending_blade in the SlashBlade definition registry.
     */
    public static final ResourceKey<SlashBladeDefinition> FE_BLADE = register("fantasy_ending_blade");
    /**
     * The effect color is computed once, when this field is initialized, from argbRainbow(1400,
     * 0.15, 1.0). The special effect and slash art ids are read at that same time, and each
     * enchantment is stored by its registry id with its level beside it.
     */
    public static SlashBladeDefinition FE_BLADE_DEFINE = new SlashBladeDefinition(
            SBItemHandler.FE_BLADE,
            RenderDefinition.Builder.newInstance().effectColor(ColorUtils.argbRainbow(1400.0F, 0.15F, 1.0F))
                    .textureName(new ResourceLocation("fantasy_ending", "model/named/fantasy_ending_blade.png"))
                    .modelName(new ResourceLocation("fantasy_ending", "model/named/fantasy_ending_blade.obj")).build(),
            PropertiesDefinition.Builder.newInstance().baseAttackModifier(28.5F).maxDamage(40)
                    .addSpecialEffect(SpecialEffectsRegistry.WITHER_EDGE.getId())
                    .addSpecialEffect(SBRegister.FE_EDGE.getId())
                    .slashArtsType(SlashArtsRegistry.JUDGEMENT_CUT.getId())
                    .defaultSwordType(List.of(SwordType.BEWITCHED))
                    .build(),
            List.of(
                    new EnchantmentDefinition(getEnchantmentID(Enchantments.f_44988_), 8),
                    new EnchantmentDefinition(getEnchantmentID(Enchantments.f_44977_), 8),
                    new EnchantmentDefinition(getEnchantmentID(Enchantments.f_44983_), 5),
                    new EnchantmentDefinition(getEnchantmentID(Enchantments.f_44976_), 3),
                    new EnchantmentDefinition(getEnchantmentID(Enchantments.f_44952_), 1)
            )
    ) {
        @Override
        public ItemStack getBlade(Item bladeItem) {
            ItemStack stack = super.getBlade(bladeItem);
            // This runs after the parent builds the stack, so init works on the finished blade
            // stack for callers of either overload.
            FantasyEndingBlade.init(stack);
            return stack;
        }

        @Override
        public ItemStack getBlade() {
            // Resolves the blade item through SBItemHandler and delegates, so the no-argument form
            // also gets init.
            return this.getBlade(SBItemHandler.getItem(SBItemHandler.FE_BLADE));
        }
    };


    public static void registerAll(BootstapContext<SlashBladeDefinition> bootstrap) {
        bootstrap.m_255272_(FE_BLADE, FE_BLADE_DEFINE);
    }

    private static ResourceKey<SlashBladeDefinition> register(String id) {
        return ResourceKey.m_135785_(
                SlashBladeDefinition.REGISTRY_KEY,
                new ResourceLocation("fantasy_ending", id)
        );
    }

    private static ResourceLocation getEnchantmentID(Enchantment enchantment) {
        // Returns the Forge registry key of the enchantment, which the enchantment list above
        // stores in place of the enchantment object.
        return ForgeRegistries.ENCHANTMENTS.getKey(enchantment);
    }
}
