// Stand-in for SlashBlade's RenderDefinition (not served here): only what this mod calls.
package mods.flammpfeil.slashblade.registry.slashblade;

import net.minecraft.resources.ResourceLocation;

/**
 * How a defined blade looks: effect colour, texture and model.
 */
public record RenderDefinition(int effectColor, ResourceLocation textureName, ResourceLocation modelName) {

    public static class Builder {
        private int effectColor = 0x3333FF;
        private ResourceLocation textureName;
        private ResourceLocation modelName;

        private Builder() {
        }

        public static Builder newInstance() {
            return new Builder();
        }

        public Builder effectColor(int effectColor) {
            this.effectColor = effectColor;
            return this;
        }

        public Builder textureName(ResourceLocation textureName) {
            this.textureName = textureName;
            return this;
        }

        public Builder modelName(ResourceLocation modelName) {
            this.modelName = modelName;
            return this;
        }

        public RenderDefinition build() {
            return new RenderDefinition(effectColor, textureName, modelName);
        }
    }
}
