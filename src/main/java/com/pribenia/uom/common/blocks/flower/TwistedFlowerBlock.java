/*
 * Implements a flower block that scatters up to three particles around the centre of its shape on
 * each m_214162_ call. Living entities standing in it receive two short effects. Both constructors
 * build the same property chain and differ only in the effect and duration given to FlowerBlock;
 * the variant subclasses use the second one. asBlockItem pairs an item class with a lazy factory
 * for the matching item.
 */
package com.pribenia.uom.common.blocks.flower;

import com.pribenia.uom.auto.anno.AutoBlockRegister;
import com.pribenia.uom.auto.api.IBlockItem;
import com.pribenia.uom.common.items.block.FlowerOfOverwhelmingBlockItem;
import com.pribenia.uom.common.register.ModMobEffects;
import com.mojang.datafixers.util.Pair;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.FlowerBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.RegistryObject;

@AutoBlockRegister(value = "flower_of_overwhelming_0")
public class TwistedFlowerBlock extends FlowerBlock implements IBlockItem {

    /**
     * Base variant with the vanilla effect MobEffects.f_19601_ and duration 7; keep this property
     * chain identical to the one in the other constructor.
     */
    public TwistedFlowerBlock() {
        super(MobEffects.f_19601_, 7, Properties.m_284310_()
                .m_284180_(MapColor.f_283915_)
                .m_60910_()
                .m_60966_()
                .m_60918_(SoundType.f_56740_)
                .m_222979_(BlockBehaviour.OffsetType.XZ)
                .m_278166_(PushReaction.DESTROY)
                .m_60953_(s -> 10)
        );
    }

    /**
     * Accepts any registered effect despite the parameter name; TwistedFlower2Block, for example,
     * passes HEALTH_REVERSE here.
     */
    public TwistedFlowerBlock(RegistryObject<MobEffect> banHealing, int effectDuration) {
        super(banHealing, effectDuration, Properties.m_284310_()
                .m_284180_(MapColor.f_283915_)
                .m_60910_()
                .m_60966_()
                .m_60918_(SoundType.f_56740_)
                .m_222979_(OffsetType.XZ)
                .m_278166_(PushReaction.DESTROY)
                .m_60953_(s -> 10)
        );
    }

    @Override
    public Pair<Class<?>, Supplier<Item>> asBlockItem() {
        return Pair.of(FlowerOfOverwhelmingBlockItem.class, () -> new FlowerOfOverwhelmingBlockItem(this));
    }

    @Override
    public void m_214162_(BlockState pState, Level pLevel, BlockPos pPos, RandomSource pRandom) {
        // The shape is looked up for this exact position, so d0 and d1 follow the centre of its
        // bounds rather than the block's corner.
        VoxelShape voxelshape = this.m_5940_(pState, pLevel, pPos, CollisionContext.m_82749_());
        Vec3 vec3 = voxelshape.m_83215_().m_82399_();
        double d0 = (double) pPos.m_123341_() + vec3.f_82479_;
        double d1 = (double) pPos.m_123343_() + vec3.f_82481_;

        // Three tries, each kept only when the random boolean is true, so a call emits zero to
        // three particles. The middle coordinate adds 0.5 minus a random draw and the bounds'
        // m_82376_ divided by 1.5; a value of 0.75 adds 0.5.
        for (int i = 0; i < 3; ++i) {
            if (pRandom.m_188499_()) {
                pLevel.m_7106_(ParticleTypes.f_123783_, d0 + pRandom.m_216328_(0.0D, 0.5D), (double) pPos.m_123342_() + (0.5D - pRandom.m_188500_()) + voxelshape.m_83215_().m_82376_() / 1.5D, d1 + pRandom.m_216328_(0.0D, 0.5D), 0.0D, 0.05D, 0.0D);
            }
        }
    }

    @Override
    public void m_7892_(BlockState pState, Level pLevel, BlockPos pPos, Entity pEntity) {
        // All four checks must hold: f_46443_ is false, difficulty is not PEACEFUL, the entity is
        // a LivingEntity, and m_6673_ returns false for pLevel.m_269111_().m_269251_().
        if (!pLevel.f_46443_ && pLevel.m_46791_() != Difficulty.PEACEFUL && pEntity instanceof LivingEntity livingentity && !livingentity.m_6673_(pLevel.m_269111_().m_269251_())) {
            // Durations are in ticks, so 40 is two seconds at 20 ticks per second; each call while
            // the entity stays inside re-applies it.
            livingentity.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 40));
            // Only 5 ticks, so the effect persists only while repeated calls here keep re-applying
            // it.
            livingentity.m_7292_(new MobEffectInstance(ModMobEffects.OVERWHELMING.get(), 5));
        }

    }

}
