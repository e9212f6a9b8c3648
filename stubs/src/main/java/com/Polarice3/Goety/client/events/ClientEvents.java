// Stand-in for Goety's ClientEvents (not served here): only what this mod calls.
package com.Polarice3.Goety.client.events;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;

public class ClientEvents {
    /** The boss music now playing, or null. */
    public static AbstractTickableSoundInstance BOSS_MUSIC;
}
