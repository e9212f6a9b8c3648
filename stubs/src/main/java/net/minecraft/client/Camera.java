// Stand-in for Minecraft's Camera (not served here): only what this mod calls; it keeps its position, rotation and entity.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.material.FogType;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;

public class Camera {
    private Vec3 position = Vec3.f_82478_;
    private final Quaternionf rotation = new Quaternionf();
    private Entity entity;

    /** getPosition */
    public final Vec3 m_90583_() {
        return position;
    }

    /** rotation */
    public Quaternionf m_253121_() {
        return rotation;
    }

    /** getEntity */
    public Entity m_90592_() {
        return entity;
    }

    /** getFluidInCamera: no fluid is tracked here */
    public FogType m_167685_() {
        return null;
    }
}
