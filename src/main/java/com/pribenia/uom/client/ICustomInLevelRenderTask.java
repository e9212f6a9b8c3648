package com.pribenia.uom.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;

/**
 * A task drawn in the level by CustomInLevelRendererDispatcher. The pose handed to the task is
 * already moved to getX/getY/getZ relative to the camera, so a task draws around the origin.
 */
public interface ICustomInLevelRenderTask {
    void doLevelRenderTask(MultiBufferSource.BufferSource bufferSource, ClientLevel level, Camera camera, PoseStack poseStack, int packedLight, float partialTicks);

    void enable();

    void disable();

    /**
     * The dispatcher drops a task once this turns false.
     */
    boolean isEnable();

    InLevelRenderType inLevelType();

    double getX();

    double getY();

    double getZ();

    /**
     * Registers this task with the dispatcher, in the set its inLevelType() names. A task already
     * registered stays registered once.
     */
    default void addTask() {
        CustomInLevelRendererDispatcher.addTask(this);
    }

    /**
     * Radius in blocks of the sphere around the position that must be within view distance for the
     * task to draw.
     */
    default float radius() {
        return 1;
    }

    /**
     * True skips the distance check in CustomInLevelRendererDispatcher.in.
     */
    default boolean alwaysRender() {
        return false;
    }
}
