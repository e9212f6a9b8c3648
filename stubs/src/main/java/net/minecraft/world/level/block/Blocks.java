// Stand-in for Minecraft's Blocks (not served here): only the blocks this mod names, registered under their vanilla ids.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SpawnerBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Registers only six blocks. Unlike Minecraft, fire here is a concrete BaseFireBlock rather than a
 * FireBlock, and the spawner block only creates its block entity and supplies no ticker.
 */
public class Blocks {
    // AIR
    public static final Block f_50016_ = register("air", new Block(BlockBehaviour.Properties.m_284310_().m_60910_()));
    // DIRT
    public static final Block f_50493_ = register("dirt", new Block(BlockBehaviour.Properties.m_284310_().m_60978_(0.5F)));
    // FARMLAND (what a hoe tills dirt into)
    public static final Block f_50093_ = register("farmland", new Block(BlockBehaviour.Properties.m_284310_().m_60978_(0.6F)));
    // SPAWNER
    public static final Block f_50085_ = register("spawner", new SpawnerBlock(BlockBehaviour.Properties.m_284310_().m_60978_(5.0F)));
    // WITHER_ROSE
    public static final Block f_50070_ = register("wither_rose", new Block(BlockBehaviour.Properties.m_284310_().m_60910_().m_60966_()));
    // FIRE
    public static final Block f_50083_ = register("fire", new BaseFireBlock(BlockBehaviour.Properties.m_284310_().m_60910_().m_60966_(), 1.0F));

    private static Block register(String name, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", name), block);
        return block;
    }

    private static class SpawnerBlock extends Block implements EntityBlock {
        SpawnerBlock(Properties properties) {
            super(properties);
        }

        @Override
        public BlockEntity m_142194_(BlockPos pos, BlockState state) {
            return new SpawnerBlockEntity(pos, state);
        }
    }
}
