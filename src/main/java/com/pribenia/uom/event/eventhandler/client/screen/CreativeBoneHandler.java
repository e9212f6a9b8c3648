package com.pribenia.uom.event.eventhandler.client.screen;

import com.mojang.blaze3d.platform.InputConstants;
import com.pribenia.uom.client.render.MyGuiGraphics;
import com.pribenia.uom.common.items.misc.cb.BoneTrigger;
import com.pribenia.uom.common.items.misc.cb.CreativeBoneItem;
import com.pribenia.uom.proxy.ClientProxy;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

/**
 * The creative bone's ability list, drawn at the left edge while the bone is in the main hand.
 * The entry whose index the stack stores under CreativeBoneItem.INDEX_OF_ABILITY is highlighted.
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT)
public class CreativeBoneHandler {
    /**
     * Widest entry in pixels; -1 makes the next getAbilityComponent measure again.
     */
    public static int abilityWidth = -1;
    /**
     * Height of the list in pixels; -1 makes the next getAbilityComponentHeight measure again.
     */
    public static int abilityHeight = -1;

    /**
     * The ability names in key order, and the list width measured with font when it is unset.
     */
    public static List<Component> getAbilityComponent(Font font) {
        List<Component> list = new ArrayList<>(ClientProxy.abilities.keySet());
        list.sort(Comparator.comparing(Component::getString));
        if (abilityWidth == -1) {
            int width = 0;
            for (Component component : list) {
                width = Math.max(width, font.m_92895_(component.getString()));
            }
            abilityWidth = width;
        }
        return list;
    }

    /**
     * The list height, one font line plus a pixel per entry, measured when it is unset.
     */
    public static int getAbilityComponentHeight(Font font) {
        if (abilityHeight == -1) {
            abilityHeight = ClientProxy.abilities.size() * (font.f_92710_ + 1);
        }
        return abilityHeight;
    }

    /**
     * With the bone in the main hand and no screen open, a left click fires the selected ability's
     * onLeftClick and a right click its onRightClick.
     */
    @SubscribeEvent
    public static void click(InputEvent.MouseButton.Post event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91080_ != null || mc.f_91074_ == null || event.getAction() != InputConstants.PRESS) {
            return;
        }
        ItemStack stack = mc.f_91074_.m_21205_();
        if (!(stack.m_41720_() instanceof CreativeBoneItem)) {
            return;
        }
        int selected = stack.m_41783_() == null ? 0 : stack.m_41783_().m_128451_(CreativeBoneItem.INDEX_OF_ABILITY);
        BoneTrigger trigger = ClientProxy.abilities.get(getAbilityComponent(mc.f_91062_).get(selected));
        if (event.getButton() == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            trigger.onLeftClick(mc.f_91074_);
        } else if (event.getButton() == GLFW.GLFW_MOUSE_BUTTON_RIGHT) {
            trigger.onRightClick(mc.f_91074_);
        }
    }

    @SubscribeEvent
    public static void render(RenderGuiOverlayEvent.Post event) {
        Minecraft mc = Minecraft.m_91087_();
        if (event.getOverlay().id() != VanillaGuiOverlay.HOTBAR.id() || mc.f_91074_ == null) {
            return;
        }
        ItemStack stack = mc.f_91074_.m_21205_();
        if (!(stack.m_41720_() instanceof CreativeBoneItem)) {
            return;
        }
        Font font = mc.f_91062_;
        List<Component> abilities = getAbilityComponent(font);
        int selected = stack.m_41783_() == null ? 0 : stack.m_41783_().m_128451_(CreativeBoneItem.INDEX_OF_ABILITY);
        MyGuiGraphics graphics = new MyGuiGraphics(event.getGuiGraphics());
        float x = 4 + abilityWidth / 2f;
        float y = (mc.m_91268_().m_85446_() - getAbilityComponentHeight(font)) / 2f;
        for (int i = 0; i < abilities.size(); i++) {
            Component line = i == selected ? abilities.get(i).m_6881_().m_130940_(ChatFormatting.GOLD) : abilities.get(i);
            graphics.drawCenteredString(font, line, x, y, 0xFFFFFF);
            y += font.f_92710_ + 1;
        }
    }
}
