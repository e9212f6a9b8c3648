// Stand-in for GeckoLib's GeoItem (not served here): only what this mod calls.
package software.bernie.geckolib.animatable;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

/**
 * An animated item; its animations run on wall-clock ticks.
 */
public interface GeoItem extends GeoAnimatable {
    @Override
    default double getTick(Object itemStack) {
        return System.currentTimeMillis() / 50.0;
    }
}
