/*
 * Generates data-pack recipes for the mod's nether star gear. It first looks up eleven items by
 * class from AutoRegisterManager.ITEM_ARH(). It then builds one shaped recipe that crafts
 * WITHER_FACTOR and ten smithing transform recipes. Each smithing recipe takes the same template
 * Items.f_265918_, its own vanilla base item, and WITHER_FACTOR as the addition. Every builder
 * chain ends by handing its recipe to the consumer that RecipeProvider passes into m_245200_.
 */
package com.pribenia.uom.common.data.recipe;

import com.pribenia.uom.auto.AutoRegisterManager;
import com.pribenia.uom.common.items.armor.NetherStarArmorBoots;
import com.pribenia.uom.common.items.armor.NetherStarArmorChestplate;
import com.pribenia.uom.common.items.armor.NetherStarArmorHelmet;
import com.pribenia.uom.common.items.armor.NetherStarArmorLeggings;
import com.pribenia.uom.common.items.combat.bow.NetherStarBow;
import com.pribenia.uom.common.items.combat.sword.NetherStarSword;
import com.pribenia.uom.common.items.common.focus.WitherFactorItem;
import com.pribenia.uom.common.items.tools.NetherStarAxe;
import com.pribenia.uom.common.items.tools.NetherStarHoe;
import com.pribenia.uom.common.items.tools.NetherStarPickaxe;
import com.pribenia.uom.common.items.tools.NetherStarShovel;

import java.util.function.Consumer;

import net.minecraft.data.PackOutput;
import net.minecraft.data.recipes.FinishedRecipe;
import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.data.recipes.RecipeProvider;
import net.minecraft.data.recipes.ShapedRecipeBuilder;
import net.minecraft.data.recipes.SmithingTransformRecipeBuilder;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;

public class RecipeHelper extends RecipeProvider {
    /**
     * The pack output is handed unchanged to the RecipeProvider constructor.
     */
    public RecipeHelper(PackOutput p_248933_) {
        super(p_248933_);
    }

    @Override
    protected void m_245200_(Consumer<FinishedRecipe> recipeOutput) {
        // Items are fetched by their class from the auto-register helper. They are resolved here,
        // before any builder, because each recipe below names one of them as ingredient or result.
        Item WITHER_FACTOR = AutoRegisterManager.ITEM_ARH().get(WitherFactorItem.class);
        Item NETHER_STAR_SWORD = AutoRegisterManager.ITEM_ARH().get(NetherStarSword.class);
        Item NETHER_STAR_BOW = AutoRegisterManager.ITEM_ARH().get(NetherStarBow.class);
        Item NETHER_STAR_AXE = AutoRegisterManager.ITEM_ARH().get(NetherStarAxe.class);
        Item NETHER_STAR_PICKAXE = AutoRegisterManager.ITEM_ARH().get(NetherStarPickaxe.class);
        Item NETHER_STAR_HOE = AutoRegisterManager.ITEM_ARH().get(NetherStarHoe.class);
        Item NETHER_STAR_SHOVEL = AutoRegisterManager.ITEM_ARH().get(NetherStarShovel.class);

        // The four armor pieces are looked up the same way and are the results of the last four
        // smithing recipes.
        Item NETHER_STAR_HELMET = AutoRegisterManager.ITEM_ARH().get(NetherStarArmorHelmet.class);
        Item NETHER_STAR_CHESTPLATE = AutoRegisterManager.ITEM_ARH().get(NetherStarArmorChestplate.class);
        Item NETHER_STAR_LEGGINGS = AutoRegisterManager.ITEM_ARH().get(NetherStarArmorLeggings.class);
        Item NETHER_STAR_BOOTS = AutoRegisterManager.ITEM_ARH().get(NetherStarArmorBoots.class);
        // Shaped recipe for WITHER_FACTOR under MISC. The 3x3 grid has empty corners, key a above
        // and below the centre, b to its left and right, and c in the centre, so one craft uses
        // two Items.f_220224_, two Items.f_42418_ and one Items.f_42686_.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.MISC, WITHER_FACTOR)
                .m_126130_(" a ")
                .m_126130_("bcb")
                .m_126130_(" a ")
                .m_126127_('a', Items.f_220224_)
                .m_126127_('b', Items.f_42418_)
                .m_126127_('c', Items.f_42686_)
                .m_176498_(recipeOutput);

        // Smithing transform arguments go in the order template, base, addition, category, result:
        // here Items.f_265918_, Items.f_42393_ and WITHER_FACTOR give the sword. The id is
        // m_176632_ of the result plus _smithing, so each of the ten recipes gets a name tied to
        // its own result item.
        SmithingTransformRecipeBuilder.m_266555_(
                        Ingredient.m_43929_(Items.f_265918_),
                        Ingredient.m_43929_(Items.f_42393_),
                        Ingredient.m_43929_(WITHER_FACTOR),
                        RecipeCategory.COMBAT,
                        NETHER_STAR_SWORD
                ).m_266260_(recipeOutput, m_176632_(NETHER_STAR_SWORD) + "_smithing");
        // For the bow, only the base (Items.f_42411_), the result and the id differ from the
        // sword; both stay under COMBAT.
        SmithingTransformRecipeBuilder.m_266555_(
                        Ingredient.m_43929_(Items.f_265918_),
                        Ingredient.m_43929_(Items.f_42411_),
                        Ingredient.m_43929_(WITHER_FACTOR),
                        RecipeCategory.COMBAT,
                        NETHER_STAR_BOW)
                .m_266260_(recipeOutput, m_176632_(NETHER_STAR_BOW) + "_smithing");
        // The four tool recipes use TOOLS. The axe takes Items.f_42396_ as its base, and the
        // pickaxe, shovel and hoe follow with Items.f_42395_, Items.f_42394_ and Items.f_42397_.
        SmithingTransformRecipeBuilder.m_266555_(
                        Ingredient.m_43929_(Items.f_265918_),
                        Ingredient.m_43929_(Items.f_42396_),
                        Ingredient.m_43929_(WITHER_FACTOR),
                        RecipeCategory.TOOLS,
                        NETHER_STAR_AXE
                ).m_266260_(recipeOutput, m_176632_(NETHER_STAR_AXE) + "_smithing");
        SmithingTransformRecipeBuilder.m_266555_(
                        Ingredient.m_43929_(Items.f_265918_),
                        Ingredient.m_43929_(Items.f_42395_),
                        Ingredient.m_43929_(WITHER_FACTOR),
                        RecipeCategory.TOOLS,
                        NETHER_STAR_PICKAXE
                ).m_266260_(recipeOutput, m_176632_(NETHER_STAR_PICKAXE) + "_smithing");
        SmithingTransformRecipeBuilder.m_266555_(
                        Ingredient.m_43929_(Items.f_265918_),
                        Ingredient.m_43929_(Items.f_42394_),
                        Ingredient.m_43929_(WITHER_FACTOR),
                        RecipeCategory.TOOLS,
                        NETHER_STAR_SHOVEL
                ).m_266260_(recipeOutput, m_176632_(NETHER_STAR_SHOVEL) + "_smithing");
        SmithingTransformRecipeBuilder.m_266555_(
                        Ingredient.m_43929_(Items.f_265918_),
                        Ingredient.m_43929_(Items.f_42397_),
                        Ingredient.m_43929_(WITHER_FACTOR),
                        RecipeCategory.TOOLS,
                        NETHER_STAR_HOE
                ).m_266260_(recipeOutput, m_176632_(NETHER_STAR_HOE) + "_smithing");

        // Armor goes back under COMBAT. Bases Items.f_42480_ through Items.f_42483_ map in order
        // to helmet, chestplate, leggings and boots, with the template and addition unchanged.
        SmithingTransformRecipeBuilder.m_266555_(
                        Ingredient.m_43929_(Items.f_265918_),
                        Ingredient.m_43929_(Items.f_42480_),
                        Ingredient.m_43929_(WITHER_FACTOR),
                        RecipeCategory.COMBAT,
                        NETHER_STAR_HELMET
                ).m_266260_(recipeOutput, m_176632_(NETHER_STAR_HELMET) + "_smithing");
        SmithingTransformRecipeBuilder.m_266555_(
                        Ingredient.m_43929_(Items.f_265918_),
                        Ingredient.m_43929_(Items.f_42481_),
                        Ingredient.m_43929_(WITHER_FACTOR),
                        RecipeCategory.COMBAT,
                        NETHER_STAR_CHESTPLATE
                ).m_266260_(recipeOutput, m_176632_(NETHER_STAR_CHESTPLATE) + "_smithing");
        SmithingTransformRecipeBuilder.m_266555_(
                        Ingredient.m_43929_(Items.f_265918_),
                        Ingredient.m_43929_(Items.f_42482_),
                        Ingredient.m_43929_(WITHER_FACTOR),
                        RecipeCategory.COMBAT,
                        NETHER_STAR_LEGGINGS
                ).m_266260_(recipeOutput, m_176632_(NETHER_STAR_LEGGINGS) + "_smithing");
        // Adding another upgrade means repeating this call with its own base and result; reusing a
        // result item would give two recipes the same id.
        SmithingTransformRecipeBuilder.m_266555_(
                        Ingredient.m_43929_(Items.f_265918_),
                        Ingredient.m_43929_(Items.f_42483_),
                        Ingredient.m_43929_(WITHER_FACTOR),
                        RecipeCategory.COMBAT,
                        NETHER_STAR_BOOTS
                ).m_266260_(recipeOutput, m_176632_(NETHER_STAR_BOOTS) + "_smithing");
    }

}
