// Stand-in for Forge's ViewportEvent (not served here): camera setup events of a frame.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public abstract class ViewportEvent extends Event {
    /** The camera angles of the frame, in degrees. */
    public static class ComputeCameraAngles extends ViewportEvent {
        private final float yaw;
        private final float pitch;
        private final float roll;

        public ComputeCameraAngles(float yaw, float pitch, float roll) {
            this.yaw = yaw;
            this.pitch = pitch;
            this.roll = roll;
        }

        public float getYaw() {
            return yaw;
        }

        public float getPitch() {
            return pitch;
        }

        public float getRoll() {
            return roll;
        }
    }
}
