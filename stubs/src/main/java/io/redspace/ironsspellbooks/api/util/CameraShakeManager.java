// Stand-in for Iron's Spellbooks' CameraShakeManager (not served here): only what this mod calls.
package io.redspace.ironsspellbooks.api.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera shakes requested; the camera itself is not moved here.
 */
public class CameraShakeManager {
    public static final List<CameraShakeData> cameraShakeData = new ArrayList<>();

    public static void addCameraShake(CameraShakeData data) {
        synchronized (cameraShakeData) {
            cameraShakeData.add(data);
        }
    }
}
