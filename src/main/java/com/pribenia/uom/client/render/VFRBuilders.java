package com.pribenia.uom.client.render;

import com.pribenia.uom.client.render.trail.TrailPoint;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Vertex builders for shapes drawn in the level.
 */
public class VFRBuilders {
    /**
     * Collects trail draws during a frame and emits them together. Each queued task receives this
     * builder with its colour reset to opaque white, sets r, g, b and a, and calls renderTrail.
     */
    public static class WorldVFRTrailBuilder {
        private final List<Consumer<WorldVFRTrailBuilder>> tasks = new ArrayList<>();
        public float r = 1;
        public float g = 1;
        public float b = 1;
        public float a = 1;
        private VertexConsumer consumer;

        public void addTrailListRenderTask(Consumer<WorldVFRTrailBuilder> task) {
            synchronized (tasks) {
                tasks.add(task);
            }
        }

        /**
         * Runs and drops every queued task, drawing into the buffer source. The pose must map
         * absolute level coordinates.
         */
        public void renderTasks(PoseStack poseStack, MultiBufferSource bufferSource) {
            List<Consumer<WorldVFRTrailBuilder>> queued;
            synchronized (tasks) {
                queued = new ArrayList<>(tasks);
                tasks.clear();
            }
            this.consumer = bufferSource.m_6299_(RenderType.m_110472_());
            for (Consumer<WorldVFRTrailBuilder> task : queued) {
                r = g = b = a = 1;
                try {
                    task.accept(this);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
            this.consumer = null;
        }

        /**
         * Draws the points as one ribbon facing the camera. The width at each point is
         * widthByProgress of its place along the list, 0 at the first point and 1 at the last.
         */
        public void renderTrail(PoseStack poseStack, List<TrailPoint> points, Function<Float, Float> widthByProgress) {
            if (consumer == null) {
                return;
            }
            List<TrailPoint> copy;
            synchronized (points) {
                copy = new ArrayList<>(points);
            }
            int n = copy.size();
            if (n < 2) {
                return;
            }
            Vec3 cam = Minecraft.m_91087_().f_91063_.m_109153_().m_90583_();
            Matrix4f matrix = poseStack.m_85850_().m_252922_();
            Vector3f[] left = new Vector3f[n];
            Vector3f[] right = new Vector3f[n];
            for (int i = 0; i < n; i++) {
                Vec3 p = copy.get(i).getPosition();
                Vec3 next = copy.get(Math.min(i + 1, n - 1)).getPosition();
                Vec3 prev = copy.get(Math.max(i - 1, 0)).getPosition();
                Vector3f dir = new Vector3f((float) (next.f_82479_ - prev.f_82479_), (float) (next.f_82480_ - prev.f_82480_), (float) (next.f_82481_ - prev.f_82481_));
                Vector3f view = new Vector3f((float) (p.f_82479_ - cam.f_82479_), (float) (p.f_82480_ - cam.f_82480_), (float) (p.f_82481_ - cam.f_82481_));
                Vector3f side = dir.cross(view, new Vector3f());
                if (side.lengthSquared() > 1.0E-12F) {
                    side.normalize();
                }
                float half = widthByProgress.apply(i / (float) (n - 1)) / 2;
                side.mul(half);
                Vector3f center = new Vector3f((float) p.f_82479_, (float) p.f_82480_, (float) p.f_82481_);
                left[i] = center.add(side, new Vector3f());
                right[i] = center.sub(side, new Vector3f());
            }
            for (int i = 0; i < n - 1; i++) {
                float v0 = i / (float) (n - 1);
                float v1 = (i + 1) / (float) (n - 1);
                vertex(matrix, left[i], 0, v0);
                vertex(matrix, right[i], 1, v0);
                vertex(matrix, right[i + 1], 1, v1);
                vertex(matrix, left[i + 1], 0, v1);
            }
        }

        private void vertex(Matrix4f matrix, Vector3f pos, float u, float v) {
            consumer.m_252986_(matrix, pos.x, pos.y, pos.z).m_85950_(r, g, b, a).m_7421_(u, v).m_85969_(0xF000F0).m_5752_();
        }
    }
}
