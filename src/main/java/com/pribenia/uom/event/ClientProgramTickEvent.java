/*
 * A Forge TickEvent fixed to the CLIENT type and logical side, with only the phase chosen by the
 * caller.
 */
package com.pribenia.uom.event;

import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.LogicalSide;

public class ClientProgramTickEvent extends TickEvent {
    public ClientProgramTickEvent(Phase phase) {
        super(Type.CLIENT, LogicalSide.CLIENT, phase);
    }
}
