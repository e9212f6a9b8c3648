/*
 * When the bow is released and Forge's arrow-loose event does not cancel it, the bow fires two or
 * three arrows in one volley instead of one, and its tooltip gets nether-star lore. The release
 * handler first works out whether ammo is optional and how long the bow was drawn. It then builds
 * every arrow on the server side only, applying enchantment bonuses and an effect, and spends bow
 * durability once per arrow. A single ammo item is used per release, however many arrows fly.
 */
package com.pribenia.uom.common.items.combat.bow;

import com.pribenia.uom.auto.anno.AutoItemRegister;
import com.pribenia.uom.client.component.LoreHelper;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.ForgeEventFactory;

import org.jetbrains.annotations.Nullable;

@AutoItemRegister("nether_star_bow")
public class NetherStarBow extends BowItem {
    public NetherStarBow(){
        // Each arrow fired spends one point of the m_41503_(2048) value, so one release spends 2
        // or 3.
        super(new Item.Properties().m_41503_(2048).m_41486_().m_41497_(Rarity.EPIC));
    }

    @Override
    public void m_5551_(ItemStack p_40667_, Level p_40668_, LivingEntity p_40669_, int p_40670_) {
        if (p_40669_ instanceof  Player player) {
            // flag marks ammo as optional: true when the player's f_35937_ ability is set or the
            // bow has any level of enchantment f_44952_.
            boolean flag = player.m_150110_().f_35937_ || EnchantmentHelper.m_44843_(Enchantments.f_44952_, p_40667_) > 0;
            ItemStack itemstack = player.m_6298_(p_40667_);
            // i is the number of ticks the bow was held: m_8105_ minus the remaining p_40670_.
            int i = this.m_8105_(p_40667_) - p_40670_;
            // Forge listeners may change the charge, and a negative result cancels the shot before
            // any arrow spawns or ammo is used.
            i = ForgeEventFactory.onArrowLoose(p_40667_, p_40668_, (Player)player, i, !itemstack.m_41619_() || flag);
            if (i < 0) return;
            if (!itemstack.m_41619_() || flag) {
                // With no ammo but flag set, a new Items.f_42412_ stack is used so the arrow
                // lookup below has an item to read.
                if (itemstack.m_41619_()) itemstack = new ItemStack(Items.f_42412_);
                // Power is scaled by 1.8 here and tripled again as the speed passed at the shot
                // call, so a power of 1.0 gives f = 1.8 and speed 5.4.
                float f = m_40661_(i) * 1.8f;
                // Below 0.1 the release does nothing at all: no arrows, no sound, no ammo used and
                // no stat.
                if (!((double)f < 0.1)) {
                    // flag1 decides whether ammo is kept: it is set when the f_35937_ ability is
                    // on or the ArrowItem reports isInfinite for this bow.
                    boolean flag1 = player.m_150110_().f_35937_ || itemstack.m_41720_() instanceof ArrowItem && ((ArrowItem)itemstack.m_41720_()).isInfinite(itemstack, p_40667_, player);

                    // Fires two or three arrows in a spread; only the second one can be picked up
                    for(int shot = 0; shot < (int)(2 + Math.random() * 2.); shot++)
                        if (!p_40668_.f_46443_) {
                            // The loop bound is re-rolled on every check, so shots 0 and 1 always
                            // run and shot 2 runs with even odds, giving three arrows about half
                            // the time; on the client each pass does nothing.
                            ArrowItem arrowitem = (ArrowItem)(itemstack.m_41720_() instanceof ArrowItem ?
                                    itemstack.m_41720_() : Items.f_42412_);
                            AbstractArrow abstractarrow = arrowitem.m_6394_(p_40668_, itemstack, player);
                            if (abstractarrow instanceof Arrow arrow) {
                                arrow.m_36878_(itemstack);
                                // Only plain Arrow entities get the ammo stack applied through
                                // m_36878_ and carry f_19615_ for 100 ticks at amplifier 2.
                                arrow.m_36870_(new MobEffectInstance(MobEffects.f_19615_, 100, 2));
                            }

                            // Later shots get larger offsets: the fourth and sixth arguments are
                            // 0, 0.6 and 1.2 for shots 0, 1 and 2 (the fourth negated), which
                            // spreads the volley.
                            abstractarrow.m_37251_(player, player.m_146909_(), player.m_146908_(), -shot * 0.6f, f * 3, shot * 0.6f);
                            abstractarrow.m_36762_(true);
                            // Every arrow gets 2 added to its m_36796_ value.
                            abstractarrow.m_36767_((byte) (abstractarrow.m_36796_() + 2));
                            int j = EnchantmentHelper.m_44843_(Enchantments.f_44988_, p_40667_);
                            // At enchantment f_44988_ level j, the arrow's m_36789_ value rises by
                            // 0.5*j + 0.5, so level 3 adds 2.0.
                            if (j > 0) abstractarrow.m_36781_(abstractarrow.m_36789_() + (double)j * 0.5D + 0.5D);

                            int k = EnchantmentHelper.m_44843_(Enchantments.f_44989_, p_40667_);
                            if (k > 0) abstractarrow.m_36735_(k);

                            if (EnchantmentHelper.m_44843_(Enchantments.f_44990_, p_40667_) > 0)
                                abstractarrow.m_20254_(100);
                            // Durability is spent per arrow, so a three-arrow volley costs 3; the
                            // callback passes the player's m_7655_ hand to m_21190_.
                            p_40667_.m_41622_(1, player, (entity) -> entity.m_21190_(player.m_7655_()));

                            // Shot 1 stays at its default pickup unless flag1 holds, or the
                            // f_35937_ ability is on and the ammo is Items.f_42737_ or
                            // Items.f_42738_; every other shot is forced to CREATIVE_ONLY
                            // regardless.
                            if ((flag1 || player.m_150110_().f_35937_ && (itemstack.m_150930_(Items.f_42737_) || itemstack.m_150930_(Items.f_42738_))) && shot == 1) abstractarrow.f_36705_ = AbstractArrow.Pickup.CREATIVE_ONLY;
                            if (shot != 1) abstractarrow.f_36705_ = AbstractArrow.Pickup.CREATIVE_ONLY;
                            p_40668_.m_7967_(abstractarrow);
                        }
                    // One sound plays per release, whatever the arrow count, and its pitch rises
                    // with power: 1/(r*0.4+1.2) + f*0.5 with random r, so at f = 1.8 it lies
                    // between about 1.53 and 1.73.
                    p_40668_.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11687_, SoundSource.PLAYERS, 1, 1 / (p_40668_.m_213780_().m_188501_() * 0.4f + 1.2f) + f * 0.5f);

                    // Only one item is taken per release, even though 2 or 3 arrows fly.
                    if (!flag1) itemstack.m_41774_(1);

                    // An emptied ammo stack is removed from the inventory through m_36057_.
                    if (itemstack.m_41619_()) player.m_150109_().m_36057_(itemstack);

                    player.m_36246_(Stats.f_12982_.m_12902_(this));
                }
            }
        }
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level worldIn, List<Component> itemLores, TooltipFlag advanced) {
        // The nether-star lore is added ahead of the parent's lines.
        LoreHelper.applyNetherStar(itemLores);
        super.m_7373_(stack, worldIn, itemLores, advanced);
    }
}
