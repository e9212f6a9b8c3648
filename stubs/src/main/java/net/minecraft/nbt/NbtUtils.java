// Stand-in for Minecraft's NbtUtils (not served here): only what this mod calls.
package net.minecraft.nbt;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public final class NbtUtils {
    private NbtUtils() {
    }

    // writeBlockState: the block's registry name under "Name" (a state here has no properties)
    public static CompoundTag m_129202_(BlockState state) {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("Name", ForgeRegistries.BLOCKS.getKey(state.m_60734_()).toString());
        return tag;
    }

    // readBlockState: the default state of the block named under "Name"; air when it is unknown
    public static BlockState m_247651_(HolderGetter<Block> blocks, CompoundTag tag) {
        ResourceLocation id = new ResourceLocation(tag.m_128461_("Name"));
        return blocks.m_254902_(ResourceKey.m_135785_(Registries.f_256747_, id))
                .map(Holder.Reference::m_203334_).orElse(Blocks.f_50016_).m_49966_();
    }
}
