/*
 * Spawn egg for the TargetRegister.UOM entity type, with a time-animated tint, a custom tooltip
 * font and extra block reach while held in the main hand. Using it on a block follows the usual
 * spawn-egg flow: a spawner gets its type replaced, and otherwise the entity spawns at the clicked
 * block or next to it. After a successful spawn, UomWither.summonEffect runs on the new entity.
 * The static attribute handler is found through the Forge event bus subscription, not through any
 * instance.
 */
package com.pribenia.uom.common.items.egg;

import com.pribenia.uom.auto.AutoRegisterManager;
import com.pribenia.uom.auto.anno.AutoItemRegister;
import com.pribenia.uom.client.component.MegaFont;
import com.pribenia.uom.common.entity.boss.uom.UomWither;
import com.pribenia.uom.common.items.FadedTooltipExpends;
import com.pribenia.uom.common.register.TargetRegister;

import java.awt.Color;
import java.util.Objects;
import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SpawnerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.event.ItemAttributeModifierEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.jetbrains.annotations.Nullable;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
@AutoItemRegister("uom_spawn_egg")
public class UomSpawnEgg extends ForgeSpawnEggItem implements FadedTooltipExpends {
    public UomSpawnEgg() {
        // The two fixed colors passed here are bypassed for rendering, because the tint method
        // below always computes a color from the current time.
        super(TargetRegister.UOM, 110, 10, (new Item.Properties()).m_41486_().m_41497_(Rarity.EPIC));
    }

    /**
     * Lowest priority makes this run after other handlers of the same event.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void addModifier(ItemAttributeModifierEvent event) {
        // Only stacks of this registered item in the main-hand slot get the +32 block reach bonus;
        // offhand or armor slots get nothing.
        if (event.getItemStack().m_150930_(AutoRegisterManager.ITEM_ARH().get(UomSpawnEgg.class)) && event.getSlotType() == EquipmentSlot.MAINHAND) {
            event.addModifier(ForgeMod.BLOCK_REACH.get(), new AttributeModifier(TargetRegister.BASE_BLOCK_RANGE_UUID, "Weapon modifier", 32, AttributeModifier.Operation.ADDITION));
        }

    }

    public int m_43211_(int tintIndex) {
        // Hue is time divided by a period, and HSBtoRGB uses only its fractional part, so layer 0
        // cycles every 4936 milliTime units and other layers every 1400; at time 2468, layer 0 has
        // hue 0.5, and a saturation of 0.16 keeps the colors pale.
        return Color.HSBtoRGB((float) MegaFont.milliTime() / (tintIndex == 0 ? 4936 : 1400), 0.16F, 1.0F);
    }

    public void initializeClient(Consumer<net.minecraftforge.client.extensions.common.IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            @Nullable
            public Font getFont(ItemStack stack, FontContext context) {
                // Every stack of this item uses the FantasyFont for its text.
                return MegaFont.FantasyFont;
            }
        });
        super.initializeClient(consumer);
    }

    public Rarity m_41460_(ItemStack stack) {
        return super.m_41460_(stack);
    }

    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        // On the client the use only reports success; spawning and consuming the egg happen on the
        // server.
        if (!(level instanceof ServerLevel serverLevel)) {
            return InteractionResult.SUCCESS;
        } else {
            ItemStack itemstack = context.m_43722_();
            BlockPos blockpos = context.m_8083_();
            Direction direction = context.m_43719_();
            BlockState blockstate = level.m_8055_(blockpos);
            // If the clicked block is a spawner with a SpawnerBlockEntity, its spawned type is set
            // to the egg's type from the stack tag. It is then marked changed and re-sent with
            // update flag 3, one egg is used, and no entity spawns.
            if (blockstate.m_60713_(Blocks.f_50085_)) {
                BlockEntity blockentity = level.m_7702_(blockpos);
                if (blockentity instanceof SpawnerBlockEntity) {
                    SpawnerBlockEntity spawnerblockentity = (SpawnerBlockEntity) blockentity;
                    EntityType<?> entitytype1 = this.m_43228_(itemstack.m_41783_());
                    spawnerblockentity.m_252803_(entitytype1, level.m_213780_());
                    blockentity.m_6596_();
                    level.m_7260_(blockpos, blockstate, blockstate, 3);
                    level.m_142346_(context.m_43723_(), GameEvent.f_157792_, blockpos);
                    itemstack.m_41774_(1);
                    return InteractionResult.CONSUME;
                }
            }

            BlockPos blockpos1;
            // A block with an empty collision shape is spawned into directly; a solid block means
            // spawning in the neighbor on the clicked face.
            if (blockstate.m_60812_(level, blockpos).m_83281_()) {
                blockpos1 = blockpos;
            } else {
                blockpos1 = blockpos.m_121945_(direction);
            }

            EntityType<?> entitytype = this.m_43228_(itemstack.m_41783_());
            // The final flag is true only when the spawn moved onto the clicked block's top face,
            // which asks for the extra upward offset.
            Entity entity = entitytype.m_20592_(serverLevel, itemstack, context.m_43723_(), blockpos1, MobSpawnType.SPAWN_EGG, true, !Objects.equals(blockpos, blockpos1) && direction == Direction.UP);
            // If spawning returns null, no egg is used and no effect plays, but the result is
            // still CONSUME.
            if (entity != null) {
                itemstack.m_41774_(1);
                UomWither.summonEffect(serverLevel, entity);
                level.m_142346_(context.m_43723_(), GameEvent.f_157810_, blockpos);
            }

            return InteractionResult.CONSUME;
        }
    }

    @Override
    public boolean onEntitySwing(ItemStack stack, LivingEntity entity) {
        return super.onEntitySwing(stack, entity);
    }

    public int expends() {
        return 1;
    }

    public int tooltips() {
        return 0;
    }
}
