// Stand-in for Minecraft's FinishedRecipe (not served here): a generated recipe.
package net.minecraft.data.recipes;

import net.minecraft.resources.ResourceLocation;

public interface FinishedRecipe {
    // getId
    ResourceLocation m_6445_();
}
