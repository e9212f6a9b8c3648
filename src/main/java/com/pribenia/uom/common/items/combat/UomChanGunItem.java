/*
 * GeckoLib-animated item registered as uom_chan_gun in fantasy_ending_tab_god, with addIntoTabs
 * false. On the client it draws its text with MegaFont.FantasyFont and its model with a
 * UomChanGunRenderer built on first request. Its single animation controller sets IDLE2 on every
 * evaluation and switches to SINGLE_STAR_SHOOT2 while a living entity is using this item in its
 * main hand. The cache created at construction is handed to GeckoLib on request.
 */
package com.pribenia.uom.common.items.combat;

import com.pribenia.uom.auto.anno.AutoItemRegister;
import com.pribenia.uom.client.component.MegaFont;
import com.pribenia.uom.client.render.item.UomChanGunRenderer;
import com.pribenia.uom.common.entity.goals.anim.AnimGoalManager;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

@AutoItemRegister(value = "uom_chan_gun", tabName = "fantasy_ending_tab_god", addIntoTabs = false)
public class UomChanGunItem extends Item implements GeoItem {
    /**
     * Built from this when the item is constructed: one cache per item instance, returned
     * unchanged by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);

    public UomChanGunItem() {
        // Chains m_41486_ and m_41487_(1) on fresh properties; unlike the flower items, no rarity
        // is set.
        super(new Properties().m_41486_().m_41487_(1));
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            @Override
            public @Nullable Font getFont(ItemStack stack, FontContext type) {
                return MegaFont.FantasyFont;
            }

            // A field of the anonymous extension, so one renderer is kept for every call on that
            // extension object.
            private UomChanGunRenderer renderer = null;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // Built on the first getCustomRenderer call, not when the extension is registered.
                if (renderer == null) {
                    renderer = new UomChanGunRenderer();
                }
                return renderer;
            }
        });
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(
                new AnimationController<>(this, 0, (animationState) -> {
                    // IDLE2 is the default; the checks below overwrite it only when every
                    // condition holds.
                    animationState.setAnimation(AnimGoalManager.IDLE2);
                    Entity entity = animationState.getData(DataTickets.ENTITY);
                    // A null or non-living entity fails this instanceof, so IDLE2 stays.
                    if (entity instanceof LivingEntity living) {
                        if (living.m_6117_()) {
                            // m_6117_ must hold, m_7655_ must return MAIN_HAND, and the stack from
                            // m_21211_ must satisfy m_150930_(this); use from the off hand keeps
                            // IDLE2.
                            if (living.m_7655_() == InteractionHand.MAIN_HAND && living.m_21211_().m_150930_(this)) {
                                animationState.setAnimation(AnimGoalManager.SINGLE_STAR_SHOOT2);
                            }
                        }
                    }
                    // Both branches return CONTINUE, so the controller never stops; it only
                    // changes which animation is set.
                    return PlayState.CONTINUE;
                })
        );
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.geoCache;
    }
}
