/*
 * Adds a JEI information page for each item registered in TargetRegister.ITEMS that has a
 * "<id>.guide" language entry, using that text as the page.
 */
package com.pribenia.uom;

import com.pribenia.uom.common.register.TargetRegister;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegistryObject;

@mezz.jei.api.JeiPlugin
public class JeiPlugin implements IModPlugin
{
    @Override
    public ResourceLocation getPluginUid()
    {
        // This id has to stay stable for JEI to identify the plugin.
        return new ResourceLocation("fantasy_ending", "jei_plugin");
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration)
    {
        TargetRegister.ITEMS.getEntries().stream().map(RegistryObject::get).forEach(i -> {
            // Items whose guide key fails the I18n.m_118936_ check get no info page.
            if (I18n.m_118936_(String.format("%s.guide", i.m_5524_()))) {
                registration.addItemStackInfo(new ItemStack(i), Component.m_237115_(String.format("%s.guide", i.m_5524_())));
            }
        });
    }
}
