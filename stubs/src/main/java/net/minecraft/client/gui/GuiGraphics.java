// Stand-in for Minecraft's GuiGraphics (not served here): only what this mod calls; it keeps a real pose stack and scissor stack, and draws nothing.
package net.minecraft.client.gui;

import java.util.ArrayDeque;
import java.util.Deque;

import com.mojang.blaze3d.vertex.PoseStack;
import com.pribenia.endinglib.mixin.accessor.AccessorGuiGraphics;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics implements AccessorGuiGraphics {
    private final Minecraft minecraft;
    private final PoseStack pose;
    private final MultiBufferSource.BufferSource bufferSource;
    private final Deque<int[]> scissorStack = new ArrayDeque<>();

    public GuiGraphics(Minecraft minecraft, MultiBufferSource.BufferSource bufferSource) {
        this(minecraft, new PoseStack(), bufferSource);
    }

    private GuiGraphics(Minecraft minecraft, PoseStack pose, MultiBufferSource.BufferSource bufferSource) {
        this.minecraft = minecraft;
        this.pose = pose;
        this.bufferSource = bufferSource;
    }

    /** pose */
    public PoseStack m_280168_() {
        return pose;
    }

    /** enableScissor */
    public void m_280588_(int minX, int minY, int maxX, int maxY) {
        scissorStack.push(new int[]{minX, minY, maxX, maxY});
    }

    /** disableScissor */
    public void m_280618_() {
        if (!scissorStack.isEmpty()) {
            scissorStack.pop();
        }
    }

    /** blit: nothing is drawn */
    public void m_280218_(ResourceLocation atlasLocation, int x, int y, int uOffset, int vOffset, int uWidth, int vHeight) {
    }

    /** flushIfUnmanaged: nothing is batched here */
    private void flushIfUnmanaged() {
    }

    @Override
    public void callFlushIfUnmanaged() {
        flushIfUnmanaged();
    }
}
