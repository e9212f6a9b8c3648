// Stand-in for Minecraft's DamageTypeTags (not served here): only what this mod calls.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public final class DamageTypeTags {
    // fire damage (the dream-shadow armor ignores it)
    public static final TagKey<DamageType> f_268419_ = create("is_fire");
    // explosion damage (the dream-shadow armor ignores it)
    public static final TagKey<DamageType> f_268549_ = create("is_explosion");
    // fire damage (the fantasy-ending leggings cancel it)
    public static final TagKey<DamageType> f_268745_ = create("is_fire");
    // damage that armor does not cut
    public static final TagKey<DamageType> f_268490_ = create("bypasses_armor");
    // damage that a raised sword never blocks
    public static final TagKey<DamageType> f_276146_ = create("bypasses_shield");

    private DamageTypeTags() {
    }

    private static TagKey<DamageType> create(String path) {
        return TagKey.m_203882_(Registries.f_268580_, new ResourceLocation(path));
    }
}
