/*
 * A bow item registered as star_particle_bow whose overrides return fixed values: 32 from m_6615_
 * and 0 from getDamage, so the stack reports no wear despite its m_41503_(100001) setting. On the
 * client it supplies one extension that renders the item's text in MegaFont.FantasyFont.
 */
package com.pribenia.uom.common.items.combat.bow;

import com.pribenia.uom.auto.anno.AutoItemRegister;
import com.pribenia.uom.client.component.MegaFont;
import com.pribenia.uom.common.context.ItemRarityContext;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.jetbrains.annotations.Nullable;

@AutoItemRegister("star_particle_bow")
public class StarParticleBow extends BowItem {
    @Override
    public int m_6615_() {
        return 32;
    }

    @Override
    public int getDamage(ItemStack stack) {
        return 0;
    }

    public StarParticleBow(){
        super(new Item.Properties().m_41503_(100001).m_41486_().m_41497_(ItemRarityContext.DREAM()));
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            @Override
            public @Nullable Font getFont(ItemStack stack, IClientItemExtensions.FontContext type) {
                // The same font is returned for every stack and every font context.
                return MegaFont.FantasyFont;
            }
        });
        super.initializeClient(consumer);
    }
}
