/*
 * Defines an EPIC-rarity material item whose only custom behaviour is client-side. There it
 * registers an extension that supplies MegaFont.FantasyFont as the font used for rendering the
 * stack.
 */
package com.pribenia.uom.common.items.metal;

import com.pribenia.uom.auto.anno.AutoItemRegister;
import com.pribenia.uom.client.component.MegaFont;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.jetbrains.annotations.Nullable;

@AutoItemRegister(value = "fantasy_ending_ingot", tabName = "fantasy_ending_tab_magic_and_materiels")
public class FantasyEndingIngot extends Item {

    public FantasyEndingIngot() {
        super(new Properties().m_41486_().m_41497_(Rarity.EPIC));
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        // The anonymous extension ignores both the stack and the FontContext, so the same font is
        // returned in every context. The superclass hook still runs after it is registered.
        consumer.accept(new IClientItemExtensions() {
            @Override
            public @Nullable Font getFont(ItemStack stack, FontContext context) {
                return MegaFont.FantasyFont;
            }
        });
        super.initializeClient(consumer);
    }

}
