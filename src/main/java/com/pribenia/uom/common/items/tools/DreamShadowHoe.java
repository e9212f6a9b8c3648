/*
 * Defines a hoe that tills the clicked block and its eight horizontal neighbours in one use, shows
 * two LoreHelper tooltip lines and draws its text in MegaFont.FantasyFont. On use, the nine
 * positions are filtered by the block one above each, tilled through Forge's HOE_TILL tool action
 * on the server, counted on both sides, and then each kept position gets an m_6289_ call. The
 * count alone decides between PASS and a sided success with one sound.
 */
package com.pribenia.uom.common.items.tools;

import com.pribenia.uom.auto.anno.AutoItemRegister;
import com.pribenia.uom.client.component.LoreHelper;
import com.pribenia.uom.client.component.MegaFont;
import com.pribenia.uom.common.context.ItemRarityContext;
import com.pribenia.uom.common.items.ModTiers;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.client.gui.Font;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.ToolActions;

import org.jetbrains.annotations.Nullable;

@AutoItemRegister("dream_shadow_hoe")
public class DreamShadowHoe extends HoeItem {

    /**
     * Tests a block's m_49966_ state against one BlockTags entry.
     */
    public static Predicate<Block> predicate = block -> block.m_49966_().m_204336_(BlockTags.f_144281_);

    public DreamShadowHoe() {
        // -6 is the attack damage modifier and 1 the speed modifier; against the vanilla base of 4
        // the result is 5 attacks per second.
        super(ModTiers.DREAM_SHADOW, -6, 1, new Properties().m_41497_(ItemRarityContext.DREAM()).m_41486_());
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        // Returns MegaFont.FantasyFont for every stack and font context.
        consumer.accept(new IClientItemExtensions() {
            @Nullable
            @Override
            public Font getFont(ItemStack stack, FontContext context) {
                return MegaFont.FantasyFont;
            }
        });
    }

    @Override
    public InteractionResult m_6225_(UseOnContext pContext) {
        Level level = pContext.m_43725_();
        // A one-element array lets the lambda below raise the count, since captured locals must be
        // effectively final.
        int[] worked = {0};
        // Positions are built from the clicked block at its own height, so all nine share one y
        // level.
        BlockPos bp = pContext.m_8083_();
        // The clicked block and its eight horizontal neighbours
        BlockPos[] pos = {
                bp,bp.m_7918_(1,0,1),bp.m_7918_(1,0,0),bp.m_7918_(1,0,-1),
                bp.m_7918_(-1,0,1),bp.m_7918_(-1,0,0),bp.m_7918_(-1,0,-1),
                bp.m_7918_(0,0,1),bp.m_7918_(0,0,-1)
        };
        // Two identical streams are needed because a Stream can be consumed only once; each filter
        // runs lazily when its forEach starts, so the second reads the world after tilling. A
        // position is kept only when the block one above it matches Blocks.f_50016_.
        Stream<BlockPos> stream = Arrays.stream(pos).filter(p -> level.m_8055_(p.m_7918_(0, 1, 0)).m_60713_(Blocks.f_50016_)),
                streamCopy = Arrays.stream(pos).filter(p -> level.m_8055_(p.m_7918_(0, 1, 0)).m_60713_(Blocks.f_50016_));
        stream.forEach(blockpos -> {
            BlockState blockstate = level.m_8055_(blockpos);
            // Passing false asks for the real change rather than a simulation; null means the
            // block has no tilled form and the position is left untouched.
            BlockState blockstate1 = blockstate.getToolModifiedState(pContext, ToolActions.HOE_TILL, false);
            Player player = pContext.m_43723_();
            // Only the server writes the new state and emits the game event, while the client
            // still runs the loop so its count matches.
            if (!level.f_46443_ && blockstate1 != null) {
                // 11 is the flag value handed to m_7731_ with the new state.
                level.m_7731_(blockpos, blockstate1, 11);
                level.m_220407_(GameEvent.f_157792_, blockpos, GameEvent.Context.m_223719_(player, blockstate1));
            }
            // This counts only positions that have a tilled form, and it counts on the client too.
            if (blockstate1 != null) {
                worked[0] ++;
            }
        });
        // Runs only after every position has been processed, calling m_6289_ with whichever block
        // is now at each kept position.
        streamCopy.forEach(blockPos -> level.m_6289_(blockPos, level.m_8055_(blockPos).m_60734_()));
        // PASS is returned only when no position could be tilled.
        if(worked[0] <= 0) {
            return InteractionResult.PASS;
        } else {
            // Example: if 4 of the 9 positions till, the sound still plays once, not once per
            // block.
            pContext.m_43723_().m_5496_(SoundEvents.f_11955_, 1.0F, 1.0F);
            // The result depends on the level's f_46443_ flag, so client and server get their own
            // success value.
            return InteractionResult.m_19078_(level.f_46443_);
        }
    }


    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        // Lore lines are added before the superclass call, so they come first.
        LoreHelper.applyDreamShadow(pTooltipComponents);
        LoreHelper.apply3x3ItemEffect(pTooltipComponents);
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
    }
}
