// Stand-in for Minecraft's KeyMapping (not served here): only what this mod calls; a mapping keeps its name, key and category.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    private final String name;
    private final InputConstants.Key key;
    private final String category;

    public KeyMapping(String name, int keyCode, String category) {
        this.name = name;
        this.key = new InputConstants.Key(keyCode);
        this.category = category;
    }

    /** Forge: the bound key */
    public InputConstants.Key getKey() {
        return key;
    }
}
