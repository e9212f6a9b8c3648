// Stand-in for Minecraft's NbtUtils (not served here): only what this mod calls.
package net.minecraft.nbt;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public final class NbtUtils {
    private NbtUtils() {
    }

    // writeBlockState: the state's text form under "Name"
    public static CompoundTag m_129202_(BlockState state) {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("Name", String.valueOf(state));
        return tag;
    }

    // readBlockPos: the ints "X", "Y", "Z"
    public static BlockPos m_129239_(CompoundTag tag) {
        return new BlockPos(tag.m_128451_("X"), tag.m_128451_("Y"), tag.m_128451_("Z"));
    }
}
