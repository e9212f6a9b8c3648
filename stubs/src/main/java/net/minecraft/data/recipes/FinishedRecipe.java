// Stand-in for Minecraft's FinishedRecipe (not served here): a generated recipe.
package net.minecraft.data.recipes;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;

public interface FinishedRecipe {
    // getId
    ResourceLocation m_6445_();

    // serializeRecipe: the recipe as JSON
    JsonObject json();
}
