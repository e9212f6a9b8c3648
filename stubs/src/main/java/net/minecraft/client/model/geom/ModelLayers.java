// Stand-in for Minecraft's ModelLayers (not served here): only what this mod calls.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public class ModelLayers {
    /** PLAYER */
    public static final ModelLayerLocation f_171162_ = new ModelLayerLocation(new ResourceLocation("minecraft", "player"), "main");
    /** WITHER */
    public static final ModelLayerLocation f_171214_ = new ModelLayerLocation(new ResourceLocation("minecraft", "wither"), "main");
    /** WITHER_ARMOR */
    public static final ModelLayerLocation f_171215_ = new ModelLayerLocation(new ResourceLocation("minecraft", "wither"), "armor");
}
