/*
 * Abstract base for the star-particle armor pieces. It passes material, type and properties
 * straight to ModArmorItem, adds no armor-effect lore, and gives the client an extension that sets
 * FantasyFont for every stack and context.
 */
package com.pribenia.uom.item.armor;

import com.pribenia.uom.client.component.CuriosMutableComponent;
import com.pribenia.uom.client.component.MegaFont;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.jetbrains.annotations.Nullable;

public abstract class StarParticleArmorItem extends ModArmorItem implements IArmor {
    /**
     * @param material   装备材料
     * @param type       装备类型
     * @param properties 属性
     */
    public StarParticleArmorItem(ArmorMaterial material, Type type, Properties properties) {
        super(material, type, properties);
    }

    /**
     * Leaves the list unchanged, so these pieces show no armor-effect lore.
     */
    @Override
    public void appendArmorEffectLore(List<CuriosMutableComponent> components) {

    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        // The font extension reaches the consumer first; the parent's own client setup then runs
        // on the same consumer.
        consumer.accept(new IClientItemExtensions() {
            @Override
            public @Nullable Font getFont(ItemStack stack, FontContext context) {
                return MegaFont.FantasyFont;
            }

        });
        super.initializeClient(consumer);
    }

}
