// Stand-in for GeckoLib's GeoAnimatable (not served here): only what this mod calls.
package software.bernie.geckolib.core.animatable;

import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;

/**
 * Something animated by GeckoLib: it names its controllers and keeps their state in its cache.
 */
public interface GeoAnimatable {
    void registerControllers(AnimatableManager.ControllerRegistrar controllers);

    AnimatableInstanceCache getAnimatableInstanceCache();

    /**
     * The current tick of the given object, in ticks.
     */
    double getTick(Object object);
}
