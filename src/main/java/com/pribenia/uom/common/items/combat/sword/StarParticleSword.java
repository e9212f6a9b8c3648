/*
 * Declares a single-stack sword item on the ModTiers.STAR_PARTICLE tier, built on
 * InfiniteDamageSwordItem and tagged as a ShockwaveWeapon. Its only behaviour of its own is giving
 * every stack a custom client-side font.
 */
package com.pribenia.uom.common.items.combat.sword;

import com.pribenia.uom.auto.anno.AutoItemRegister;
import com.pribenia.uom.client.component.MegaFont;
import com.pribenia.uom.common.context.ItemRarityContext;
import com.pribenia.uom.common.items.ModTiers;
import com.pribenia.uom.common.items.combat.ShockwaveWeapon;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.jetbrains.annotations.Nullable;

@AutoItemRegister("star_particle_sword")
public class StarParticleSword extends InfiniteDamageSwordItem implements ShockwaveWeapon {
    public StarParticleSword() {
        // The numbers 4 and -2.4F go straight to the parent constructor; the rarity comes from
        // ItemRarityContext.DREAM().
        super(ModTiers.STAR_PARTICLE, 4, -2.4F, new Item.Properties().m_41487_(1).m_41486_().m_41497_(ItemRarityContext.DREAM()));
    }


    /**
     * Offers an extension whose font is MegaFont.FantasyFont for every stack and context, then
     * still calls super so the parent's client extensions reach the consumer too.
     */
    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            @Nullable
            @Override
            public Font getFont(ItemStack stack, FontContext context) {
                return MegaFont.FantasyFont;
            }
        });
        super.initializeClient(consumer);
    }
}
