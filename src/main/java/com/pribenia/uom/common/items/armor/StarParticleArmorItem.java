/*
 * Abstract base for the star-particle armor pieces. Its constructor passes material, type and
 * properties straight to ModArmorItem, and when4SetTick and appendArmorEffectLore are left empty
 * for subclasses to override. On the client it hands the consumer an extension that draws this
 * item's text with MegaFont.FantasyFont, then lets the parent add its own.
 */
package com.pribenia.uom.common.items.armor;

import com.pribenia.endinglib.api.item.armor.OptionArmorMaterial;
import com.pribenia.uom.client.component.CuriosMutableComponent;
import com.pribenia.uom.client.component.MegaFont;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.jetbrains.annotations.Nullable;

public abstract class StarParticleArmorItem extends ModArmorItem implements IArmor {
    public StarParticleArmorItem(OptionArmorMaterial armorMaterial, ArmorItem.Type type, Item.Properties properties) {
        super(armorMaterial, type, properties);
    }

    /**
     * Does nothing by default; only a subclass override gives it behaviour.
     */
    public void when4SetTick(LivingEntity living, Level level) {
    }

    @Override
    public void appendArmorEffectLore(List<CuriosMutableComponent> lore) {
    }

    @Override
    public void initializeClient(
        Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            @Override
            public @Nullable Font getFont(ItemStack stack, FontContext type) {
                return MegaFont.FantasyFont;
            }
        });
        // Runs after accept, so whatever ModArmorItem's initializeClient supplies is added after
        // the font extension.
        super.initializeClient(consumer);
    }
}
