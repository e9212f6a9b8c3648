// Stand-in for Minecraft's BuiltInRegistries (not served here): the built-in registries this mod reads.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.RegistryManager;

public final class BuiltInRegistries {
    // ITEM: the game's view of Forge's item registry
    public static final Registry<Item> f_257033_ = RegistryManager.ACTIVE.getRegistry(Registries.f_256913_).getWrapper();

    private BuiltInRegistries() {
    }
}
