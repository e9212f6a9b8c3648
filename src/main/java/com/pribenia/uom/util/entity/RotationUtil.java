package com.pribenia.uom.util.entity;

public class RotationUtil {
    /**
     * The pitch and yaw, in radians, of an entity looking along (dx, dy, dz), with Minecraft's
     * signs: negative pitch looks up, yaw 0 looks towards +z. Returned as {pitch, yaw}.
     */
    public static double[] getRadiansFromMovement(double dx, double dy, double dz) {
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        double pitch = -Math.atan2(dy, horizontal);
        double yaw = Math.atan2(dz, dx) - Math.PI / 2;
        return new double[]{pitch, yaw};
    }
}
