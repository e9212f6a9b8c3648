// Stand-in for JEI's start on the client (not served here): runs each @JeiPlugin's registration and keeps the info pages.
package mezz.jei;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.IModPlugin;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class Jei {
    /** The info pages the plugins added, in order. */
    public static final List<Info> INFO = new ArrayList<>();

    public record Info(ItemStack stack, List<Component> lines) {
    }

    /** Builds each plugin class named (those the scan found marked @JeiPlugin) and runs its registration. */
    public static void start(List<String> pluginClasses) throws ReflectiveOperationException {
        for (String name : pluginClasses) {
            IModPlugin plugin = (IModPlugin) Class.forName(name, true, Thread.currentThread().getContextClassLoader()).getConstructor().newInstance();
            plugin.registerRecipes((stack, lines) -> INFO.add(new Info(stack, List.of(lines))));
        }
    }
}
