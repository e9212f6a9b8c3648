/*
 * Draws a boss skill effect in the world around a UomWither, timed by the wither's
 * finally-death-time counter. doLevelRenderTask first checks that the wither still exists, still
 * names this instance as its finalSkill and is in the camera's dimension. It then maps the counter
 * through two clamped ramps: renderPart1 draws nested glowing spheres, rings and a light burst
 * while percent is above zero, and renderPart2 draws three spinning wireframe cubes while
 * percentWarning is above zero. Both parts share the finalScale field and the static render layers
 * and random. enable detaches other instances bound to the same wither before registering this
 * one, and getX/getY/getZ give the interpolated centre.
 */
package com.pribenia.uom.client.render.custom.boss;

import com.pribenia.endinglib.mixin.accessor.AccessorClientLevel;
import com.pribenia.endinglib.util.time.TimeContext;
import com.pribenia.endinglib.util.time.TimeStopRandom;
import com.pribenia.uom.ModSource;
import com.pribenia.uom.auto.anno.CustomRendererAttributes;
import com.pribenia.uom.client.CustomInLevelRendererDispatcher;
import com.pribenia.uom.client.ICustomInLevelRenderTask;
import com.pribenia.uom.client.InLevelRenderType;
import com.pribenia.uom.client.render.RendererUtils;
import com.pribenia.uom.client.render.shader.GlowRenderLayer;
import com.pribenia.uom.client.render.shader.MegaRenderType;
import com.pribenia.uom.common.entity.boss.uom.UomWither;
import com.pribenia.uom.compat.SafeClass;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.awt.Color;
import java.util.UUID;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3d;
import org.lwjgl.opengl.GL11;

@CustomRendererAttributes(name = FantasyZeroFlashRenderer.NAME, canCommandUse = false)
public class FantasyZeroFlashRenderer implements ICustomInLevelRenderTask
{
    public static final String NAME = "boss:superskill_1";
    /**
     * Fraction of the ramp over which the effect scales up from zero; dyingSize is where it starts
     * shrinking back, so with these values the scale stays full between 0.03 and 0.95.
     */
    public static final float growingSize = 0.03f;
    public static final float dyingSize = 0.95f;
    /**
     * Fallback centre returned by getX/getY/getZ when no wither is bound; it is public, static and
     * mutable, so one change affects every instance.
     */
    public static Vector3d InLeveLpos = new Vector3d(0, -54, 0);
    /**
     * These layers are built once at class load and shared by every instance; glowRenderLayer2
     * also serves as the outer sphere's layer when a shader pack is active.
     */
    static GlowRenderLayer glowRenderLayer = new GlowRenderLayer(MegaRenderType.createSphereRenderType(RendererUtils.beam), null, 1f, false);
    static GlowRenderLayer glowRenderLayer2 = new GlowRenderLayer(MegaRenderType.createSphereRenderType2(RendererUtils.beam), null, 1f, false);
    static GlowRenderLayer glowRenderLayer3 = new GlowRenderLayer(MegaRenderType.createSphereRenderType2(RendererUtils.runes), null, 1f, false);
    static GlowRenderLayer starLines = new GlowRenderLayer(MegaRenderType.createSphereRenderType_withLines(RendererUtils.beam), null, 1f, false);
    /**
     * Used for the outer sphere only when no shader pack is in use.
     */
    static RenderType glowCosmicLayer = MegaRenderType.createCosmicSphereRenderType(true);
    /**
     * Shared by all instances; each call of renderPart1 consumes twelve values from it, three per
     * star-line shell.
     */
    static TimeStopRandom random = new TimeStopRandom(TimeContext.Client.generateUniqueSeed());


    /**
     * Resolved once in the constructor; enable on another instance may set this to null when that
     * instance takes over the same wither.
     */
    public UomWither wither;
    /**
     * Recomputed by renderPart1 and renderPart2 on every frame, so after a frame it holds
     * whichever part ran last.
     */
    public float finalScale;

    public FantasyZeroFlashRenderer(UUID wither)
    {
        this.finalScale = 1f;
        // The lookup happens only when a client level is loaded; otherwise wither stays null, the
        // position falls back to InLeveLpos and isEnable reports false.
        if (Minecraft.m_91087_().f_91073_ != null)
        {
            // Looks the entity up by UUID through the level's entity storage; the cast expects a
            // UomWither, and a missing entity leaves the field null.
            this.wither = (UomWither) ((AccessorClientLevel) Minecraft.m_91087_().f_91073_).getEntityStorage().m_157645_().m_142694_(wither);
        }
    }

    public FantasyZeroFlashRenderer()
    {
        // Passes a null UUID to the main constructor.
        this(null);
    }

    public static float percent(float time)
    {
        // Clamps (1460 - time) / 1400 to 0..1, so it is 1 at time 60 or below, 0 at 1460 or above,
        // and 0.5 at 760.
        float percent = Mth.m_14036_((1860 - 400 - time) / 1400, 0, 1f);
        return percent;
    }

    public static float percentWarning(float time)
    {
        // Clamps (1860 - time) / 400 to 0..1: 1 at 1460 or below, 0 at 1860 or above, 0.5 at 1660.
        float percent = Mth.m_14036_((1860 - time) / 400, 0, 1f);
        return percent;
    }


    public static float partialPercent(float partialTicks, int time)
    {
        // Interpolates between the previous tick and the current one; for time 760 and
        // partialTicks 0.5 it evaluates percent(759.5), about 0.5004. Time 0 is held at 0 rather
        // than -1.
        return percent(Math.max(0, time - 1) + partialTicks);
    }


    public static float partialPercentWarning(float partialTicks, int time)
    {
        return percentWarning(Math.max(0, time - 1) + partialTicks);
    }

    @Override
    public void doLevelRenderTask(MultiBufferSource.BufferSource bufferSource, ClientLevel level, Camera camera, PoseStack matrix, int packedLight, float partialTicks)
    {
        // These three checks match the first ones in isEnable; any of them ends this frame without
        // drawing.
        if (wither == null || percent(wither.getFinallyDeathTime()) >= 1f || wither.m_213877_())
        {
            disable();
            return;
        }
        // Another renderer may have become the wither's finalSkill, and this one then stops
        // drawing.
        if (wither.finalSkill != this)
        {
            disable();
            return;
        }

        if (Minecraft.m_91087_().f_91073_ != null)
        {
            // Unlike the checks above, these cases skip the frame without calling disable, so
            // drawing resumes once the wither is ticking, added and in the camera's dimension
            // again.
            if (!CustomInLevelRendererDispatcher.allTickingEntities.contains(wither) || !wither.isAddedToWorld() || Minecraft.m_91087_().f_91073_.m_46472_() != wither.m_9236_().m_46472_())
            {
                return;
            }
            MultiBufferSource.BufferSource buf = bufferSource;
            int finallyDeathTime = wither.getFinallyDeathTime();
            // Both parts can draw in one frame: at a counter of 1000, percent is about 0.33 and
            // percentWarning is 1, so both run, while at 1600 only renderPart2 runs.
            if (percent(finallyDeathTime) > 0)
            {
                renderPart1(camera, matrix, buf, packedLight, partialTicks, finallyDeathTime);
            }
            if (percentWarning(finallyDeathTime) > 0)
            {
                renderPart2(matrix, buf, partialTicks, finallyDeathTime);
            }
        }
    }

    void renderPart1(Camera camera, PoseStack matrix, MultiBufferSource.BufferSource buf, int packedLight, float partialTicks, int finallyDeathTime)
    {
        // The buffer passed in is replaced with the client's own buffer source, so the flushes
        // below act on that source.
        buf = Minecraft.m_91087_().m_91269_().m_110104_();
        float hTime = partialPercent(partialTicks, finallyDeathTime);
        if (hTime >= 1f)
            disable();
        if (!CustomInLevelRendererDispatcher.allTickingEntities.contains(wither))
        {
            disable();
        }
        // Fades in over the first 3% of the ramp and out over the last 5%: hTime 0.015 gives 0.5,
        // hTime 0.5 gives 1, hTime 0.975 gives 0.5.
        finalScale = hTime > dyingSize ? 1f - (hTime - dyingSize) / (1f - dyingSize) : hTime < growingSize ? hTime / growingSize : 1f;
        matrix.m_85836_();
        matrix.m_85841_(finalScale * 2, finalScale * 2, finalScale * 2);
        RenderType renderType = SafeClass.usingShaderPack() ? glowRenderLayer2 : glowCosmicLayer;
        double distance = camera.m_90583_().m_82554_(new Vec3(getX(), getY(), getZ()));
        // The outer sphere is drawn at twice finalScale; its fourth argument grows as the camera
        // comes closer, 50 at distance 10, and never drops below 25.
        RendererUtils.renderSphere(matrix, buf, UomWither.FZF_MAX_RADIUS, Math.max(25, 60 - ((float) distance)), 15728880, 0.3f, 0.3f, 0.3f, 0.5f, renderType, true);
        matrix.m_85849_();
        // Flushing here draws the outer sphere before the depth function changes, so only the
        // geometry after this point falls inside the GL_ALWAYS window.
        buf.m_109911_();
        RenderSystem.depthFunc(GL11.GL_ALWAYS);
        matrix.m_85836_();
        matrix.m_85841_(finalScale, finalScale, finalScale);
        // Together with the previous scale this applies finalScale times 2 to all inner geometry
        // until the matching pop near the end.
        matrix.m_85841_(2, 2, 2);
        float degrees = TimeContext.Client.getCommonDegrees() / 4f;
        float deg = TimeContext.Client.getCommonDegrees() / 3.18f;
        double size = 10;
        Color color = TimeContext.Both.rainbow(1400 * 1f, 0.15f, 1);
        Color color_tc = TimeContext.Both.rainbow(1000 * 7f, 0.25f, 0.9f);
        double distance1 = camera.m_90583_().m_82554_(new Vec3(getX(), getY(), getZ()));
        // At distance 10 this adds 15 to every inner radius; at 25 or more nothing is added.
        float expend = (float) distance1 < 25 ? 25 - (float) distance1 : 0;//当过于近距离观察尘埃的时候会模型内壁错位消失,膨胀一下修复.
        float red = color.getRed() / 255f;
        float green = color.getGreen() / 255f;
        float blue = color.getBlue() / 255f;
        // Four layered shells at the base orientation, then two at 60 degrees and two at 120
        // degrees about the same axis, all tinted with the slow rainbow colour.
        RendererUtils.renderSphere0(matrix, buf, (float) size + expend, 10, packedLight, red, green, blue, 0.4f, glowRenderLayer, true);
        RendererUtils.renderSphere0(matrix, buf, 9.5f + expend, 15, packedLight, red, green, blue, 0.25f, glowRenderLayer, true);
        RendererUtils.renderSphere0(matrix, buf, 9.8f + expend, 20, packedLight, red, green, blue, 0.15f, glowRenderLayer, true);
        RendererUtils.renderSphere0(matrix, buf, 8.9f + expend, 20, packedLight, red, green, blue, 0.15f, glowRenderLayer2, true);
        matrix.m_85836_();
        matrix.m_252781_(Axis.f_252436_.m_252977_(60));
        RendererUtils.renderSphere0(matrix, buf, (float) size + expend, 10, packedLight, red, green, blue, 0.3f, glowRenderLayer2, true);
        RendererUtils.renderSphere0(matrix, buf, 9.5f + expend, 15, packedLight, red, green, blue, 0.15f, glowRenderLayer2, true);
        matrix.m_85849_();
        matrix.m_85836_();
        matrix.m_252781_(Axis.f_252436_.m_252977_(120));
        RendererUtils.renderSphere0(matrix, buf, 9.8f + expend, 9, packedLight, red, green, blue, 0.3f, glowRenderLayer, true);
        RendererUtils.renderSphere0(matrix, buf, 9.3f + expend, 12, packedLight, red, green, blue, 0.15f, glowRenderLayer, true);
        matrix.m_85849_();
        float red2 = color_tc.getRed() / 255f;
        float green2 = color_tc.getGreen() / 255f;
        float blue2 = color_tc.getBlue() / 255f;

        // Runs only for i = -1 and i = 1, giving two shells turned by the same angle in opposite
        // directions on all three axes.
        for (int i = -1; i < 2; i++)
        {
            if (i == 0) continue;

            matrix.m_85836_();
            matrix.m_252781_(Axis.f_252436_.m_252977_(i * degrees));
            matrix.m_252781_(Axis.f_252403_.m_252977_(i * degrees));
            matrix.m_252781_(Axis.f_252529_.m_252977_(i * degrees));
            RendererUtils.renderSphere0(matrix, buf, 25f + expend, 13, packedLight, red2, green2, blue2, 0.3f, glowRenderLayer, true);
            matrix.m_85849_();
        }
        // Each pass draws a star-line shell with a fresh orientation from the shared random, so
        // the four shells change direction every frame.
        for (int i = 0; i < 4; i++)
        {
            matrix.m_85836_();
            matrix.m_252781_(Axis.f_252436_.m_252977_((float) (random.m_188583_() * 360)));
            matrix.m_252781_(Axis.f_252403_.m_252977_((float) (random.m_188583_() * 360)));
            matrix.m_252781_(Axis.f_252529_.m_252977_((float) (random.m_188583_() * 360)));
            RendererUtils.renderSphere(matrix, buf, 25f + expend, 13, packedLight, 1, 1, 1, 0.3f, starLines, true);
            matrix.m_85849_();
        }
        matrix.m_85836_();
        // The five rings below share radius 38 and the size 38 / 12.4375, about 3.06; the first
        // two pairs are tilted by plus and minus 45 degrees and turn against each other by roll
        // and 2.2 times roll.
        float roll = deg / 1.4f;
        RendererUtils.rotateQ(roll, 0, 0, 1, matrix);
        RendererUtils.rotateQ(45, 1, 0, 1, matrix);
        float d = 12.4375f;
        float radius = 38;
        RendererUtils.renderRing0(matrix, buf, 0, 90, radius, radius / d, 64, 1, 1, 0.3f, 0.3f, 0.3f, 0.7f, glowRenderLayer3);
        RendererUtils.rotateQ(-90, 1, 0, 1, matrix);
        RendererUtils.rotateQ(-2.2f * roll, 0, 0, 1, matrix);
        RendererUtils.renderRing0(matrix, buf, 0, 90, radius, radius / d, 64, 1, 1, 0.3f, 0.3f, 0.3f, 0.7f, glowRenderLayer3);
        matrix.m_85849_();
        matrix.m_85836_();
        RendererUtils.rotateQ(-roll, 0, 0, 1, matrix);
        RendererUtils.rotateQ(-45, 1, 0, 1, matrix);
        RendererUtils.renderRing0(matrix, buf, 0, 90, radius, radius / d, 64, 1, 1, 0.3f, 0.3f, 0.3f, 0.7f, glowRenderLayer3);
        RendererUtils.rotateQ(90, 1, 0, 1, matrix);
        RendererUtils.rotateQ(2.2f * roll, 0, 0, 1, matrix);
        RendererUtils.renderRing0(matrix, buf, 0, 90, radius, radius / d, 64, 1, 1, 0.3f, 0.3f, 0.3f, 0.7f, glowRenderLayer3);
        matrix.m_85849_();
        matrix.m_85836_();
        matrix.m_252781_(Axis.f_252436_.m_252977_(roll));
        RendererUtils.renderRing0(matrix, buf, 0, 90, radius, radius / d, 64, 1, 1, 0.3f, 0.3f, 0.3f, 0.7f, glowRenderLayer3);
        matrix.m_85849_();
        // The layer is requested again on each frame and used for four small spheres of radius 3,
        // one unrotated and three turned on different axes at different speeds.
        RenderType renderType1 = MegaRenderType.createLightingEndPortalSphere();
        RendererUtils.renderSphere0(matrix, buf, 3f, 20, 15728880, 0, 0, 0, 0.4f, renderType1, true);
        for (int i = 0; i < 3; i++)
        {
            matrix.m_85836_();
            if (i == 0)
                matrix.m_252781_(Axis.f_252403_.m_252977_(60 - degrees * 1.1002f));
            else if (i == 1)
                matrix.m_252781_(Axis.f_252529_.m_252977_(180 - deg));
            else
                matrix.m_252781_(Axis.f_252436_.m_252977_(60 + degrees));
            RendererUtils.renderSphere0(matrix, buf, 3f, 20, 15728880, 0, 0, 0, 0.4f, renderType1, true);
            matrix.m_85849_();
        }
        matrix.m_85836_();
        matrix.m_85841_(16, 16, 16);
        // Scaled by 16 on top of the outer scale, and given hTime, the raw ramp value rather than
        // finalScale.
        RendererUtils.dragonDeathLight(hTime, matrix);
        matrix.m_85849_();
        // Closes the push made before the inner scale, returning the pose stack to its state on
        // entry.
        matrix.m_85849_();
        // Flushes all inner geometry before the depth function is set back to GL_LEQUAL.
        buf.m_109911_();
        RenderSystem.depthFunc(GL11.GL_LEQUAL);
    }

    void renderPart2(PoseStack matrix, MultiBufferSource.BufferSource buf, float partialTicks, int finallyDeathTime)
    {
        // Uses the warning ramp, so on its own timeline the cubes grow over the first 3% and
        // shrink over the last 5%, by the same formula as renderPart1.
        float hTime = partialPercentWarning(partialTicks, finallyDeathTime);
        float degrees = TimeContext.Client.getCommonDegrees();
        float d1 = degrees * 1.3f;
        float d2 = degrees * 0.75f;
        float d3 = degrees / 2;
        finalScale = hTime > dyingSize ? 1f - (hTime - dyingSize) / (1f - dyingSize) : hTime < growingSize ? hTime / growingSize : 1f;
        Color color = TimeContext.Both.rainbow(1400 * 1f, 0.15f, 1);
        matrix.m_85836_();
        matrix.m_85841_(finalScale, finalScale, finalScale);
        matrix.m_85836_();
        matrix.m_252781_(Axis.f_252529_.m_252977_(d1));
        matrix.m_252781_(Axis.f_252436_.m_252977_(d1));
        matrix.m_252781_(Axis.f_252403_.m_252977_(d1));
        // Three line boxes with half-sizes 1, 1.25 and 1.64 spin at 1.3, 0.75 and 0.5 times the
        // common angle; only the largest takes the rainbow colour.
        LevelRenderer.m_109646_(matrix, buf.m_6299_(RenderType.m_110504_()), new AABB(-1, -1, -1, 1, 1, 1), 0.4f, 0.4f, 0.4f, 0.6F);
        matrix.m_85849_();
        matrix.m_85836_();
        matrix.m_252781_(Axis.f_252529_.m_252977_(d2));
        matrix.m_252781_(Axis.f_252436_.m_252977_(d2));
        matrix.m_252781_(Axis.f_252403_.m_252977_(d2));
        LevelRenderer.m_109646_(matrix, buf.m_6299_(RenderType.m_110504_()), new AABB(-1.25, -1.25, -1.25, 1.25, 1.25, 1.25), 0.4f, 0.4f, 0.4f, 0.7F);
        matrix.m_85849_();
        matrix.m_85836_();
        matrix.m_252781_(Axis.f_252529_.m_252977_(d3));
        matrix.m_252781_(Axis.f_252436_.m_252977_(d3));
        matrix.m_252781_(Axis.f_252403_.m_252977_(d3));
        LevelRenderer.m_109646_(matrix, buf.m_6299_(RenderType.m_110504_()), new AABB(-1.64f, -1.64f, -1.64f, 1.64f, 1.64f, 1.64f), color.getRed() / 255f, color.getGreen() / 255f, color.getBlue() / 255f, 0.81F);
        matrix.m_85849_();
        matrix.m_85849_();
        // Flushes only the line render type that the three boxes were written to.
        buf.m_109912_(RenderType.m_110504_());
    }


    @Override
    public void enable()
    {
        // Any other registered renderer bound to the same wither UUID is disabled and detached,
        // leaving this one as the only holder. A renderer without a wither detaches none.
        CustomInLevelRendererDispatcher.customParticles.forEach(o ->
        {
            // Matching uses the UUID from m_20148_ rather than object identity, so a separate
            // instance resolved to the same entity is also detached.
            boolean f = o instanceof FantasyZeroFlashRenderer && (this.wither != null && ((FantasyZeroFlashRenderer) o).wither != null && ((FantasyZeroFlashRenderer) o).wither.m_20148_().equals(this.wither.m_20148_()));
            if (f)
            {
                o.disable();
                ((FantasyZeroFlashRenderer) o).wither = null;
            }
        });
        // Logs this instance together with a caller class name looked up at depth 3, then
        // registers it.
        ModSource.out("New ICustomInLevelRenderTask added into task bus:%s!, caller class:%s", this, ModSource.getCallerClassName(3));
        this.addTask();
    }

    @Override
    public void disable()
    {

    }

    @Override
    public boolean isEnable()
    {
        if (wither == null || percent(wither.getFinallyDeathTime()) >= 1f || wither.m_213877_())
        {
            return false;
        }
        if (this != wither.finalSkill)
        {
            return false;
        }
        else
        {
            // Beyond the checks shared with doLevelRenderTask, the wither must also report
            // finalSkillComing and a value above zero from m_21223_.
            return wither.finalSkillComing() && wither.m_21223_() > 0;
        }
    }

    @Override
    public double getX()
    {
        // Interpolates between the wither's previous and current position by the client's partial
        // tick: with a previous x of 10, a current x of 14 and a partial tick of 0.25 this gives
        // 11.
        return wither == null ? InLeveLpos.x : Mth.m_14139_(Minecraft.m_91087_().getPartialTick(), wither.f_19790_, wither.m_20185_());
    }

    @Override
    public double getY()
    {
        // The centre sits 2 blocks above the wither's interpolated position.
        return wither == null ? InLeveLpos.y : Mth.m_14139_(Minecraft.m_91087_().getPartialTick(), wither.f_19791_, wither.m_20186_()) + 2;
    }

    @Override
    public double getZ()
    {
        return wither == null ? InLeveLpos.z : Mth.m_14139_(Minecraft.m_91087_().getPartialTick(), wither.f_19792_, wither.m_20189_());
    }

    @Override
    public float radius()
    {
        // Multiplies the option value by 132, so a value of 12 gives 1584.
        return Minecraft.m_91087_().f_91066_.m_193772_() * 66 * 2;
    }

    @Override
    public boolean alwaysRender()
    {
        return true;
    }

    @Override
    public InLevelRenderType inLevelType()
    {
        return InLevelRenderType.CUSTOM;
    }
}
