/*
 * A Forge event with no fields; posting it carries no data.
 */
package com.pribenia.uom.event.render;

import net.minecraftforge.eventbus.api.Event;

public class RenderUpdateEvent extends Event {
}
