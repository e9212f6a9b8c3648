// Stand-in for Minecraft's ModelBakery (not served here): only what this mod calls.
package net.minecraft.client.resources.model;

import java.util.List;

import net.minecraft.client.renderer.RenderType;

public class ModelBakery {
    /** DESTROY_TYPES: no block-breaking render types here */
    public static final List<RenderType> f_119229_ = List.of();
}
