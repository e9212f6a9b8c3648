/*
 * By default the getter returns null and the setter discards its AnvilMenu unless an implementor
 * overrides both.
 */
package com.pribenia.uom.util.intfce.event;

import net.minecraft.world.inventory.AnvilMenu;

public interface AnvilUpdateEventInterface {
    default AnvilMenu uom$getMenu() {
        return null;
    }

    default void uom$setMenu(AnvilMenu menu) {
    }
}
