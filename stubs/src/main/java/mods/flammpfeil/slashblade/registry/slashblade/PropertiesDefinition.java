// Stand-in for SlashBlade's PropertiesDefinition (not served here): only what this mod calls.
package mods.flammpfeil.slashblade.registry.slashblade;

import java.util.ArrayList;
import java.util.List;

import mods.flammpfeil.slashblade.item.SwordType;

import net.minecraft.resources.ResourceLocation;

/**
 * The stats of a defined blade.
 */
public record PropertiesDefinition(float baseAttackModifier, int maxDamage, List<ResourceLocation> specialEffects, ResourceLocation slashArtsType, List<SwordType> defaultSwordType) {

    public static class Builder {
        private float baseAttackModifier = 4.0F;
        private int maxDamage = 40;
        private final List<ResourceLocation> specialEffects = new ArrayList<>();
        private ResourceLocation slashArtsType;
        private List<SwordType> defaultSwordType = List.of();

        private Builder() {
        }

        public static Builder newInstance() {
            return new Builder();
        }

        public Builder baseAttackModifier(float baseAttackModifier) {
            this.baseAttackModifier = baseAttackModifier;
            return this;
        }

        public Builder maxDamage(int maxDamage) {
            this.maxDamage = maxDamage;
            return this;
        }

        public Builder addSpecialEffect(ResourceLocation id) {
            this.specialEffects.add(id);
            return this;
        }

        public Builder slashArtsType(ResourceLocation slashArtsType) {
            this.slashArtsType = slashArtsType;
            return this;
        }

        public Builder defaultSwordType(List<SwordType> defaultSwordType) {
            this.defaultSwordType = List.copyOf(defaultSwordType);
            return this;
        }

        public PropertiesDefinition build() {
            return new PropertiesDefinition(baseAttackModifier, maxDamage, List.copyOf(specialEffects), slashArtsType, defaultSwordType);
        }
    }
}
