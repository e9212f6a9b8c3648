// Stand-in for SlashBlade's ComboStateRegistry (not served here): only what this mod calls.
package mods.flammpfeil.slashblade.registry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import mods.flammpfeil.slashblade.registry.combo.ComboState;

import net.minecraft.resources.ResourceLocation;

/**
 * The combo states by id. Only NONE ("slashblade:none") is known here.
 */
public class ComboStateRegistry {
    private static final ComboState NONE_STATE = new ComboState();
    private static final Entries ENTRIES = new Entries();

    public static final Supplier<Entries> REGISTRY = () -> ENTRIES;
    public static final Supplier<ComboState> NONE = () -> NONE_STATE;

    static {
        ENTRIES.register(new ResourceLocation("slashblade", "none"), NONE_STATE);
    }

    public static class Entries {
        private final Map<ResourceLocation, ComboState> states = new ConcurrentHashMap<>();

        public void register(ResourceLocation id, ComboState state) {
            states.put(id, state);
        }

        /** The state with this id, or null. */
        public ComboState getValue(ResourceLocation id) {
            return id == null ? null : states.get(id);
        }
    }
}
