// Stand-in for Minecraft's DamageTypes (not served here): only the keys this mod names.
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface DamageTypes {
    ResourceKey<DamageType> f_268433_ = key("f_268433_");
    ResourceKey<DamageType> f_268450_ = key("f_268450_");
    ResourceKey<DamageType> f_268468_ = key("f_268468_");
    ResourceKey<DamageType> f_268493_ = key("f_268493_");
    ResourceKey<DamageType> f_268515_ = key("f_268515_");
    ResourceKey<DamageType> f_268671_ = key("f_268671_");
    /** Taken below the bottom of the world. */
    ResourceKey<DamageType> f_268724_ = key("f_268724_");
    ResourceKey<DamageType> f_268739_ = key("f_268739_");
    ResourceKey<DamageType> f_286979_ = key("f_286979_");

    private static ResourceKey<DamageType> key(String name) {
        return ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation(name));
    }
}
