/*
 * Defines an axe item that, while its wielder sneaks, also breaks tagged blocks at the positions
 * EntityViewUtils.get3x3BlocksWithDirection returns around each mined block. In the mining
 * override, each position is checked against the static predicate and then broken through the
 * Forge break event and the block's own destroy, drop and follow-up steps, on the server only. A
 * client extension gives the item MegaFont.FantasyFont, and the tooltip override adds two
 * LoreHelper lines.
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
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.ForgeHooks;

import org.jetbrains.annotations.Nullable;

@AutoItemRegister("dream_shadow_axe")
public class DreamShadowAxe extends AxeItem {

    /**
     * Tests the block's m_49966_ state against one BlockTags entry, so area breaking skips any
     * neighbour outside that tag; being public, static and non-final, it is shared by every stack
     * of this axe.
     */
    public static Predicate<Block> predicate = block -> block.m_49966_().m_204336_(BlockTags.f_144280_);
    public DreamShadowAxe() {
        // 6 is the attack damage modifier and -3 the speed modifier; against the vanilla base of
        // 4, -3 gives 1.0 attacks per second.
        super(ModTiers.DREAM_SHADOW,6,-3, new Properties().m_41497_(ItemRarityContext.DREAM()).m_41486_());
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        // Returns MegaFont.FantasyFont for every stack and font context, so Forge draws this
        // item's text in that font.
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
        // Both LoreHelper calls run before the superclass, so their lines come ahead of anything
        // the parent adds.
        LoreHelper.applyDreamShadow(pTooltipComponents);
        LoreHelper.apply3x3ItemEffect(pTooltipComponents);
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
    }

    @Override
    public boolean m_6813_(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity entityLiving) {
        // Sneaking breaks the matching blocks in the 3x3 area around the mined block
        if(state.m_60734_().m_155943_() >= 0.1f && entityLiving.m_6144_()) {
            // The mined block must reach at least 0.1 on m_155943_ to trigger the area, while each
            // neighbour below only needs a value above 0; the mined block itself is left to the
            // superclass call at the end.
            Arrays.stream(EntityViewUtils.get3x3BlocksWithDirection(entityLiving, pos)).forEach(p -> {
                // The player and server check is repeated per position, so on the client or for a
                // non-player wielder every position is skipped and only the normal break happens.
                if (entityLiving instanceof ServerPlayer serverPlayer && !level.f_46443_) {
                    // The game mode is looked up for its m_9290_ value, which the Forge break
                    // event requires.
                    ServerPlayerGameMode gameMode = serverPlayer.f_8924_.m_177933_(serverPlayer);
                    BlockState blockState = level.m_8055_(p);
                    if (blockState.m_60734_().m_155943_() > 0 && predicate.test(blockState.m_60734_())) {
                        // Harvest ability is read while the state is still in place, since after
                        // removal the position no longer holds it.
                        boolean canHarvest = blockState.canHarvestBlock(level, p, serverPlayer);
                        // The event returns -1 when a listener cancels the break; any other value
                        // is kept and passed to the block later only when positive.
                        int i = ForgeHooks.onBlockBreakEvent(level, gameMode.m_9290_(), serverPlayer, p);
                        if (i == -1) {
                            // Returning from the lambda only skips this position; forEach carries
                            // on with the next one.
                            return;
                        }
                        // The block entity is captured before destruction because removal clears
                        // it and the drop step needs it.
                        BlockEntity blockEntity = level.m_7702_(p);
                        // onDestroyedByPlayer reports whether the block was actually removed, and
                        // every later step requires that flag.
                        boolean flag = blockState.onDestroyedByPlayer(level, p, serverPlayer, canHarvest, level.m_6425_(p));
                        if (flag) {
                            // When removal succeeded, the block's m_6786_ hook runs before any
                            // drops.
                            blockState.m_60734_().m_6786_(level, p, blockState);
                        }
                        if (flag && canHarvest) {
                            // Drops go through the block's own step only when the player could
                            // harvest it, with this stack passed as the tool.
                            blockState.m_60734_().m_6240_(level, serverPlayer, p, blockState, blockEntity, stack);
                        }
                        if (flag && i > 0) {
                            // Example: an event result of 3 reaches this call with 3, while 0
                            // skips it.
                            blockState.m_60734_().m_49805_((ServerLevel) level, p, i);
                        }
                        if (flag && blockState.m_60800_(level, p) != 0.0F) {
                            // Each extra block costs the stack 1 when the per-position value from
                            // m_60800_ is non-zero; the callback receives the main-hand slot.
                            stack.m_41622_(1, entityLiving, (player) -> player.m_21166_(EquipmentSlot.MAINHAND));
                        }
                    }
                }
            });
        }
        // The superclass result is returned, and it handles the originally mined block itself.
        return super.m_6813_(stack, level, state, pos, entityLiving);
    }
}
