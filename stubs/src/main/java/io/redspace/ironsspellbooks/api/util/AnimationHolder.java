// Stand-in for Iron's Spellbooks' AnimationHolder (not served here): only what this mod calls.
package io.redspace.ironsspellbooks.api.util;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

/**
 * Names a cast animation; drawing does nothing here, so only the name and flags are kept.
 */
public class AnimationHolder {
    private static final AnimationHolder NONE = new AnimationHolder(null, false, false);

    private final ResourceLocation animation;
    public final boolean isPass;
    public final boolean animatesLegs;

    public AnimationHolder(String path, boolean isPass, boolean animatesLegs) {
        this.animation = path == null ? null : new ResourceLocation("irons_spellbooks", path);
        this.isPass = isPass;
        this.animatesLegs = animatesLegs;
    }

    public static AnimationHolder none() {
        return NONE;
    }

    public Optional<ResourceLocation> getAnimation() {
        return Optional.ofNullable(animation);
    }
}
