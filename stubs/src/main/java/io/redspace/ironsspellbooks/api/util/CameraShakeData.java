// Stand-in for Iron's Spellbooks' CameraShakeData (not served here): only what this mod calls.
package io.redspace.ironsspellbooks.api.util;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * A camera shake felt within radius of center for duration ticks.
 */
public class CameraShakeData {
    public final Level level;
    public final int duration;
    public final Vec3 center;
    public final float radius;

    public CameraShakeData(Level level, int duration, Vec3 center, float radius) {
        this.level = level;
        this.duration = duration;
        this.center = center;
        this.radius = radius;
    }

    public CameraShakeData(int duration, Vec3 center, float radius) {
        this(null, duration, center, radius);
    }
}
