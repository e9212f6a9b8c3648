package com.pribenia.uom.client.render;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.joml.Vector2f;
import org.joml.Vector3f;

/**
 * Values handed to screen shaders.
 */
public class ShaderGetter {
    /**
     * Where a level position appears on screen, as texture coordinates from (0, 0) at the bottom
     * left to (1, 1) at the top right. A position behind the camera gives the centre, (0.5, 0.5).
     */
    public static Vector2f get021ScreenPosFromWorldPos(double x, double y, double z, Camera camera) {
        Minecraft mc = Minecraft.m_91087_();
        Vec3 cam = camera.m_90583_();
        Vector3f local = new Quaternionf(camera.m_253121_()).conjugate()
                .transform(new Vector3f((float) (x - cam.f_82479_), (float) (y - cam.f_82480_), (float) (z - cam.f_82481_)));
        // The camera looks along +Z of its own frame, with +X to its left.
        if (!(local.z > 0)) {
            return new Vector2f(0.5F, 0.5F);
        }
        double fov = RendererUtils.getFov(mc.f_91063_, camera, mc.getPartialTick(), true);
        float tanHalf = (float) Math.tan(Math.toRadians(fov) / 2);
        float aspect = mc.m_91268_().m_85442_() == 0 ? 1 : mc.m_91268_().m_85441_() / (float) mc.m_91268_().m_85442_();
        float ndcX = -local.x / local.z / (tanHalf * aspect);
        float ndcY = local.y / local.z / tanHalf;
        return new Vector2f((ndcX + 1) / 2, (ndcY + 1) / 2);
    }
}
