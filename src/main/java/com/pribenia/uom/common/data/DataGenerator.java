package com.pribenia.uom.common.data;

import com.pribenia.uom.common.data.recipe.RecipeHelper;

import net.minecraft.data.DataProvider;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class DataGenerator {
    @SubscribeEvent
    public static void recipe(GatherDataEvent event) {
        // Only added when server data is generated. The factory ignores its argument and takes the
        // generator's pack output.
        event.getGenerator().addProvider(event.includeServer(), (DataProvider.Factory<DataProvider>) pOutput -> new RecipeHelper(event.getGenerator().getPackOutput()));
    }
}
