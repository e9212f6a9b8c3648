// Stand-in for Minecraft's GameRenderer (not served here): only what this mod calls; it keeps the camera and the fov values.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;

public class GameRenderer {
    /** itemInHandRenderer */
    public final ItemInHandRenderer f_109055_ = new ItemInHandRenderer();
    private final Camera mainCamera = new Camera();
    private boolean panoramicMode;
    private float oldFov = 1.0F;
    private float fov = 1.0F;

    /** getMainCamera */
    public Camera m_109153_() {
        return mainCamera;
    }

    /** checkEntityPostEffect: no post effect is loaded here */
    public void m_172783_() {
    }

    /** shutdownEffect */
    public void m_109086_() {
    }

    /** getPositionTexShader: no program is compiled here */
    public static ShaderInstance m_172817_() {
        return null;
    }
}
