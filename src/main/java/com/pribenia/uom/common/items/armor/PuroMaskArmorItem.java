/*
 * Animated GeckoLib helmet made from DREAM_SHADOW_MATERIAL and registered in the
 * fantasy_ending_tab_god tab. On the client, initializeClient hands Forge a model provider that
 * draws the piece with PuroMaskArmorRenderer. registerControllers adds a single idle controller,
 * which keeps playing or stops depending on the items on the animated entity. The cache returned
 * by getAnimatableInstanceCache holds GeckoLib's animation state for this item.
 */
package com.pribenia.uom.common.items.armor;

import com.pribenia.uom.auto.AutoRegisterManager;
import com.pribenia.uom.auto.anno.AutoItemRegister;
import com.pribenia.uom.client.render.armor.PuroMaskArmorRenderer;
import com.pribenia.uom.common.items.ModArmorMaterials;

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
public class PuroMaskArmorItem extends ArmorItem implements GeoItem
{
    /**
     * Created once per item instance and handed back unchanged by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public PuroMaskArmorItem()
    {
        super(ModArmorMaterials.DREAM_SHADOW_MATERIAL, Type.HELMET, new Properties().m_41486_().m_41497_(Rarity.EPIC));
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer)
    {
        consumer.accept(new IClientItemExtensions()
        {
            // Created on first use and reused afterwards. prepForRender runs on every call, so the
            // shared renderer always works on the current entity, stack and slot.
            private GeoArmorRenderer<?> renderer;

            @Override
            public @NotNull HumanoidModel<?> getHumanoidArmorModel(LivingEntity livingEntity, ItemStack itemStack, EquipmentSlot equipmentSlot, HumanoidModel<?> original)
            {
                if (renderer == null)
                {
                    renderer = new PuroMaskArmorRenderer();
                }
                renderer.prepForRender(livingEntity, itemStack, equipmentSlot, original);
                return renderer;
            }
        });
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers)
    {
        // A transition time of 0 ticks, so the controller switches animations without blending.
        controllers.add(new AnimationController<>(this, 0, (animationState) ->
        {
            animationState.setAnimation(DefaultAnimations.IDLE);

            // Raises any tick below 60 to 60: tick 12 becomes 60, while tick 75 is left as it is.
            if (animationState.getAnimationTick() < 60)
            {
                animationState.animationTick = 60;
            }
            Entity entity = animationState.getData(DataTickets.ENTITY);

            // Armor stands always keep playing and skip the item check below.
            if (entity instanceof ArmorStand) return PlayState.CONTINUE;
            // Collects the distinct items from each stack in entity.m_6168_(), skipping stacks for
            // which m_41619_ is true.
            Set<Item> armor = new ObjectOpenHashSet<>();
            for (ItemStack stack : entity.m_6168_())
            {
                if (!stack.m_41619_()) armor.add(stack.m_41720_());
            }
            // The required list has one entry, the registered PuroMaskArmorItem. The animation
            // continues only when that item is among the collected ones, and stops otherwise.
            boolean isFullSet = armor.containsAll(ObjectArrayList.of(AutoRegisterManager.ITEM_ARH().get(PuroMaskArmorItem.class)));
            return isFullSet ? PlayState.CONTINUE : PlayState.STOP;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache()
    {
        return cache;
    }

}
