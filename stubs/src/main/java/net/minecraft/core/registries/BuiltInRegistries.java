// Stand-in for Minecraft's BuiltInRegistries (not served here): the built-in registries this mod reads.
package net.minecraft.core.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.world.item.Item;

public final class BuiltInRegistries {
    // ITEM
    public static final Registry<Item> f_257033_ = new MappedRegistry<>(Registries.f_256913_);

    private BuiltInRegistries() {
    }
}
