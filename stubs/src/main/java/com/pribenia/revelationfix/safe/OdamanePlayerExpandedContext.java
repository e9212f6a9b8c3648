// Stand-in for the Goety-Revelation add-on's OdamanePlayerExpandedContext (not served here): only what this mod's mixin targets.
package com.pribenia.revelationfix.safe;

import net.minecraft.world.entity.player.Player;

/**
 * Per-player state of the add-on; the mod's mixin runs at the head of reviveCheck.
 */
public class OdamanePlayerExpandedContext {
    public final Player player;

    public OdamanePlayerExpandedContext(Player player) {
        this.player = player;
    }

    public void reviveCheck() {
    }
}
