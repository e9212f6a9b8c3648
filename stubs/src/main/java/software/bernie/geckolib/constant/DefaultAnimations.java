// Stand-in for GeckoLib's DefaultAnimations (not served here): only what this mod calls.
package software.bernie.geckolib.constant;

import software.bernie.geckolib.core.animation.RawAnimation;

public final class DefaultAnimations {
    public static final RawAnimation IDLE = RawAnimation.begin().thenLoop("misc.idle");
}
