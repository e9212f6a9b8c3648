/*
 * Declares the client-side pair of callbacks that each creative bone ability implements, one for
 * left click and one for right click.
 */
package com.pribenia.uom.common.items.misc.cb;

import net.minecraft.client.player.LocalPlayer;

public interface BoneTrigger {
    void onLeftClick(LocalPlayer player);

    void onRightClick(LocalPlayer player);
}
