// Stand-in for Minecraft's ShapedRecipeBuilder (not served here): builds a shaped crafting recipe.
package net.minecraft.data.recipes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

public class ShapedRecipeBuilder {
    private final RecipeCategory category;
    private final Item result;
    private final List<String> rows = new ArrayList<>();
    private final Map<Character, Item> key = new LinkedHashMap<>();

    private ShapedRecipeBuilder(RecipeCategory category, ItemLike result) {
        this.category = category;
        this.result = result.m_5456_();
    }

    // shaped
    public static ShapedRecipeBuilder m_245327_(RecipeCategory category, ItemLike result) {
        return new ShapedRecipeBuilder(category, result);
    }

    // pattern
    public ShapedRecipeBuilder m_126130_(String row) {
        if (!this.rows.isEmpty() && row.length() != this.rows.get(0).length()) {
            throw new IllegalArgumentException("Pattern must be the same width on every line!");
        }
        this.rows.add(row);
        return this;
    }

    // define
    public ShapedRecipeBuilder m_126127_(char symbol, ItemLike item) {
        if (this.key.containsKey(symbol)) {
            throw new IllegalArgumentException("Symbol '" + symbol + "' is already defined!");
        }
        if (symbol == ' ') {
            throw new IllegalArgumentException("Symbol ' ' (whitespace) is reserved and cannot be defined");
        }
        this.key.put(symbol, item.m_5456_());
        return this;
    }

    // save, under the result's id
    public void m_176498_(Consumer<FinishedRecipe> writer) {
        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(this.result);
        // Only undefined symbols are checked; Minecraft's builder also throws when no pattern is
        // set, when a defined symbol goes unused, and when no unlock criterion was given.
        for (String row : this.rows) {
            for (char c : row.toCharArray()) {
                if (c != ' ' && !this.key.containsKey(c)) {
                    throw new IllegalStateException("Pattern in recipe " + id + " uses undefined symbol '" + c + "'");
                }
            }
        }
        List<String> pattern = List.copyOf(this.rows);
        Map<Character, Item> key = Map.copyOf(this.key);
        RecipeCategory category = this.category;
        Item result = this.result;
        writer.accept(new Result(id, category, pattern, key, result));
    }

    public record Result(ResourceLocation id, RecipeCategory category, List<String> pattern, Map<Character, Item> key,
                         Item result) implements FinishedRecipe {
        @Override
        public ResourceLocation m_6445_() {
            return this.id;
        }

        @Override
        public JsonObject json() {
            JsonObject json = new JsonObject();
            json.addProperty("type", "minecraft:crafting_shaped");
            // Writes the recipe category's own name, such as "building_blocks"; Minecraft maps it
            // to a crafting book category such as "building".
            json.addProperty("category", this.category.name().toLowerCase(Locale.ROOT));
            JsonObject keys = new JsonObject();
            new TreeMap<>(this.key).forEach((symbol, item) -> keys.add(String.valueOf(symbol), RecipeProvider.result(item)));
            json.add("key", keys);
            JsonArray rows = new JsonArray();
            this.pattern.forEach(rows::add);
            json.add("pattern", rows);
            json.add("result", RecipeProvider.result(this.result));
            return json;
        }
    }
}
