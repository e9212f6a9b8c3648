/*
 * Looks up an entity's current armor set through the mixed-in LivingEntityEC data; the result may
 * be null.
 */
package com.pribenia.uom.event.eventhandler.common;

import com.pribenia.uom.util.itf.LivingEntityEC;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "fantasy_ending")
public class ArmorEvents {

    @Nullable
    public static ArmorMaterial getArmorSet(LivingEntity entity) {
        // The cast requires the entity to implement LivingEntityEC, or a ClassCastException
        // follows.
        return ((LivingEntityEC) entity).uom$livingECData().getCurrentArmorSet();
    }
}
