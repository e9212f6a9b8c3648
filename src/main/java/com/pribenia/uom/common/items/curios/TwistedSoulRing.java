/*
 * Defines a ring curio whose "twist" value grows with the number of worn rings, the wearer's
 * dimension and the wearer's missing health. When a player is hurt, the Forge hurt handler works
 * out the player's twist value and passes it, with the damage source's causing entity, to
 * TwistedSoulEnchantment.twistedHurt. getTwistValue is the server-side total over all validly
 * equipped rings. getTwistForClient works out the value for a single ring from the local player,
 * and the tooltip built in the constructor shows it as a percentage.
 */
package com.pribenia.uom.common.items.curios;

import com.pribenia.uom.auto.AutoRegisterManager;
import com.pribenia.uom.auto.anno.AutoItemRegister;
import com.pribenia.uom.client.component.CuriosMutableComponent;
import com.pribenia.uom.client.component.LoreHelper;
import com.pribenia.uom.client.component.LoreStyle;
import com.pribenia.uom.common.context.ChatFormattingContext;
import com.pribenia.uom.common.context.ItemRarityContext;
import com.pribenia.uom.common.enchantment.TwistedSoulEnchantment;
import com.pribenia.uom.util.MUtils;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.dimension.BuiltinDimensionTypes;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.mutable.MutableFloat;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.SlotResult;
import top.theillusivec4.curios.mixin.CuriosImplMixinHooks;

@AutoItemRegister("twisted_soul_ring")
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
public class TwistedSoulRing extends SimpleDescriptiveCurio {
    /**
     * Flat per-ring share of the twist value; both calculations start from it before adding the
     * dimension and health terms.
     */
    static final float base = 0.08F;
    public TwistedSoulRing() {
        super(new Item.Properties().m_41497_(ItemRarityContext.DREAM())
                .m_41486_().m_41487_(1),
                "ring");
        // The description line multiplies the client value by 100 for display, so a full-health
        // player outside the two listed dimensions sees 8 (0.08 × 100).
        withHead(
                CuriosMutableComponent.create().appendComponent(
                        (Component.m_237115_("item.fantasy_ending.twisted_soul_ring.default_0")).m_130940_(ChatFormatting.DARK_PURPLE)
                ),
                CuriosMutableComponent.create().appendComponent(
                        (Component.m_237115_("item.fantasy_ending.twisted_soul_ring.default_1")).m_130940_(ChatFormatting.DARK_PURPLE)
                )).defaultDesc(CuriosMutableComponent.create(LoreStyle.ATTRIBUTE_PREFIX).appendAttributeFormat(1,
                stack -> new Object[]{LoreHelper.codeMode(ChatFormatting.LIGHT_PURPLE), TwistedSoulRing.getTwistForClient() * 100, LoreHelper.codeMode(ChatFormattingContext.FANTASY_ORIGIN()), I18n.m_118938_("item.fantasy_ending.twisted_soul_ring.desc_0")},
                true
        ));
    }

    /**
     * A hurt wearer reflects the hit onto its attacker with the rings' twist value as the chance.
     */
    @SubscribeEvent
    public static void twistedHurt(LivingHurtEvent event) {
        // Only players carry the ring's effect, so damage to other living entities is left
        // untouched; the causing entity passed on may be null.
        if (event.getEntity() instanceof Player player) {
            TwistedSoulEnchantment.twistedHurt(event, event.getSource().m_7639_(), getTwistValue(player));
        }
    }

    @Override
    public boolean canEquip(SlotContext slotContext, ItemStack stack) {
        // While fewer than three of these rings are found on the entity, equipping is always
        // allowed; at three or more the decision falls back to the superclass.
        if (CuriosApi.getCuriosHelper().findCurios(slotContext.entity(), this).size() < 3) {
            return true;
        }
        return super.canEquip(slotContext, stack);
    }

    public static float getTwistValue(Player player) {
        float modifier = 0;
        MutableFloat mutableFloat = new MutableFloat();
        if (player != null) {
            // One built-in dimension type adds 0.04 and another adds 0.07; any other dimension
            // adds nothing.
            if (player.m_9236_().m_220362_() == BuiltinDimensionTypes.f_223539_) {
                modifier += 0.04F;
            } else if (player.m_9236_().m_220362_() == BuiltinDimensionTypes.f_223540_) {
                modifier += 0.07F;
            }
            // Adds 0.15 times the missing-health fraction, so 20/20 health adds 0 and 10/20 adds
            // 0.075.
            modifier += (1F - player.m_21223_() / player.m_21233_()) * 0.15F;
            List<SlotResult> list = CuriosApi.getCuriosHelper().findCurios(player, AutoRegisterManager.ITEM_ARH().get(TwistedSoulRing.class));
            // The lambda cannot read the reassigned local, so it gets an effectively final copy,
            // and the sum goes into a MutableFloat for the same reason.
            float finalModifier = modifier;
            // Each validly equipped ring adds the base value plus the dimension/health modifier
            MUtils.safelyForEach(list, c -> {
                // Rings that the Curios lookup returns but that fail the slot validity check add
                // nothing.
                if (CuriosImplMixinHooks.isStackValid(c.slotContext(), c.stack())) {
                    mutableFloat.add(base + finalModifier);
                }
            });
        }

        // A null player or no valid rings gives 0.
        return mutableFloat.floatValue();
    }

    @OnlyIn(Dist.CLIENT)
    public static float getTwistForClient() {
        float value = 0F;
        RegistryObject<Item> ro;
        // Gives 0 if the ring item has no present registry object, so the tooltip stays safe to
        // build before registration.
        if ((ro = AutoRegisterManager.ITEM_ARH().getRegistryObject(TwistedSoulRing.class)) != null && ro.isPresent()) {
            value = base;
            // Uses the local client player, not the stack holder, and counts only one ring, unlike
            // getTwistValue.
            Player player = Minecraft.m_91087_().f_91074_;
            if (player != null) {
                if (player.m_9236_().m_220362_() == BuiltinDimensionTypes.f_223539_) {
                    value += 0.04F;
                } else if (player.m_9236_().m_220362_() == BuiltinDimensionTypes.f_223540_) {
                    value += 0.07F;
                }
                value += (1F - player.m_21223_() / player.m_21233_()) * 0.15F;
            } else {
                // With no local player the value is 0, not the base alone.
                return 0F;
            }
        }
        return value;
    }

    @Override
    public boolean enableSimpleDesc() {
        return false;
    }

}
