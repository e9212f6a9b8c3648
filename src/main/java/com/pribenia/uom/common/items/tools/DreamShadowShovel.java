/*
 * Defines a shovel that, while its wielder sneaks, also breaks tagged blocks at the positions
 * EntityViewUtils.get3x3BlocksWithDirection returns around each mined block. The mining override
 * filters each position through the static predicate and breaks it through the Forge break event
 * and the block's own destroy, drop and follow-up steps, on the server only. A client extension
 * swaps in MegaFont.FantasyFont and the tooltip gains two LoreHelper lines.
 */
package com.pribenia.uom.common.items.tools;

import com.pribenia.uom.auto.anno.AutoItemRegister;
import com.pribenia.uom.client.component.LoreHelper;
import com.pribenia.uom.client.component.MegaFont;
import com.pribenia.uom.common.context.ItemRarityContext;
import com.pribenia.uom.common.items.ModTiers;
import com.pribenia.uom.util.entity.EntityViewUtils;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.client.gui.Font;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.ServerPlayerGameMode;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.Vanishable;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.ForgeHooks;

import org.jetbrains.annotations.Nullable;

@AutoItemRegister("dream_shadow_shovel")
public class DreamShadowShovel extends ShovelItem implements Vanishable {

    /**
     * Tests the block's m_49966_ state against one BlockTags entry; being public, static and
     * non-final, it applies to every stack of this shovel.
     */
    public static Predicate<Block> predicate = block -> block.m_49966_().m_204336_(BlockTags.f_144283_);

    public DreamShadowShovel() {
        // -5.0f is the attack damage modifier and -3.0f the speed modifier; against the vanilla
        // base of 4 that gives 1.0 attacks per second.
        super(ModTiers.DREAM_SHADOW, -5.0f, -3.0f, new Properties().m_41486_().m_41497_(ItemRarityContext.DREAM()));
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
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        // Lore lines go in ahead of whatever the parent adds.
        LoreHelper.applyDreamShadow(pTooltipComponents);
        LoreHelper.apply3x3ItemEffect(pTooltipComponents);
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
    }

    @Override
    public boolean m_6813_(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity entityLiving) {
        // Sneaking breaks the matching blocks in the 3x3 area around the mined block
        if (entityLiving.m_6144_()) {
            // Unlike the other area tools, no m_155943_ threshold applies to the mined block here,
            // so sneaking triggers the area for a mined block of any value, even 0; neighbours
            // still need a value above 0.
            Arrays.stream(EntityViewUtils.get3x3BlocksWithDirection(entityLiving, pos)).forEach(p -> {
                // Client-side calls and non-player wielders skip every position and leave just the
                // normal break.
                if (entityLiving instanceof ServerPlayer serverPlayer && !level.f_46443_) {
                    // The game mode supplies the m_9290_ value the Forge break event takes.
                    ServerPlayerGameMode gameMode = serverPlayer.f_8924_.m_177933_(serverPlayer);
                    BlockState blockState = level.m_8055_(p);
                    if (blockState.m_60734_().m_155943_() > 0 && predicate.test(blockState.m_60734_())) {
                        // Taken before removal, while the state is still present.
                        boolean canHarvest = blockState.canHarvestBlock(level, p, serverPlayer);
                        // A cancelled break event yields -1; other values are kept for the
                        // positive-only call below.
                        int i = ForgeHooks.onBlockBreakEvent(level, gameMode.m_9290_(), serverPlayer, p);
                        if (i == -1) {
                            // Exits this lambda call only, so forEach still visits the remaining
                            // positions.
                            return;
                        }
                        // Must be read before destruction, because removal clears the block entity
                        // that the drop step receives.
                        BlockEntity blockEntity = level.m_7702_(p);
                        // Whether the block was really removed gates every following step.
                        boolean flag = blockState.onDestroyedByPlayer(level, p, serverPlayer, canHarvest, level.m_6425_(p));
                        if (flag) {
                            // Runs the block's m_6786_ hook after a successful removal.
                            blockState.m_60734_().m_6786_(level, p, blockState);
                        }
                        if (flag && canHarvest) {
                            // Drops are produced with this stack as the tool, only when the player
                            // could harvest the block.
                            blockState.m_60734_().m_6240_(level, serverPlayer, p, blockState, blockEntity, stack);
                        }
                        if (flag && i > 0) {
                            // Example: an event result of 2 is passed here as 2, while 0 skips the
                            // call.
                            blockState.m_60734_().m_49805_((ServerLevel) level, p, i);
                        }
                        if (flag && blockState.m_60800_(level, p) != 0.0F) {
                            // Charges the stack 1 per extra block whose m_60800_ value is
                            // non-zero, passing the main-hand slot to the callback.
                            stack.m_41622_(1, entityLiving, (player) -> player.m_21166_(EquipmentSlot.MAINHAND));
                        }
                    }
                }
            });
        }
        // The superclass still handles the originally mined block, and its result is returned.
        return super.m_6813_(stack, level, state, pos, entityLiving);
    }
}
