/*
 * Sets the client's right-click delay through an accessor on the Minecraft instance.
 */
package com.pribenia.uom.compat;

import com.pribenia.endinglib.mixin.accessor.AccessorMC;

import net.minecraft.client.Minecraft;

public class WrappedClient {
    public static void setClickDelay(int delay) {
        ((AccessorMC)Minecraft.getInstance()).setRightClickDelay(delay);
    }
}
