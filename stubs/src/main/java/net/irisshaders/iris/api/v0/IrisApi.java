// Stand-in for Iris' IrisApi (not served here): only what this mod calls.
package net.irisshaders.iris.api.v0;

/**
 * No shader pack is ever in use here.
 */
public class IrisApi {
    private static final IrisApi INSTANCE = new IrisApi();

    public static IrisApi getInstance() {
        return INSTANCE;
    }

    public boolean isShaderPackInUse() {
        return false;
    }
}
