// Stand-in for GeckoLib's GeoModel (not served here): only what this mod calls.
package software.bernie.geckolib.model;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationProcessor;
import software.bernie.geckolib.core.animation.AnimationState;

/**
 * A model's resources, its bones, and the per-frame animation step. No geometry is loaded here.
 */
public abstract class GeoModel<T extends GeoAnimatable> {
    private final BakedGeoModel bakedModel = new BakedGeoModel();
    private final AnimationProcessor<T> processor = new AnimationProcessor<>(bakedModel);
    private double animTime;

    public abstract ResourceLocation getModelResource(T animatable);

    public abstract ResourceLocation getTextureResource(T animatable);

    public abstract ResourceLocation getAnimationResource(T animatable);

    public BakedGeoModel getBakedModel(ResourceLocation location) {
        // Every location gives the same empty baked model here, unlike GeckoLib, which looks the
        // location up in its model cache and throws when the model is missing.
        return bakedModel;
    }

    public Optional<GeoBone> getBone(String name) {
        return bakedModel.getBone(name);
    }

    public AnimationProcessor<T> getAnimationProcessor() {
        return processor;
    }

    /**
     * Runs every controller of the instance for this frame, then the model's own posing.
     */
    public void handleAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
        AnimatableManager<T> manager = animatable.getAnimatableInstanceCache().getManagerForId(instanceId);
        // Every call counts time from the animatable's tick plus the partial tick, unlike
        // GeckoLib, which measures from the instance's first tick and skips repeated frames.
        this.animTime = animatable.getTick(animatable) + animationState.getPartialTick();
        animationState.animationTick = this.animTime;
        for (AnimationController<T> controller : manager.getAnimationControllers().values()) {
            controller.process(animationState);
        }
        setCustomAnimations(animatable, instanceId, animationState);
    }

    public void setCustomAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
    }
}
