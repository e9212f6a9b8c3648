/*
 * Default methods make the menu accessors optional: unless an implementer overrides them, the
 * getter returns null and the setter ignores its argument.
 */
package com.pribenia.uom.util.itf.event;

import net.minecraft.world.inventory.AnvilMenu;

public interface AnvilUpdateEventInterface {
    default AnvilMenu uom$getMenu() {
        return null;
    }

    default void uom$setMenu(AnvilMenu menu) {
        //no update
    }
}
