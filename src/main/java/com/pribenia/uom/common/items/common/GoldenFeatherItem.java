/*
 * Implements the FlowerTransformCeremonyItem hooks for a feather lying in the world as an item
 * entity. shouldTransforming gates the ceremony on a complete ring of TwistedFlowerBlock around
 * the entity. startTransforming and transformingTick add sounds, runes and particles while it
 * runs, and stopTransforming reacts to the outcome. transformTo yields a MagicFeatherItem stack
 * that keeps the source's data and count. The ring offsets in BOOKSHELF_OFFSETS and the flower
 * test in transformCeremony are shared by all of these hooks.
 */
package com.pribenia.uom.common.items.common;

import com.pribenia.uom.auto.AutoRegisterManager;
import com.pribenia.uom.auto.anno.AutoItemRegister;
import com.pribenia.uom.client.render.custom.normal.RuneRenderer;
import com.pribenia.uom.common.blocks.flower.TwistedFlowerBlock;
import com.pribenia.uom.common.items.FlowerTransformCeremonyItem;
import com.pribenia.uom.common.register.ModSoundEvents;
import com.pribenia.uom.util.data.ItemEntityExpandedContext;

import io.redspace.ironsspellbooks.registries.SoundRegistry;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.fml.LogicalSide;

@AutoItemRegister(value = "golden_feather", tabName = "fantasy_ending_tab_magic_and_materiels")
public class GoldenFeatherItem extends Item implements FlowerTransformCeremonyItem {

    /**
     * Flower test used both to start the ceremony and to pick which ring positions still emit
     * particles during it.
     */
    static Predicate<BlockState> transformCeremony = (blockState -> blockState.m_60734_() instanceof TwistedFlowerBlock);
    /**
     * Of the nine positions in the box from (-1,0,-1) to (1,0,1), the filter drops only the
     * centre, where both tested coordinates are 0. That leaves eight relative offsets forming a
     * flat ring at the entity's own height.
     */
    public static final List<BlockPos> BOOKSHELF_OFFSETS = BlockPos.m_121886_(-1, 0, -1, 1, 0, 1).filter((blockPos) -> {
        return Math.abs(blockPos.m_123341_()) == 1 || Math.abs(blockPos.m_123343_()) == 1;
    }).map(BlockPos::m_7949_).toList();

    public GoldenFeatherItem() {
        this(new Item.Properties().m_41497_(Rarity.UNCOMMON));
    }

    public GoldenFeatherItem(Properties pProperties) {
        super(pProperties);
    }

    /**
     * Builds the result from the registry's MagicFeatherItem entry, merges the source's m_41784_
     * compound into it, and carries the source's m_41613_ value over through m_41764_. A stack of
     * 3 golden feathers therefore becomes 3 magic feathers.
     */
    @Override
    public ItemStack transformTo(ItemStack srcItem) {
        ItemStack stack = new ItemStack(AutoRegisterManager.ITEM_ARH().get(MagicFeatherItem.class));
        stack.m_41784_().m_128391_(srcItem.m_41784_());
        stack.m_41764_(srcItem.m_41613_());
        return stack;
    }

    /**
     * The same fixed value for every source stack, whatever its size or data.
     */
    @Override
    public int transformNeededTime(ItemStack srcItem) {
        return 100;
    }

    /**
     * Offsets each ring entry by the entity's m_20183_ and reads the block state there. allMatch
     * means one missing or different block among the eight blocks the ceremony.
     */
    @Override
    public boolean shouldTransforming(ItemStack secItem, ItemEntity currentE, ItemEntityExpandedContext expandedContext) {
        var pos = currentE.m_20183_();
        return BOOKSHELF_OFFSETS.stream().map(blockPos -> blockPos.m_121955_(pos)).map(currentE.m_9236_()::m_8055_).allMatch(transformCeremony);
    }

    /**
     * Split by logical side: the client only spawns visuals and the server only plays sounds, so
     * each effect happens once.
     */
    @Override
    public void transformingTick(LogicalSide side, ItemStack stack, ItemEntity currentE, ItemEntityExpandedContext expandedContext) {
        Level level = currentE.m_9236_();
        RandomSource randomSource = currentE.m_9236_().f_46441_;
        if (side.isClient()) {
            // Roughly one tick in four starts a short-lived rune near the entity, with a small
            // downward motion of -0.03.
            if (randomSource.m_188503_(4) == 0) {
                new RuneRenderer(currentE.m_20208_(0.25), currentE.m_20186_() + 1.0, currentE.m_20262_(0.25), 0., -0.03, 0.0, (int) randomSource.m_216328_(40, 10), 0x3F48CC, 0xFFFFFFFF).enable();
            }

            ParticleOptions particleoptions = ParticleTypes.f_123809_;

            for (BlockPos pos : BOOKSHELF_OFFSETS) {
                // Each ring position gets a 1-in-8 roll, and a particle is emitted only where a
                // twisted flower still stands. Because every offset has y = 0, the vertical motion
                // is -1 minus a random draw, while x and z point roughly from the emission point
                // toward that flower.
                if (randomSource.m_188503_(8) == 0 && transformCeremony.test(level.m_8055_(pos.m_121955_(currentE.m_20183_())))) {
                    level.m_7106_(particleoptions, currentE.m_20185_(), currentE.m_20186_() + 2.0D, currentE.m_20189_(), (double) ((float) pos.m_123341_() + randomSource.m_188501_()) - 0.5D, (double) ((float) pos.m_123342_() - randomSource.m_188501_() - 1.0F), (double) ((float) pos.m_123343_() + randomSource.m_188501_()) - 0.5D);
                }
            }
        } else {
            // Sounds are keyed to the entity's tick counter. At tick 105, which both 15 and 7
            // divide, only the first branch plays; at tick 14 the second branch plays its two
            // sounds.
            if (currentE.f_19797_ % 15 == 0) {
                // Pitch is 1.0 plus the difference of two m_188501_ draws scaled by 0.1, so draws
                // of 0.7 and 0.2 give 1.05.
                currentE.m_5496_(ModSoundEvents.FLOWER_TRANSFORMING.get(), 0.2F, (randomSource.m_188501_() - randomSource.m_188501_()) * 0.1F + 1.0F);
            } else if (currentE.f_19797_ % 7 == 0) {
                currentE.m_5496_(SoundRegistry.RAY_OF_SIPHONING.get(), 0.1F, (randomSource.m_188501_() - randomSource.m_188501_()) * 0.2F + 1.0F);
                currentE.m_5496_(SoundRegistry.CLOUD_OF_REGEN_LOOP.get(), 1.0F, (randomSource.m_188501_() - randomSource.m_188501_()) * 0.2F + 1.0F);
            }
        }
    }

    /**
     * A DENY result only plays two failure sounds. NORMAL plays the end sound and may consume
     * flowers. Any other result does nothing here.
     */
    @Override
    public void stopTransforming(Result result, ItemStack srcItem, ItemEntity currentE, ItemEntityExpandedContext expandedContext) {
        var r = currentE.m_9236_().f_46441_;
        if (result == Result.DENY) {
            currentE.m_5496_(SoundEvents.f_12377_.get(), 0.5f, 0.5f);
            currentE.m_5496_(SoundEvents.f_12601_, 0.5f, (r.m_188501_() - r.m_188501_()) * 0.2F + 1.0F);
        } else if (result == Result.NORMAL) {
            currentE.m_5496_(ModSoundEvents.FLOWER_TRANSFORMING_END.get(), 1.0F, 1.0F);
            for (var p : BOOKSHELF_OFFSETS) {
                p = p.m_121955_(currentE.m_20183_());
                // Each of the eight flower positions has its own 1-in-8 roll for m_46961_, with
                // false passed as the second argument. A finished ceremony can therefore clear
                // anywhere from none to all eight flowers.
                if (r.m_188503_(8) == 0) {
                    currentE.m_9236_().m_46961_(p, false);
                }
            }
        }
    }

    @Override
    public void startTransforming(ItemStack srcItem, ItemEntity currentE, ItemEntityExpandedContext expandedContext) {
        var r = currentE.m_9236_().f_46441_;
        currentE.m_5496_(SoundEvents.f_11739_, 0.5f, (r.m_188501_() - r.m_188501_()) * 0.2F + 1.0F);
    }
}
