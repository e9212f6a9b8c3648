// Stand-in for Minecraft's BlockTags (not served here): only what this mod calls.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    // blocks mined fastest with an axe
    public static final TagKey<Block> f_144280_ = create("mineable/axe");
    // blocks mined fastest with a hoe
    public static final TagKey<Block> f_144281_ = create("mineable/hoe");
    // blocks mined fastest with a pickaxe
    public static final TagKey<Block> f_144282_ = create("mineable/pickaxe");
    // blocks mined fastest with a shovel
    public static final TagKey<Block> f_144283_ = create("mineable/shovel");

    private BlockTags() {
    }

    private static TagKey<Block> create(String path) {
        return TagKey.m_203882_(Registries.f_256747_, new ResourceLocation(path));
    }
}
