/*
 * Helmet armor item animated through GeckoLib. The client extension builds one
 * PuroMaskArmorRenderer on demand and prepares it on each render call, and a single controller
 * plays the idle animation. On armor stands the controller keeps playing. On any other entity it
 * plays only while every item registered for this class is worn, and stops as soon as one is
 * missing.
 */
package com.pribenia.uom.item.armor;

import com.pribenia.uom.auto.AutoRegisterManager;
import com.pribenia.uom.auto.anno.AutoItemRegister;
import com.pribenia.uom.item.ModTiers;
import com.pribenia.uom.render.armor.PuroMaskArmorRenderer;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import it.unimi.dsi.fastutil.objects.ObjectOpenHashSet;

import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.jetbrains.annotations.NotNull;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.constant.DefaultAnimations;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.renderer.GeoArmorRenderer;
import software.bernie.geckolib.util.GeckoLibUtil;

@AutoItemRegister(value = "puro_mask", tabName = "fantasy_ending_tab_god")
public class PuroMaskArmorItem extends ArmorItem implements GeoItem {


    public PuroMaskArmorItem() {
        super(ModTiers.DREAM_SHADOW_MATERIAL, Type.HELMET, new Properties().m_41486_().m_41497_(Rarity.EPIC));

    }


    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        // The renderer field belongs to this extension instance: it is built on the first
        // armor-model request and then reused.
        consumer.accept(new IClientItemExtensions() {
            private GeoArmorRenderer<?> renderer;

            @Override
            public @NotNull HumanoidModel<?> getHumanoidArmorModel(LivingEntity livingEntity, ItemStack itemStack, EquipmentSlot equipmentSlot, HumanoidModel<?> original) {
                if (this.renderer == null)
                    this.renderer = new PuroMaskArmorRenderer();

                // Each call prepares the renderer with the current entity, stack, slot and
                // original model, then returns it as the model itself.
                this.renderer.prepForRender(livingEntity, itemStack, equipmentSlot, original);

                return this.renderer;
            }
        });
    }

    /**
     * Instance cache tied to this item, handed to GeckoLib through getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Transition length is 0; the handler sets the animation and decides whether it continues.
        controllers.add(new AnimationController<>(this, 0, state -> {
            state.setAnimation(DefaultAnimations.IDLE);

            // Ticks below 60 are raised to 60, so tick 10 becomes 60 while tick 75 is kept.
            if(state.getAnimationTick() < 60.0)
                state.animationTick = 60.0;

            Entity entity = state.getData(DataTickets.ENTITY);
            // Armor stands always keep animating and skip the worn-item check.
            if (entity instanceof ArmorStand)
                return PlayState.CONTINUE;
            // A set collapses duplicates, so only which items are worn matters, not how many
            // stacks.
            Set<Item> armorItem = new ObjectOpenHashSet<>();
            for (ItemStack stack : entity.m_6168_())
                if (!stack.m_41619_())
                    armorItem.add(stack.m_41720_());
            // True only if every item in the registry entry for this class appears among the worn,
            // non-empty stacks.
            boolean isFullSet = armorItem.containsAll(ObjectArrayList.of(AutoRegisterManager.ITEM_ARH().get(PuroMaskArmorItem.class)));

            return isFullSet ? PlayState.CONTINUE : PlayState.STOP;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

}
