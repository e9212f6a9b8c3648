// Stand-in for Minecraft's SpawnerBlockEntity (not served here): only what this mod calls; holds the entity type it spawns.
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.state.BlockState;

public class SpawnerBlockEntity extends BlockEntity {
    @Nullable
    private EntityType<?> spawnType;

    public SpawnerBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    /** setEntityId */
    public void m_252803_(EntityType<?> type, RandomSource random) {
        this.spawnType = type;
    }

    @Nullable
    public EntityType<?> getSpawnType() {
        return spawnType;
    }
}
