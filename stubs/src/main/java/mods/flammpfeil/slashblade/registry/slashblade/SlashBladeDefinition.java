// Stand-in for SlashBlade's SlashBladeDefinition (not served here): only what this mod calls.
package mods.flammpfeil.slashblade.registry.slashblade;

import java.awt.Color;
import java.util.List;

import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.capability.slashblade.SlashBladeState;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.item.SwordType;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * A named blade: which item it is, how it looks, its stats and enchantments. getBlade builds
 * a stack carrying all of it.
 */
public class SlashBladeDefinition {
    public static final ResourceKey<Registry<SlashBladeDefinition>> REGISTRY_KEY = ResourceKey.m_135788_(new ResourceLocation("slashblade", "named_blades"));

    private final ResourceLocation item;
    private final RenderDefinition renderDefinition;
    private final PropertiesDefinition stateDefinition;
    private final List<EnchantmentDefinition> enchantments;

    public SlashBladeDefinition(ResourceLocation item, RenderDefinition renderDefinition, PropertiesDefinition stateDefinition, List<EnchantmentDefinition> enchantments) {
        this.item = item;
        this.renderDefinition = renderDefinition;
        this.stateDefinition = stateDefinition;
        this.enchantments = List.copyOf(enchantments);
    }

    public ItemStack getBlade() {
        return getBlade(ForgeRegistries.ITEMS.getValue(item));
    }

    public ItemStack getBlade(Item bladeItem) {
        ItemStack stack = new ItemStack(bladeItem);
        ISlashBladeState state = stack.getCapability(ItemSlashBlade.BLADESTATE).orElse(new SlashBladeState(stack));
        state.setBaseAttackModifier(stateDefinition.baseAttackModifier());
        state.setMaxDamage(stateDefinition.maxDamage());
        for (ResourceLocation effect : stateDefinition.specialEffects()) {
            state.addSpecialEffect(effect);
        }
        if (stateDefinition.slashArtsType() != null) {
            state.setSlashArtsKey(stateDefinition.slashArtsType());
        }
        if (stateDefinition.defaultSwordType().contains(SwordType.BEWITCHED)) {
            state.setDefaultBewitched(true);
        }
        if (stateDefinition.defaultSwordType().contains(SwordType.SEALED)) {
            state.setSealed(true);
        }
        state.setEffectColor(new Color(renderDefinition.effectColor(), true));
        if (renderDefinition.textureName() != null) {
            state.setTexture(renderDefinition.textureName());
        }
        if (renderDefinition.modelName() != null) {
            state.setModel(renderDefinition.modelName());
        }
        for (EnchantmentDefinition enchantment : enchantments) {
            Enchantment value = ForgeRegistries.ENCHANTMENTS.getValue(enchantment.enchantmentID());
            if (value != null) {
                stack.m_41663_(value, enchantment.enchantmentLevel());
            }
        }
        return stack;
    }
}
