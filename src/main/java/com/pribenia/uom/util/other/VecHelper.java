/*
 * Vector helpers: an elliptical offset that rotates with game time, and the centre point of an
 * integer block position.
 */
package com.pribenia.uom.util.other;

import net.minecraft.core.Vec3i;
import net.minecraft.world.phys.Vec3;

public class VecHelper {
    public static final Vec3 CENTER_OF_ORIGIN = new Vec3(.5, .5, .5);

    public static Vec3 rotatingRadialOffset(Vec3 pos, float distanceX,float distanceZ, float current, float total, float gameTime, float time) {
        // The angle adds a fixed slot share to a looping time share. For example, current 1 of
        // total 4 gives pi/2, and gameTime 30 with time 60 adds pi, so the point sits on an
        // ellipse with radii distanceX and distanceZ at the height of pos.
        double angle = (current / total) * 2 * Math.PI;
        angle += ((gameTime % time) / time) * 2 * Math.PI;
        double dx2 = distanceX * Math.cos(angle);
        double dz2 = distanceZ * Math.sin(angle);
        return pos.m_82520_(dx2, 0, dz2);
    }

    public static Vec3 getCenterOf(Vec3i pos) {
        // The origin returns the shared constant rather than a new vector; any other position
        // gains 0.5 on each axis, so (2,0,-3) becomes (2.5,0.5,-2.5).
        return pos.equals(Vec3i.f_123288_) ? CENTER_OF_ORIGIN : Vec3.m_82528_(pos)
                .m_82520_(.5, .5, .5);
    }

}
