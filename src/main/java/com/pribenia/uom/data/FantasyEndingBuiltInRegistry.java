/*
 * Declares one slash blade definition and the key it is registered under, for a data bootstrap
 * context. The definition bundles render settings, blade properties and a list of enchantments.
 * Its overridden getBlade methods run FantasyEndingBlade.init on every stack they build.
 * registerAll adds the definition to the bootstrap context.
 */
package com.pribenia.uom.data;

import com.pribenia.uom.slash_blade.FantasyEndingBlade;
import com.pribenia.uom.slash_blade.SBItemHandler;
import com.pribenia.uom.slash_blade.SBRegister;
import com.pribenia.uom.util.time.TimeContext;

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
    public static final ResourceKey<SlashBladeDefinition> FE_BLADE = register("fantasy_ending_blade");

    /**
     * Built during class initialisation with base attack 28.5, max damage 40, two special effects,
     * the judgement cut slash art and a bewitched sword type. It also carries five enchantments at
     * levels 8, 8, 5, 3 and 1, whose ids are read from the enchantment registry at that moment.
     */
    public static SlashBladeDefinition FE_BLADE_DEFINE = new SlashBladeDefinition(SBItemHandler.FE_BLADE, RenderDefinition.Builder.newInstance().effectColor(TimeContext.Both.argbRainbow(1400, 0.15f, 1f)).textureName(new ResourceLocation("fantasy_ending", "model/named/fantasy_ending_blade.png")).modelName(new ResourceLocation("fantasy_ending", "model/named/fantasy_ending_blade.obj")).build(), PropertiesDefinition.Builder.newInstance().baseAttackModifier(28.5f).maxDamage(40).addSpecialEffect(SpecialEffectsRegistry.WITHER_EDGE.getId()).addSpecialEffect(SBRegister.FE_EDGE.getId()).slashArtsType(SlashArtsRegistry.JUDGEMENT_CUT.getId()).defaultSwordType(List.of(SwordType.BEWITCHED)).build(), List.of(new EnchantmentDefinition(getEnchantmentID(Enchantments.f_44988_), 8), new EnchantmentDefinition(getEnchantmentID(Enchantments.f_44977_), 8), new EnchantmentDefinition(getEnchantmentID(Enchantments.f_44983_), 5), new EnchantmentDefinition(getEnchantmentID(Enchantments.f_44976_), 3), new EnchantmentDefinition(getEnchantmentID(Enchantments.f_44952_), 1))) {
        @Override
        public ItemStack getBlade(Item blade) {
            // init runs on the stack the parent returned, so it works on a stack the definition
            // has already built.
            ItemStack stack = super.getBlade(blade);
            FantasyEndingBlade.init(stack);
            return stack;
        }
        @Override
        public ItemStack getBlade() {
            // Routes through the one-argument override so the no-argument form also gets init.
            return getBlade(SBItemHandler.getItem(SBItemHandler.FE_BLADE));
        }
    };


    public static void registerAll(BootstapContext<SlashBladeDefinition> ctx) {
        ctx.m_255272_(FE_BLADE, FE_BLADE_DEFINE);
    }

    private static ResourceKey<SlashBladeDefinition> register(String name) {
        // Keys go in the fantasy_ending namespace, so "fantasy_ending_blade" becomes
        // fantasy_ending:fantasy_ending_blade within the slash blade definition registry.
        return ResourceKey.m_135785_(SlashBladeDefinition.REGISTRY_KEY, new ResourceLocation("fantasy_ending", name));
    }

    private static ResourceLocation getEnchantmentID(Enchantment ench) {
        return ForgeRegistries.ENCHANTMENTS.getKey(ench);
    }
}
