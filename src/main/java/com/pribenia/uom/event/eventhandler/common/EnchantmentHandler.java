/*
 * An empty event subscriber; it registers no handlers.
 */
package com.pribenia.uom.event.eventhandler.common;

import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class EnchantmentHandler {
}
