// Stand-in for GeckoLib's EntityModelData (not served here): only what this mod calls.
package software.bernie.geckolib.model.data;

/**
 * Per-frame entity pose values handed to a model.
 */
public record EntityModelData(boolean isSitting, boolean isChild, float netHeadYaw, float headPitch) {
}
