/*
 * Bow item whose release handler turns draw time into power, fires one boosted arrow carrying
 * three mob effects, plays layered SoundEvents and, for strong draws, spawns a ring of particles
 * around the shooter. The handler runs in a fixed order: resolve ammo, let Forge adjust or cancel
 * the charge, compute power, and spawn the arrow only when f_46443_ is false. It then plays
 * sounds, uses ammo and counts the stat whatever that flag is. Three enchantment levels on the bow
 * stack each change one arrow property, and tooltips get dream-shadow lore before the superclass
 * runs.
 */
package com.pribenia.uom.common.items.combat.bow;

import com.pribenia.uom.auto.anno.AutoItemRegister;
import com.pribenia.uom.client.component.LoreHelper;
import com.pribenia.uom.client.component.MegaFont;
import com.pribenia.uom.common.context.ItemRarityContext;
import com.pribenia.uom.util.other.MathUtils;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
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
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.event.ForgeEventFactory;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix3f;
import org.joml.Vector3f;

@AutoItemRegister("dream_shadow_bow")
public class DreamShadowBow extends BowItem {
    public DreamShadowBow() {
        super(new Item.Properties().m_41503_(4096).m_41486_().m_41497_(ItemRarityContext.DREAM()));
    }

    /**
     * Called when the player stops using an Item (stops holding the right mouse button).
     */
    @Override
    public void m_5551_(ItemStack p_40667_, Level p_40668_, LivingEntity p_40669_, int p_40670_) {
        // Only a Player shoots; other living entities that release this bow get no effect.
        if (p_40669_ instanceof Player player) {
            // flag allows a shot without ammo: it is set by the f_35937_ ability or by any
            // f_44952_ level on the bow.
            boolean flag = player.m_150110_().f_35937_ || EnchantmentHelper.m_44843_(Enchantments.f_44952_, p_40667_) > 0;
            ItemStack itemstack = player.m_6298_(p_40667_);

            // Charge is the use duration minus the ticks left, so a duration of 100 with 80 left
            // gives i = 20.
            int i = this.m_8105_(p_40667_) - p_40670_;
            i = ForgeEventFactory.onArrowLoose(p_40667_, p_40668_, player, i, !itemstack.m_41619_() || flag);
            // A negative value from Forge's arrow-loose event cancels the shot before any ammo,
            // sound or stat change.
            if (i < 0) return;

            if (!itemstack.m_41619_() || flag) {
                if (itemstack.m_41619_()) {
                    // With flag set and no ammo, a fresh Items.f_42412_ stack supplies the arrow.
                    itemstack = new ItemStack(Items.f_42412_);
                }

                // If m_40661_ returns 0.5, f = 1.5: that is above the 0.1 floor, below the ring
                // threshold of 2, and gives a launch speed of 4.5.
                float f = m_40661_(i) * 3.0F;
                if (!((double) f < 0.1D)) {
                    // flag1 means the ammo is not used up: it comes from the f_35937_ ability or
                    // from an ArrowItem that reports itself infinite for this bow and player.
                    boolean flag1 = player.m_150110_().f_35937_ || itemstack.m_41720_() instanceof ArrowItem && ((ArrowItem) itemstack.m_41720_()).isInfinite(itemstack, p_40667_, player);
                    if (!p_40668_.f_46443_) {
                        // Ammo that isn't an ArrowItem is shot as Items.f_42412_, while itemstack
                        // keeps naming the real stack for the later checks.
                        ArrowItem arrowitem = (ArrowItem) (itemstack.m_41720_() instanceof ArrowItem ? itemstack.m_41720_() : Items.f_42412_);
                        AbstractArrow abstractarrow = arrowitem.m_6394_(p_40668_, itemstack, player);
                        abstractarrow = customArrow(abstractarrow);
                        abstractarrow.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, f * 3.0F, 0.0F);
                        abstractarrow.m_36762_(true);
                        abstractarrow.m_36767_((byte) 3);
                        // Only Arrow instances get these effects, each 140 ticks long with
                        // amplifiers 3, 2 and 2.
                        if (abstractarrow instanceof Arrow arrow) {
                            arrow.m_36870_(new MobEffectInstance(MobEffects.f_19615_, 140, 3));
                            arrow.m_36870_(new MobEffectInstance(MobEffects.f_19614_, 140, 2));
                            arrow.m_36870_(new MobEffectInstance(MobEffects.f_19613_, 140, 2));
                        }
                        // A positive level j adds j * 0.5 + 0.5 to the m_36789_ value, so j = 3
                        // adds 2.0.
                        int j = EnchantmentHelper.m_44843_(Enchantments.f_44988_, p_40667_);
                        if (j > 0) {
                            abstractarrow.m_36781_(abstractarrow.m_36789_() + (double) j * 0.5D + 0.5D);
                        }

                        int k = EnchantmentHelper.m_44843_(Enchantments.f_44989_, p_40667_);
                        if (k > 0) {
                            abstractarrow.m_36735_(k);
                        }

                        if (EnchantmentHelper.m_44843_(Enchantments.f_44990_, p_40667_) > 0) {
                            abstractarrow.m_20254_(100);
                        }

                        p_40667_.m_41622_(1, player, entity -> {
                            entity.m_21190_(player.m_7655_());
                        });
                        // Otherwise the pickup value set while the arrow was built stays as it
                        // was.
                        if (flag1 || player.m_150110_().f_35937_ && (itemstack.m_150930_(Items.f_42737_) || itemstack.m_150930_(Items.f_42738_))) {
                            abstractarrow.f_36705_ = AbstractArrow.Pickup.CREATIVE_ONLY;
                        }

                        p_40668_.m_7967_(abstractarrow);
                    }

                    // Pitch is 2.2 minus 0.7 times the random float, so a float of 0.5 gives 1.85.
                    player.m_5496_(SoundEvents.f_11896_, 0.5F, 2.0F - player.m_217043_().m_188501_() * 0.7F + 0.2F);
                    player.m_5496_(SoundEvents.f_11895_, 0.5F, 2.0F - player.m_217043_().m_188501_() * 0.7F + 0.2F);
                    // rand picks one of three extra sounds; any other value plays none.
                    int rand = player.m_217043_().m_216339_(1, 3);
                    if (rand == 1) {
                        player.m_5496_(SoundEvents.f_12517_, 0.5F, 2.0F - player.m_217043_().m_188501_() * 0.7F + 0.2F);
                    }
                    if (rand == 2) {
                        player.m_5496_(SoundEvents.f_12518_, 0.5F, 2.0F - player.m_217043_().m_188501_() * 0.7F + 0.2F);
                    }
                    if (rand == 3) {
                        player.m_5496_(SoundEvents.f_12519_, 0.5F, 2.0F - player.m_217043_().m_188501_() * 0.7F + 0.2F);
                    }
                    // Ammo is used only if neither flag1 nor the ability is set; a stack emptied
                    // by this is passed to m_36057_ on the inventory.
                    if (!flag1 && !player.m_150110_().f_35937_) {
                        itemstack.m_41774_(1);
                        if (itemstack.m_41619_()) {
                            player.m_150109_().m_36057_(itemstack);
                        }
                    }
                    player.m_36246_(Stats.f_12982_.m_12902_(this));

                    // The ring needs f above 2, that is m_40661_(i) above about 0.667.
                    if (f > 2) {
                        // ring of particles around the player's view direction
                        for (float i0 = 0; i0 < 6.4851852; i0 += 0.2F)
                        {
                            // i0 runs from 0 to 6.4 in steps of 0.2, giving 33 points on a
                            // radius-0.7 circle, a little over one turn of 2π ≈ 6.283.
                            Vector3f dir2 = new Vector3f((float) Math.cos(i0)*0.7f, MathUtils.sin(i0)*0.7f, 0);
                            Matrix3f rotate = new Matrix3f();
                            // Degrees become radians, with yaw negated and no roll, so the circle
                            // turns with the player.
                            rotate.rotateYXZ((float) -(player.m_146908_() * Math.PI / 180), (float) (player.m_146909_() * Math.PI / 180), (float) (0 * Math.PI / 180));
                            dir2 = rotate.transform(dir2);
                            // Each particle sits at its offset from m_146892_, 0.25 lower, and
                            // drifts at -0.2 times m_20154_ plus a tenth of its offset; this runs
                            // whatever f_46443_ is.
                            player.m_9236_().m_7106_(
                                    ParticleTypes.f_123810_,
                                    dir2.x + player.m_146892_().f_82479_,
                                    dir2.y + player.m_146892_().f_82480_ - 0.25,
                                    dir2.z + player.m_146892_().f_82481_,
                                    player.m_20154_().f_82479_ * -0.2F + dir2.x * 0.1f,
                                    player.m_20154_().f_82480_ * -0.2F + dir2.y * 0.1f,
                                    player.m_20154_().f_82481_ * -0.2F + dir2.z * 0.1f
                            );
                        }
                    }

                }
            }

        }
    }

    /**
     * Default projectile range.
     */
    @Override
    public int m_6615_() {
        return 32;
    }

    public Object getRenderPropertiesInternal() {
        return new IClientItemExtensions() {
            @Override
            public @Nullable Font getFont(ItemStack stack, FontContext context) {
                return MegaFont.FantasyFont;
            }
        };
    }


    @Override
    public void m_7373_(ItemStack arg, @Nullable Level arg2, List<Component> list, TooltipFlag arg3) {
        // The lore is applied to the list before the superclass call sees it.
        LoreHelper.applyDreamShadow(list);

        super.m_7373_(arg, arg2, list, arg3);
    }

}
