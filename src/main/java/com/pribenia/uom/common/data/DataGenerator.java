/*
 * Mod-bus listener that adds server data providers when data generation runs. One provider is for
 * recipes, and one, added only when SlashBlade is loaded, writes the built-in named blade
 * definitions.
 */
package com.pribenia.uom.common.data;

import com.pribenia.uom.common.data.recipe.RecipeHelper;
import com.pribenia.uom.compat.SafeClass;

import java.util.Set;

import mods.flammpfeil.slashblade.registry.slashblade.SlashBladeDefinition;

import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.data.DataProvider;
import net.minecraftforge.common.data.DatapackBuiltinEntriesProvider;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class DataGenerator {
    @SubscribeEvent
    public static void recipe(GatherDataEvent event) {
        // The factory ignores its pOutput argument and builds RecipeHelper from the generator's
        // pack output instead.
        event.getGenerator().addProvider(event.includeServer(), (DataProvider.Factory<DataProvider>) pOutput -> new RecipeHelper(event.getGenerator().getPackOutput()));
    }

    @SubscribeEvent
    public static void namedBlades(GatherDataEvent event) {
        // SlashBlade's named blades are a data pack registry; registerAll is its bootstrap.
        if (SafeClass.isSlashbladeReLoaded()) {
            // The Set.of limits the written entries to the fantasy_ending namespace, and the
            // SlashBlade types are touched only inside this guard.
            event.getGenerator().addProvider(event.includeServer(), new DatapackBuiltinEntriesProvider(event.getGenerator().getPackOutput(), event.getLookupProvider(),
                    new RegistrySetBuilder().m_254916_(SlashBladeDefinition.REGISTRY_KEY, FantasyEndingBuiltInRegistry::registerAll), Set.of("fantasy_ending")));
        }
    }
}
