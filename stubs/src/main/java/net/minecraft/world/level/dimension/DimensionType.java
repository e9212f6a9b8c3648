// Stand-in for Minecraft's DimensionType (not served here): what a level's dimension is; only its identity is used here.
package net.minecraft.world.level.dimension;

import net.minecraft.resources.ResourceKey;

public record DimensionType(ResourceKey<DimensionType> key) {
}
