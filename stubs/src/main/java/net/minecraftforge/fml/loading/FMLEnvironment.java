// Stand-in for Forge's FMLEnvironment (not served here): the current Dist, set by the host.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    /** The physical side; a host sets it before loading the mod. */
    public static Dist dist = Dist.DEDICATED_SERVER;
    public static boolean production = false;
}
