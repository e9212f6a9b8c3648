package com.pribenia.uom.common.capability.provider;

import com.pribenia.uom.common.capability.ModCapabilities;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Listens on the Forge bus while entities are being set up and gives every living entity both a
 * magic and an FE runic shield provider, each under its own ID.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ProviderRegister {
	@SubscribeEvent
	public static void attachEntityCapability(AttachCapabilitiesEvent<Entity> e) {
		Entity entity = e.getObject();
		// Entities that are not living get neither provider.
		if (entity instanceof LivingEntity) {
			e.addCapability(ModCapabilities.MAGIC_RUNIC_SHIELD_ID, new MagicRunicShieldProvider());
			e.addCapability(ModCapabilities.FE_RUNIC_SHIELD_ID, new FeRunicShieldProvider());
		}
	}
}
