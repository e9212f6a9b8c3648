// Stand-in for ModLauncher's ILaunchPluginService (not served here): only what this mod names.
package cpw.mods.modlauncher.serviceapi;

public interface ILaunchPluginService {
    enum Phase {
        BEFORE,
        AFTER
    }
}
