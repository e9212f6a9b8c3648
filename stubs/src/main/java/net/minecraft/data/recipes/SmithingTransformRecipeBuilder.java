// Stand-in for Minecraft's SmithingTransformRecipeBuilder (not served here): builds a smithing recipe.
package net.minecraft.data.recipes;

import com.google.gson.JsonObject;

import java.util.function.Consumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;

public class SmithingTransformRecipeBuilder {
    private final Ingredient template;
    private final Ingredient base;
    private final Ingredient addition;
    private final RecipeCategory category;
    private final Item result;

    private SmithingTransformRecipeBuilder(Ingredient template, Ingredient base, Ingredient addition,
                                           RecipeCategory category, Item result) {
        this.template = template;
        this.base = base;
        this.addition = addition;
        this.category = category;
        this.result = result;
    }

    // smithing
    public static SmithingTransformRecipeBuilder m_266555_(Ingredient template, Ingredient base, Ingredient addition,
                                                          RecipeCategory category, Item result) {
        return new SmithingTransformRecipeBuilder(template, base, addition, category, result);
    }

    // save under the given id
    public void m_266260_(Consumer<FinishedRecipe> writer, String id) {
        // Saves without any unlock criterion and writes no advancement; Minecraft's builder throws
        // here when no criterion was added.
        writer.accept(new Result(new ResourceLocation(id), this.template, this.base, this.addition, this.category, this.result));
    }

    public record Result(ResourceLocation id, Ingredient template, Ingredient base, Ingredient addition,
                         RecipeCategory category, Item result) implements FinishedRecipe {
        @Override
        public ResourceLocation m_6445_() {
            return this.id;
        }

        @Override
        public JsonObject json() {
            JsonObject json = new JsonObject();
            json.addProperty("type", "minecraft:smithing_transform");
            json.add("template", this.template.toJson());
            json.add("base", this.base.toJson());
            json.add("addition", this.addition.toJson());
            json.add("result", RecipeProvider.result(this.result));
            return json;
        }
    }
}
