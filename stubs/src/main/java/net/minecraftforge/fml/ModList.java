// Stand-in for Forge's ModList (not served here): answers isLoaded from a list the host sets.
package net.minecraftforge.fml;

import java.util.Collection;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> loaded = ConcurrentHashMap.newKeySet();

    private ModList() {
        loaded.add("minecraft");
        loaded.add("forge");
    }

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return loaded.contains(modId);
    }

    /** Host side: replaces the loaded mod ids ("minecraft" and "forge" stay). */
    public void setLoaded(Collection<String> modIds) {
        loaded.clear();
        loaded.add("minecraft");
        loaded.add("forge");
        loaded.addAll(modIds);
    }
}
