// Stand-in for GeckoLib's PlayState (not served here): only what this mod calls.
package software.bernie.geckolib.core.object;

public enum PlayState {
    CONTINUE,
    STOP
}
