/*
 * Registered for the dedicated server only, but it declares no handlers.
 */
package com.pribenia.uom.event.eventhandler;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(Dist.DEDICATED_SERVER)
public class ServerHandler {

}
