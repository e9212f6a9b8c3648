// Stand-in for Minecraft's BuiltinDimensionTypes (not served here): only what this mod calls.
package net.minecraft.world.level.dimension;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class BuiltinDimensionTypes {
    /** The key of the dimension type registry. */
    public static final ResourceKey<Registry<DimensionType>> REGISTRY = ResourceKey.m_135788_(new ResourceLocation("dimension_type"));
    // OVERWORLD
    public static final ResourceKey<DimensionType> f_223538_ = ResourceKey.m_135785_(REGISTRY, new ResourceLocation("overworld"));
    // NETHER
    public static final ResourceKey<DimensionType> f_223539_ = ResourceKey.m_135785_(REGISTRY, new ResourceLocation("the_nether"));
    // END
    public static final ResourceKey<DimensionType> f_223540_ = ResourceKey.m_135785_(REGISTRY, new ResourceLocation("the_end"));
}
