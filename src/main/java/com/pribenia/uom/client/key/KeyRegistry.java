/*
 * Declares one client key mapping, bound to C by default, filed under the mod's key category.
 */
package com.pribenia.uom.client.key;

import net.minecraft.client.KeyMapping;

import org.lwjgl.glfw.GLFW;

public class KeyRegistry {
    public static KeyMapping CHANGE_SHOCKWAVE = new KeyMapping("key.fantasy_ending.shockwave_change.des",
            GLFW.GLFW_KEY_C, "key.fantasy_ending.category");
}
