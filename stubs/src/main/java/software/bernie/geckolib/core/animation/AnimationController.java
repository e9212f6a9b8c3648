// Stand-in for GeckoLib's AnimationController (not served here): only what this mod calls.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

/**
 * Runs its handler each frame and keeps the animation the handler chose.
 */
public class AnimationController<T extends GeoAnimatable> {
    protected final T animatable;
    protected final String name;
    protected final int transitionLength;
    protected final AnimationStateHandler<T> stateHandler;
    protected RawAnimation currentRawAnimation;
    protected boolean stopped = true;

    public AnimationController(T animatable, AnimationStateHandler<T> animationHandler) {
        this(animatable, "base_controller", 0, animationHandler);
    }

    public AnimationController(T animatable, int transitionTickTime, AnimationStateHandler<T> animationHandler) {
        this(animatable, "base_controller", transitionTickTime, animationHandler);
    }

    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> animationHandler) {
        this.animatable = animatable;
        this.name = name;
        this.transitionLength = transitionTickTime;
        this.stateHandler = animationHandler;
    }

    public String getName() {
        return name;
    }

    public RawAnimation getCurrentRawAnimation() {
        return currentRawAnimation;
    }

    public boolean isStopped() {
        return stopped;
    }

    /**
     * Only stores the animation, while GeckoLib's controller stops on a null or empty animation
     * and otherwise queues its stages and starts a transition when it differs from the current
     * one.
     */
    public void setAnimation(RawAnimation rawAnimation) {
        this.currentRawAnimation = rawAnimation;
    }

    /**
     * Runs the handler for this frame; STOP clears the animation.
     */
    public PlayState process(AnimationState<T> state) {
        // GeckoLib's process also takes the model and bone data and poses the bones; this stub
        // only runs the handler, so transitionLength has no effect.
        state.withController(this);
        PlayState playState = stateHandler.handle(state);
        stopped = playState == PlayState.STOP;
        if (stopped) {
            currentRawAnimation = null;
        }
        return playState;
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }
}
