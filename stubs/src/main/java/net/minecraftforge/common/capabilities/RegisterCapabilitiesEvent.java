// Stand-in for Forge's RegisterCapabilitiesEvent (not served here): mods declare their capability types; posted on the mod bus.
package net.minecraftforge.common.capabilities;

import net.minecraftforge.eventbus.api.Event;

public class RegisterCapabilitiesEvent extends Event {
    /** Marks the capability named after this type as registered. */
    public <T> void register(Class<T> type) {
        CapabilityManager.get(type.getName()).registered = true;
    }
}
