// Stand-in for Minecraft's Block (not served here): only what this mod calls; each block has one state.
package net.minecraft.world.level.block;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public class Block extends BlockBehaviour implements ItemLike {
    private final Holder.Reference<Block> holder = new Holder.Reference<>(null, this);
    private final BlockState defaultState;

    public Block(Properties properties) {
        super(properties);
        this.defaultState = new BlockState(this);
    }

    public final BlockState m_49966_() {
        return defaultState;
    }

    /** builtInRegistryHolder: the entry that carries the block's tags. */
    public Holder.Reference<Block> m_204297_() {
        return holder;
    }

    /** The registered block item placing this block, or air. */
    @Override
    public Item m_5456_() {
        for (Item item : ForgeRegistries.ITEMS.getValues()) {
            if (item instanceof BlockItem blockItem && blockItem.m_40614_() == this) {
                return item;
            }
        }
        return Items.f_41852_;
    }

    /** What breaking the block drops: its item, if it has one. */
    public List<ItemStack> getDrops(BlockState state) {
        Item item = m_5456_();
        return item == Items.f_41852_ ? List.of() : List.of(new ItemStack(item));
    }

    /** Called after the block was broken (destroy). */
    public void m_6786_(Level level, BlockPos pos, BlockState state) {
    }

    /** A player broke the block and may harvest it: drops its items (playerDestroy). */
    public void m_6240_(Level level, Player player, BlockPos pos, BlockState state, @Nullable BlockEntity blockEntity, ItemStack tool) {
        if (!level.f_46443_) {
            for (ItemStack drop : getDrops(state)) {
                m_49840_(level, pos, drop);
            }
        }
    }

    /** Drops experience orbs at the block's centre. */
    public void m_49805_(ServerLevel level, BlockPos pos, int amount) {
        if (amount > 0) {
            ExperienceOrb.m_147082_(level, Vec3.m_82512_(pos), amount);
        }
    }

    /** Drops a stack as an item entity at the block's centre (server side). */
    public static void m_49840_(Level level, BlockPos pos, ItemStack stack) {
        if (level.f_46443_ || stack.m_41619_()) {
            return;
        }
        Vec3 c = Vec3.m_82512_(pos);
        level.m_7967_(new ItemEntity(level, c.f_82479_, c.f_82480_ - 0.25, c.f_82481_, stack));
    }

    @Override
    public String toString() {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(this);
        return "Block{" + (id == null ? getClass().getSimpleName() : id) + "}";
    }
}
