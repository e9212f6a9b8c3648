// Stand-in for Minecraft's RecipeProvider (not served here): generates recipes through buildRecipes.
package net.minecraft.data.recipes;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import com.google.gson.JsonObject;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

public abstract class RecipeProvider implements DataProvider {
    protected final PackOutput output;

    public RecipeProvider(PackOutput output) {
        this.output = output;
    }

    // buildRecipes
    protected abstract void m_245200_(Consumer<FinishedRecipe> writer);

    // all recipes this provider builds
    public List<FinishedRecipe> collect() {
        List<FinishedRecipe> recipes = new ArrayList<>();
        this.m_245200_(recipes::add);
        return recipes;
    }

    // run: each recipe at data/<namespace>/recipes/<path>.json
    @Override
    public void run() throws IOException {
        // Minecraft's provider throws on a repeated recipe id and also writes each recipe's
        // advancement; here only recipe JSON is written, and a repeated id overwrites the earlier
        // file.
        for (FinishedRecipe recipe : collect()) {
            ResourceLocation id = recipe.m_6445_();
            DataProvider.save(recipe.json(), this.output.m_245114_().resolve("data/" + id.m_135827_() + "/recipes/" + id.m_135815_() + ".json"));
        }
    }

    // the JSON of a recipe's result: the item's id
    static JsonObject result(Item item) {
        JsonObject json = new JsonObject();
        json.addProperty("item", String.valueOf(BuiltInRegistries.f_257033_.m_7981_(item)));
        return json;
    }

    // getItemName: the item's registry path
    protected static String m_176632_(ItemLike item) {
        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(item.m_5456_());
        return id == null ? String.valueOf(item.m_5456_()) : id.m_135815_();
    }

    @Override
    public String m_6055_() {
        return "Recipes";
    }
}
