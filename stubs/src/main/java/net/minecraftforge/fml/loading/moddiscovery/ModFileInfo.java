// Stand-in for Forge's ModFileInfo (not served here): one found mod file.
package net.minecraftforge.fml.loading.moddiscovery;

public class ModFileInfo {
    public ModFileInfo(String modId) {
    }
}
