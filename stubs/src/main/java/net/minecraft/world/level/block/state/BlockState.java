// Stand-in for Minecraft's BlockState (with Forge's state hooks) (not served here): only what this mod calls; a state is its block.
package net.minecraft.world.level.block.state;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.ToolAction;

public class BlockState {
    private final Block owner;

    public BlockState(Block owner) {
        this.owner = owner;
    }

    public Block m_60734_() {
        return owner;
    }

    public boolean m_60713_(Block block) {
        return owner == block;
    }

    public boolean m_204336_(TagKey<Block> tag) {
        return owner.m_204297_().m_203656_(tag);
    }

    public boolean m_60795_() {
        return owner == Blocks.f_50016_;
    }

    public float m_60800_(BlockGetter level, BlockPos pos) {
        return owner.m_155943_();
    }

    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) {
        return owner.m_5940_(this, level, pos, CollisionContext.m_82749_());
    }

    /** isSolidRender: a block with a full collision shape. */
    public boolean m_60804_(BlockGetter level, BlockPos pos) {
        return !m_60795_() && !m_60812_(level, pos).m_83281_();
    }

    public boolean m_155947_() {
        return owner instanceof EntityBlock;
    }

    /** After-break effects (experience from ores and the like); none here. */
    public void m_222967_(ServerLevel level, BlockPos pos, ItemStack tool, boolean dropExperience) {
    }

    public List<ItemStack> m_287290_(LootParams.Builder params) {
        return owner.getDrops(this);
    }

    // Forge's state hooks

    public boolean canHarvestBlock(BlockGetter level, BlockPos pos, Player player) {
        return true;
    }

    /** Replaces the block with what the fluid leaves (air); true when the block changed. */
    public boolean onDestroyedByPlayer(Level level, BlockPos pos, Player player, boolean willHarvest, FluidState fluid) {
        return level.m_7731_(pos, fluid.m_76188_(), level.f_46443_ ? 11 : 3);
    }

    public boolean canDropFromExplosion(BlockGetter level, BlockPos pos, Explosion explosion) {
        return true;
    }

    public void onBlockExploded(Level level, BlockPos pos, Explosion explosion) {
        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    /**
     * The state a tool turns this one into, or null. As Forge's default: a hoe tills dirt into
     * farmland when the block above the clicked position is air; nothing else has one here.
     */
    @Nullable
    public BlockState getToolModifiedState(UseOnContext context, ToolAction action, boolean simulate) {
        if (action == net.minecraftforge.common.ToolActions.HOE_TILL && owner == Blocks.f_50493_
                && context.m_43725_().m_8055_(context.m_8083_().m_7494_()).m_60795_()) {
            return Blocks.f_50093_.m_49966_();
        }
        return null;
    }

    @Override
    public String toString() {
        return owner.toString();
    }
}
