// Stand-in for Minecraft's EntityModelSet (not served here): only what this mod calls; every layer bakes to an empty part.
package net.minecraft.client.model.geom;

public class EntityModelSet {
    /** bakeLayer */
    public ModelPart m_171103_(ModelLayerLocation layer) {
        return new ModelPart();
    }
}
