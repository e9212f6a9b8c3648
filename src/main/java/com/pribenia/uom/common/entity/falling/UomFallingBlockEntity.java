/*
 * An entity that carries a block state and falls under gravity. The spawning constructor sets the
 * block, centres and stills the entity, and records its start block position. Both values live in
 * synched data, so clients see them. Each tick applies gravity and drag; the entity removes itself
 * once it is grounded and older than duration ticks, or after 300 ticks regardless. The block and
 * the duration persist under the "block" and "Time" tags.
 */
package com.pribenia.uom.common.entity.falling;

import com.pribenia.uom.common.register.TargetRegister;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

public class UomFallingBlockEntity extends Entity {
    /**
     * Synched so the client copy knows which block position the entity started from; it stays at
     * the origin until setStartPos runs.
     */
    protected static final EntityDataAccessor<BlockPos> DATA_START_POS = SynchedEntityData.m_135353_(UomFallingBlockEntity.class, EntityDataSerializers.f_135038_);
    private static final EntityDataAccessor<BlockState> BLOCK_STATE = SynchedEntityData.m_135353_(UomFallingBlockEntity.class, EntityDataSerializers.f_135034_);
    /**
     * Age in ticks after which a grounded entity is removed; saved as "Time".
     */
    public int duration = 20;

    public UomFallingBlockEntity(EntityType<UomFallingBlockEntity> type, Level level) {
        super(type, level);
    }

    public UomFallingBlockEntity(Level level, double x, double y, double z, BlockState blockState, int duration) {
        this(TargetRegister.UOM_FALLING_BLOCK.get(), level);
        this.setBlock(blockState);
        // Raises y by half of (1 - entity height) so an entity shorter than a block sits centred
        // in the block cell it was spawned for.
        this.m_6034_(x, y + (1.0F - this.m_20206_()) / 2.0F, z);
        this.m_20256_(Vec3.f_82478_);
        this.duration = duration;
        // The previous-position fields are set to the spawn point so the first rendered frame does
        // not interpolate in from another location.
        this.f_19854_ = x;
        this.f_19855_ = y;
        this.f_19856_ = z;
        // Taken after positioning, so the start pos is the block that contains the adjusted spawn
        // point.
        this.setStartPos(this.m_20183_());
    }

    public BlockPos getStartPos() {
        BlockPos startPos = this.f_19804_.m_135370_(DATA_START_POS);
        return startPos;
    }


    public void setStartPos(BlockPos startPos) {
        this.f_19804_.m_135381_(DATA_START_POS, startPos);
    }

    @Override
    protected void m_8097_() {
        // Every synched key needs a default here before its getters or setters are used; the block
        // uses a fixed default state until setBlock replaces it.
        this.f_19804_.m_135372_(DATA_START_POS, BlockPos.f_121853_);
        this.m_20088_().m_135372_(BLOCK_STATE,Blocks.f_50493_.m_49966_());
    }

    public BlockState getBlock() {
        BlockState blockState = this.m_20088_().m_135370_(BLOCK_STATE);
        return blockState;
    }

    public void setBlock(BlockState block) {
        this.m_20088_().m_135381_(BLOCK_STATE,block);
    }

    @Override
    public void m_8119_() {
        // The 0.04 per tick gravity is skipped when gravity is disabled, but the 0.98 drag below
        // applies either way, so velocity decays toward zero.
        if (!this.m_20068_()) {
            this.m_20256_(this.m_20184_().m_82520_(0.0D, -0.04D, 0.0D));
        }

        this.m_6478_(MoverType.SELF, this.m_20184_());
        this.m_20256_(this.m_20184_().m_82490_(0.98D));
        // Landing alone is not enough: the entity stays until its age passes duration, and the
        // 300-tick check removes it even if it never lands.
        if (this.m_20096_() && this.f_19797_ > this.duration) {
            this.m_146870_();
        }
        if (this.f_19797_>300){
            this.m_146870_();
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        BlockState blockState = this.getBlock();
        if (blockState != null) {
            tag.m_128365_("block", NbtUtils.m_129202_(blockState));
        }
        tag.m_128405_("Time", this.duration);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // A missing "block" tag keeps the current block state, while a missing "Time" tag makes
        // getInt return 0, so the entity is removed on its first grounded tick.
        Tag blockStateCompound = tag.m_128423_("block");
        if (blockStateCompound != null) {
            BlockState blockState = NbtUtils.m_247651_(this.m_9236_().m_246945_(Registries.f_256747_), (CompoundTag) blockStateCompound);
            this.setBlock(blockState);
        }
        this.duration = tag.m_128451_("Time");
    }

    @Override
    public boolean m_6051_() {
        return false;
    }

    /**
     * Reads the same synched value as getBlock.
     */
    public BlockState getBlockState() {
        return this.m_20088_().m_135370_(BLOCK_STATE);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Uses the Forge spawning packet so the client can construct this modded entity type.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
