// Stand-in for Minecraft's BakedModel with Forge's model extension methods (not served here): only what this mod calls.
package net.minecraft.client.resources.model;

import java.util.List;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.item.ItemStack;

public interface BakedModel {
    /** Forge: the passes to draw for an item stack; by default the model itself. */
    default List<BakedModel> getRenderPasses(ItemStack itemStack, boolean fabulous) {
        return List.of(this);
    }

    /** Forge: the render types of an item pass; none by default here. */
    default List<RenderType> getRenderTypes(ItemStack itemStack, boolean fabulous) {
        return List.of();
    }
}
