/*
 * A ring curio whose twist value grows with missing health and gains a fixed bonus in two
 * dimension types. getTwistValue sums a per-ring amount over every equipped ring that passes the
 * Curios stack validity check. getTwistForClient computes the value for one ring and the local
 * player, which the tooltip displays. canEquip allows equipping while fewer than three rings are
 * worn and falls back to the default rule otherwise.
 */
package com.pribenia.uom.item.curios;

import com.pribenia.uom.auto.AutoRegisterManager;
import com.pribenia.uom.auto.anno.AutoItemRegister;
import com.pribenia.uom.client.component.CuriosMutableComponent;
import com.pribenia.uom.client.component.LoreHelper;
import com.pribenia.uom.client.component.LoreStyle;
import com.pribenia.uom.context.ChatFormattingContext;
import com.pribenia.uom.context.ItemRarityContext;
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
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.mutable.MutableFloat;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.SlotResult;
import top.theillusivec4.curios.mixin.CuriosImplMixinHooks;

@AutoItemRegister("twisted_soul_ring")
public class TwistedSoulRing extends SimpleDescriptiveCurio {

    public TwistedSoulRing() {
        super(new Properties().m_41497_(ItemRarityContext.DREAM()).m_41486_().m_41487_(1), "ring");
        withHead(CuriosMutableComponent.create().appendComponent(Component.m_237115_("item.fantasy_ending.twisted_soul_ring.default_0").m_130940_(ChatFormatting.DARK_PURPLE)),
                CuriosMutableComponent.create().appendComponent(Component.m_237115_("item.fantasy_ending.twisted_soul_ring.default_1").m_130940_(ChatFormatting.DARK_PURPLE)));
        // The tooltip shows the client value as a percentage; for example, 0.08 is displayed as
        // 8.0.
        defaultDesc(CuriosMutableComponent.create(LoreStyle.ATTRIBUTE_PREFIX).appendAttributeFormat(1, stack ->
                new Object[]{
                        LoreHelper.codeMode(ChatFormatting.LIGHT_PURPLE),
                        getTwistForClient() * 100,
                        LoreHelper.codeMode(ChatFormattingContext.FANTASY_ORIGIN()),
                        I18n.m_118938_("item.fantasy_ending.twisted_soul_ring.desc_0")
                }, true));
    }

    /**
     * The per-ring amount, added before the dimension and health bonuses.
     */
    static final float base = 0.08f;

    @Override
    public boolean canEquip(SlotContext slotContext, ItemStack stack) {
       // Fewer than three rings worn: always allowed, otherwise defer to the default check
       if(CuriosApi.getCuriosHelper().findCurios(slotContext.entity(), this).size() < 3){
           return true;
       }
        return super.canEquip(slotContext, stack);
    }

    /**
     * A null player gives 0. Example: one valid ring, dimension type f_223540_ and half health
     * gives 0.08 + 0.07 + 0.5 * 0.15 = 0.225; two valid rings double it to 0.45.
     */
    public static float getTwistValue(Player player) {
        float modifier = 0;
        // The lambda can't reassign a local float, so the total is kept in a MutableFloat and the
        // modifier is copied to an effectively final local.
        MutableFloat mutableFloat = new MutableFloat();
        if (player != null) {
            if (player.f_19853_.m_220362_() == BuiltinDimensionTypes.f_223539_) {
                modifier += 0.04f;
            } else if (player.f_19853_.m_220362_() == BuiltinDimensionTypes.f_223540_) {
                modifier += 0.07f;
            }
            // The missing-health fraction is scaled by 0.15: full health adds 0, and a quarter of
            // health left adds 0.75 * 0.15 = 0.1125.
            modifier += (1 - player.m_21223_() / player.m_21233_()) * 0.15f;
            // The ring item is looked up through AutoRegisterManager, since this static method has
            // no instance to pass.
            List<SlotResult> list = CuriosApi.getCuriosHelper().findCurios(player, AutoRegisterManager.ITEM_ARH().get(TwistedSoulRing.class));
            float finalModifier = modifier;
            MUtils.safelyForEach(list, c -> {
                // Only stacks that pass the Curios validity check count, so a worn but invalid
                // ring adds nothing.
                if (CuriosImplMixinHooks.isStackValid(c.slotContext(), c.stack())) {
                    mutableFloat.add(base + finalModifier);
                }
            });
        }

        return mutableFloat.floatValue();
    }

    @OnlyIn(Dist.CLIENT)
    public static float getTwistForClient() {
        float value = 0;
        RegistryObject<Item> ro;
        if ((ro = AutoRegisterManager.ITEM_ARH().getRegistryObject(TwistedSoulRing.class)) != null && ro.isPresent()) {
            value = base;
            Player player = Minecraft.m_91087_().f_91074_;
            if (player != null && player.f_19853_.m_220362_() == BuiltinDimensionTypes.f_223539_) {
                value += 0.04f;
            } else if (player != null && player.f_19853_.m_220362_() == BuiltinDimensionTypes.f_223540_) {
                value += 0.07f;
            }
            if (player != null) value += (1 - player.m_21223_() / player.m_21233_()) * 0.15f;
        }
        return value;
    }

    @Override
    public boolean enableSimpleDesc() {
        return false;
    }
}
