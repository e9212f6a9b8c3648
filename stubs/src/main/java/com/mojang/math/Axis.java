// Stand-in for Mojang's com.mojang.math.Axis (not served here): only what this mod calls.
package com.mojang.math;

import org.joml.Quaternionf;

/** A rotation axis: gives quaternions for an angle about it (JOML does the math). */
@FunctionalInterface
public interface Axis {
    /** Positive X axis. */
    Axis f_252529_ = angle -> new Quaternionf().rotationX(angle);
    /** Positive Y axis. */
    Axis f_252436_ = angle -> new Quaternionf().rotationY(angle);
    /** Positive Z axis. */
    Axis f_252403_ = angle -> new Quaternionf().rotationZ(angle);

    /** Rotation by an angle in radians. */
    Quaternionf m_252961_(float radians);

    /** Rotation by an angle in degrees. */
    default Quaternionf m_252977_(float degrees) {
        return m_252961_((float) Math.toRadians(degrees));
    }
}
