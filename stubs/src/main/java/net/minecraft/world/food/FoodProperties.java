// Stand-in for Minecraft's FoodProperties (not served here): only what this mod calls.
package net.minecraft.world.food;

/**
 * Unlike Minecraft, holds no nutrition, saturation or effects, only these two flags.
 */
public class FoodProperties {
    private final boolean canAlwaysEat;
    private final boolean fastFood;

    FoodProperties(boolean canAlwaysEat, boolean fastFood) {
        this.canAlwaysEat = canAlwaysEat;
        this.fastFood = fastFood;
    }

    public static class Builder {
        private boolean canAlwaysEat;
        private boolean fastFood;

        public FoodProperties.Builder m_38765_() {
            this.canAlwaysEat = true;
            return this;
        }

        public FoodProperties.Builder m_38766_() {
            this.fastFood = true;
            return this;
        }

        public FoodProperties m_38767_() {
            return new FoodProperties(this.canAlwaysEat, this.fastFood);
        }
    }
}
