/*
 * Defines a pickaxe that, while its wielder sneaks, also breaks tagged blocks at the positions
 * EntityViewUtils.get3x3BlocksWithDirection returns around each mined block. The mining override
 * checks each position against the static predicate, then runs the Forge break event and the
 * block's destroy, drop and follow-up steps on the server only, charging the stack per extra
 * block. A client extension gives the item MegaFont.FantasyFont, and the tooltip gains two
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
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.ForgeHooks;

import org.jetbrains.annotations.Nullable;

@AutoItemRegister("dream_shadow_pickaxe")
public class DreamShadowPickaxe extends PickaxeItem {

    /**
     * Tests the block's m_49966_ state against one BlockTags entry; neighbours outside that tag
     * are never area-broken, and the public, non-final field is shared by every stack of this
     * pickaxe.
     */
    public static Predicate<Block> predicate = block -> block.m_49966_().m_204336_(BlockTags.f_144282_);

    public DreamShadowPickaxe() {
        // -4 is the attack damage modifier and -2.4f the speed modifier; against the vanilla base
        // of 4 that gives 1.6 attacks per second.
        super(ModTiers.DREAM_SHADOW,-4,-2.4f, new Properties().m_41497_(ItemRarityContext.DREAM()).m_41486_());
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
    public boolean m_6813_(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity entityLiving) {
        // Sneaking breaks the matching blocks in the 3x3 area around the mined block
        if (state.m_60734_().m_155943_() >= 0.1f && entityLiving.m_6144_()) {
            // The area only triggers when the mined block reaches 0.1 on m_155943_, while
            // neighbours below need just a value above 0; the mined block itself is handled by the
            // superclass call at the end.
            Arrays.stream(EntityViewUtils.get3x3BlocksWithDirection(entityLiving, pos)).forEach(p -> {
                // On the client, or when the wielder is not a ServerPlayer, every position is
                // skipped and only the normal break remains.
                if (entityLiving instanceof ServerPlayer serverPlayer && !level.f_46443_) {
                    // The game mode supplies the m_9290_ value that the Forge break event needs.
                    ServerPlayerGameMode gameMode = serverPlayer.f_8924_.m_177933_(serverPlayer);
                    BlockState blockState = level.m_8055_(p);
                    if (blockState.m_60734_().m_155943_() > 0 && predicate.test(blockState.m_60734_())) {
                        // Read before removal, while the position still holds this state.
                        boolean canHarvest = blockState.canHarvestBlock(level, p, serverPlayer);
                        // -1 means a listener cancelled the break; any other result is kept for
                        // the later positive-only call.
                        int i = ForgeHooks.onBlockBreakEvent(level, gameMode.m_9290_(), serverPlayer, p);
                        if (i == -1) {
                            // Leaves only this lambda call, so the remaining positions are still
                            // processed.
                            return;
                        }
                        // Captured before destruction because removal clears the block entity and
                        // the drop step needs it.
                        BlockEntity blockEntity = level.m_7702_(p);
                        // The true or false result of removal gates every step that follows.
                        boolean flag = blockState.onDestroyedByPlayer(level, p, serverPlayer, canHarvest, level.m_6425_(p));
                        if (flag) {
                            // The block's m_6786_ hook runs only after a successful removal.
                            blockState.m_60734_().m_6786_(level, p, blockState);
                        }
                        if (flag && canHarvest) {
                            // Drops use this stack as the tool and happen only when the player
                            // could harvest the block.
                            blockState.m_60734_().m_6240_(level, serverPlayer, p, blockState, blockEntity, stack);
                        }
                        if (flag && i > 0) {
                            // Example: a result of 5 is passed on here, while 0 skips the call.
                            blockState.m_60734_().m_49805_((ServerLevel) level, p, i);
                        }
                        if (flag && blockState.m_60800_(level, p) != 0.0F) {
                            // Each extra block costs the stack 1 when m_60800_ for that position
                            // is non-zero, with the main-hand slot given to the callback.
                            stack.m_41622_(1, entityLiving, (player) -> player.m_21166_(EquipmentSlot.MAINHAND));
                        }
                    }
                }
            });
        }
        // The superclass handles the originally mined block and its result is returned.
        return super.m_6813_(stack, level, state, pos, entityLiving);
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        // Lore lines are added before the parent's, so they appear first.
        LoreHelper.applyDreamShadow(pTooltipComponents);
        LoreHelper.apply3x3ItemEffect(pTooltipComponents);
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
    }
}
