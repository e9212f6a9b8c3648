/*
 * Checks that starting the host registers the mod's content under the fantasy_ending namespace and
 * that the config specs hold their defaults. start only boots the host; the test itself reads the
 * global Forge, spell and attribute registries. It therefore depends on the mod's registration
 * having finished during that start.
 */
package com.pribenia.uom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pribenia.uom.auto.AutoRegisterManager;
import com.pribenia.uom.common.attribute.ModAttributes;
import com.pribenia.uom.common.items.combat.bow.DreamShadowBow;
import com.pribenia.uom.common.items.combat.sword.FantasyEndingSword;
import com.pribenia.uom.common.register.ModMobEffects;
import com.pribenia.uom.common.register.TargetRegister;

import examplehost.ExampleHost;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ModSourceTest {

    @BeforeAll
    static void start() throws Exception {
        ExampleHost.start();
    }

    private static ResourceLocation id(String path) {
        // Every id checked here lives in the fantasy_ending namespace.
        return new ResourceLocation("fantasy_ending", path);
    }

    @Test
    void startingTheModRegistersWhatItsCodeDeclares() {
        assertInstanceOf(FantasyEndingSword.class, ForgeRegistries.ITEMS.getValue(id("fantasy_ending_sword")));
        assertInstanceOf(DreamShadowBow.class, ForgeRegistries.ITEMS.getValue(id("dream_shadow_bow")));
        // For each of the three flower stages, a block and a block item exist under the same id.
        // The item also points back to that very registered block, not to some other one.
        for (String flower : List.of("flower_of_overwhelming_0", "flower_of_overwhelming_1", "flower_of_overwhelming_2")) {
            assertNotNull(ForgeRegistries.BLOCKS.getValue(id(flower)), flower);
            BlockItem item = assertInstanceOf(BlockItem.class, ForgeRegistries.ITEMS.getValue(id(flower)));
            assertEquals(ForgeRegistries.BLOCKS.getValue(id(flower)), item.m_40614_());
        }
        assertEquals(TargetRegister.UOM.get(), ForgeRegistries.ENTITY_TYPES.getValue(id("ultimate_order_manager")));
        // The attribute view belongs to the boss type registered by TargetRegister. Two vanilla
        // base values are checked with exact numbers, and the mod's void damage resistance must at
        // least be present.
        var uomAttributes = ForgeHooks.getAttributesView().get(TargetRegister.UOM.get());
        assertEquals(300.0, uomAttributes.getBaseValue(Attributes.f_22276_));
        assertEquals(38.0, uomAttributes.getBaseValue(Attributes.f_22281_));
        assertTrue(uomAttributes.hasAttribute(ModAttributes.getVoidDamageResistance()));
        // The school is registered under id "fantasy", and both spells listed below report it as
        // their school.
        assertEquals(id("fantasy"), TargetRegister.FANTASY.get().getId());
        for (String spell : List.of("time_stop", "runic_shield")) {
            assertEquals(TargetRegister.FANTASY.get(), SpellRegistry.registry().getValue(id(spell)).getSchoolType(), spell);
        }
        assertEquals(ModMobEffects.BAN_HEALING.get(), ForgeRegistries.MOB_EFFECTS.getValue(id("ban_healing")));
        assertNotNull(ForgeRegistries.MOB_EFFECTS.getValue(id("health_reverse")));
        assertNotNull(ForgeRegistries.MOB_EFFECTS.getValue(id("overwhelming")));
        assertNotNull(ForgeRegistries.ENCHANTMENTS.getValue(id("twisted_soul")));
        // The items sorted under the god tab's name must not be empty, and the second tab must
        // exist.
        List<Item> god = AutoRegisterManager.ITEM_ARH().sorted2getAll(TargetRegister.TAB_GOD_NAME).toList();
        assertFalse(god.isEmpty());
        assertTrue(TargetRegister.TAB2.isPresent());
    }

    @Test
    void theConfigSpecsGiveTheirDefaults() {
        // Values read straight from the config classes, so they show the spec defaults as long as
        // no config file has changed them.
        assertTrue(Config.Common.SPECIAL_DAY_UOM.get());
        assertEquals("fantasy_ending:textures/shader/star2.png", Config.Client.wrapped_texture_location);
        assertEquals(1.0, Config.Client.cosmic_speed_multiplier);
    }
}
