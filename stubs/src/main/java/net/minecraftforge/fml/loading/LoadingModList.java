// Stand-in for Forge's LoadingModList (not served here): the mod files found before mods load.
package net.minecraftforge.fml.loading;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraftforge.fml.loading.moddiscovery.ModFileInfo;

public class LoadingModList {
    private static final LoadingModList INSTANCE = new LoadingModList();
    private final Map<String, ModFileInfo> files = new LinkedHashMap<>();

    public static LoadingModList get() {
        return INSTANCE;
    }

    /** Called by the host for each mod it finds. */
    public void add(String modId) {
        files.put(modId, new ModFileInfo(modId));
    }

    public ModFileInfo getModFileById(String modId) {
        return files.get(modId);
    }
}
