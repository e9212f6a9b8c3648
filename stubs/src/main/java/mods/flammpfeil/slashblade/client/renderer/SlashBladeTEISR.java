// Stand-in for SlashBlade's SlashBladeTEISR (not served here): only what this mod calls.
package mods.flammpfeil.slashblade.client.renderer;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;

/**
 * Draws blade items (drawing does nothing here).
 */
public class SlashBladeTEISR extends BlockEntityWithoutLevelRenderer {
    public SlashBladeTEISR(BlockEntityRenderDispatcher dispatcher, EntityModelSet modelSet) {
        super(dispatcher, modelSet);
    }
}
