// Stand-in for GeckoLib's AnimationProcessor (not served here): finds a model's bones by name.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;

public class AnimationProcessor<T extends GeoAnimatable> {
    private final BakedGeoModel model;

    public AnimationProcessor(BakedGeoModel model) {
        this.model = model;
    }

    /**
     * The bone of that name; one is made when the model has none yet.
     */
    public CoreGeoBone getBone(String boneName) {
        return model.getOrCreateBone(boneName);
    }
}
