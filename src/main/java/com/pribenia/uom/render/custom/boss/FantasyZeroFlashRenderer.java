/*
 * Draws a client-side visual effect around a UomWither while its final skill runs, timed by the
 * wither's finallyDeathTime. doLevelRenderTask checks that this renderer is still the wither's
 * finalSkill and that the wither is ticking in the viewer's dimension, then draws up to two
 * phases. The first phase is layered glow spheres, rune rings, dark end-portal spheres and a death
 * light. The second phase is rotating wireframe cubes. Both phases scale in and out through
 * finalScale and are centred on the wither's interpolated position from getX/getY/getZ. enable()
 * drops any other instance bound to the same wither before registering this one with addTask.
 */
package com.pribenia.uom.render.custom.boss;

import com.pribenia.uom.ModSource;
import com.pribenia.uom.auto.anno.CustomRendererAttributes;
import com.pribenia.uom.client.CustomInLevelRendererDispatcher;
import com.pribenia.uom.client.ICustomInLevelRenderTask;
import com.pribenia.uom.client.InLevelRenderType;
import com.pribenia.uom.compat.SafeClass;
import com.pribenia.uom.entity.boss.uom.UomWither;
import com.pribenia.uom.render.RendererUtils;
import com.pribenia.uom.render.shader.GlowRenderLayer;
import com.pribenia.uom.render.shader.MegaRenderType;
import com.pribenia.uom.util.time.TimeContext;
import com.pribenia.uom.util.time.TimeStopRandom;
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

/**
 * Registered under NAME with canCommandUse false, so it is only created from code that passes a
 * wither UUID.
 */
@CustomRendererAttributes(name = FantasyZeroFlashRenderer.NAME,canCommandUse = false)
public class FantasyZeroFlashRenderer implements ICustomInLevelRenderTask {
    public static final String NAME = "boss:superskill_1";
    /**
     * Fraction of the phase where scale grows from or shrinks to zero; paired with dyingSize in
     * the finalScale formula.
     */
    public static final float growingSize = 0.03f;
    /**
     * Phase fraction above which finalScale ramps between 0 and 1; the ramp covers the top 5% of
     * the phase value.
     */
    public static final float dyingSize = 0.95f;
    /**
     * Fallback centre returned by getX/getY/getZ when no wither is bound; public and mutable, so
     * any caller can move it.
     */
    public static Vector3d InLeveLpos = new Vector3d(0, -54, 0);
    /**
     * Layers are built once at class load and shared by every instance; several are flushed by
     * name with the buffer's batch call after use.
     */
    static GlowRenderLayer glowRenderLayer = new GlowRenderLayer(MegaRenderType.createSphereRenderType(RendererUtils.beam), null, 1, false);
    static GlowRenderLayer glowRenderLayer2 = new GlowRenderLayer(MegaRenderType.createSphereRenderType2(RendererUtils.beam), null, 1, false);
    static GlowRenderLayer glowRenderLayer3 = new GlowRenderLayer(MegaRenderType.createSphereRenderType2(RendererUtils.runes), null, 1, false);
    static GlowRenderLayer starLines = new GlowRenderLayer(MegaRenderType.createSphereRenderType_withLines(RendererUtils.beam), null, 1, false);
    static RenderType glowCosmicLayer = MegaRenderType.createCosmicSphereRenderType(true);
    /**
     * Static, so all instances draw from one random stream, seeded from a client seed.
     */
    static TimeStopRandom random = new TimeStopRandom(TimeContext.Client.generateUniqueSeed());
    /**
     * Nulled by another instance's enable() when a newer renderer takes over the same wither,
     * which makes this one stop drawing.
     */
    public UomWither wither;
    /**
     * Overwritten each frame by renderPart1 and then by renderPart2, so after a frame with both
     * phases it holds the cube scale.
     */
    public float finalScale = 1;

    /**
     * Resolves the UUID through the current client level's entity lookup and casts the result to
     * UomWither; with no level loaded, wither stays null.
     */
    public FantasyZeroFlashRenderer(UUID wither) {
        if (Minecraft.m_91087_().f_91073_ != null) {
            this.wither = (UomWither) Minecraft.m_91087_().f_91073_.f_171631_.m_157645_().m_142694_(wither);
        }
    }

    /**
     * Leaves wither to be set by the other constructor; while it is null the task never draws and
     * positions fall back to InLeveLpos.
     */
    public FantasyZeroFlashRenderer() {
        this(null);
    }

    // Remaining fraction of the main effect: 1 until time 60, falling to 0 at time 1460.
    public static float percent(float time) {
        return Mth.m_14036_((1460 - time) / 1400f, 0, 1);
    }

    // Remaining fraction of the warning effect: 1 until time 1460, falling to 0 at time 1860.
    public static float percentWarning(float time) {
        return Mth.m_14036_((1860 - time) / 400f, 0, 1);
    }

    /**
     * Samples one tick earlier plus partialTicks so the value moves smoothly between ticks; e.g.
     * time 100 with partialTicks 0.5 gives percent(99.5). The max keeps time 0 from going
     * negative.
     */
    public static float partialPercent(float partialTicks, int time) {
        return percent(Math.max(0, time - 1) + partialTicks);
    }

    public static float partialPercentWarning(float partialTicks, int time) {
        return percentWarning(Math.max(0, time - 1) + partialTicks);
    }

    @Override
    public void doLevelRenderTask(MultiBufferSource.BufferSource bufferSource, ClientLevel level, Camera camera, PoseStack matrix, int packedLight, float partialTicks) {
        // percent >= 1 covers every time up to 60, so nothing is drawn before the skill starts;
        // disable() has an empty body here, so the return is what stops drawing.
        if (wither == null || percent(wither.getFinallyDeathTime()) >= 1 || wither.m_213877_()) {
            disable();
            return;
        }
        // A wither can only show the renderer stored as its finalSkill; older instances quit here.
        if (wither.finalSkill != this) {
            disable();
            return;
        }
        if (Minecraft.m_91087_().f_91073_ != null) {
            var allTicking = CustomInLevelRendererDispatcher.allTickingEntities;
            // Skips this frame only, without disabling, while the wither is not ticking, not yet
            // added or in another dimension than the client level.
            if (!allTicking.contains(wither) || !wither.isAddedToWorld() || Minecraft.m_91087_().f_91073_.m_46472_() != wither.m_9236_().m_46472_()) {
                return;
            }
            MultiBufferSource.BufferSource buf = bufferSource;
            int finallyDeathTime = wither.getFinallyDeathTime();
            // The main effect draws while finallyDeathTime < 1460 and the warning draws while it
            // is < 1860, so between 61 and 1459 both run, with the cubes held at scale zero.
            if (percent(finallyDeathTime) > 0) {
                renderPart1(camera, matrix, bufferSource, packedLight, partialTicks, finallyDeathTime);

            }
            if (percentWarning(finallyDeathTime) > 0) {
                renderPart2(matrix, buf, partialTicks, finallyDeathTime);
            }
        }
    }

    /**
     * Ignores the bufferSource parameter and draws into the buffer source taken from the Minecraft
     * instance. hTime runs from 1 at time 60 down to 0 at 1460.
     */
    void renderPart1(Camera camera, PoseStack matrix, MultiBufferSource.BufferSource bufferSource, int packedLight, float partialTicks, int finallyDeathTime) {
        MultiBufferSource.BufferSource buf;
        buf = Minecraft.m_91087_().f_90993_.m_110104_();
        var hTime = partialPercent(partialTicks, finallyDeathTime);
        if (hTime >= 1) {
            disable();
        }

        if (!CustomInLevelRendererDispatcher.allTickingEntities.contains(wither)) {
            disable();
        }

        // Grow in over the first 3%, shrink out over the last 5%.
        finalScale = hTime > dyingSize ? 1 - (hTime - dyingSize) / (1 - dyingSize) : hTime < growingSize ? hTime / growingSize : 1;
        matrix.m_85836_();
        // Outer shell at twice finalScale, drawn in its own push/pop so the layered spheres below
        // start from an unrotated pose.
        matrix.m_85841_(finalScale * 2, finalScale * 2, finalScale * 2);
        {
            // Under a shader pack the glow layer replaces the cosmic sky layer.
            RenderType renderType = SafeClass.usingShaderPack() ? glowRenderLayer2 : glowCosmicLayer;
            var distance = camera.m_90583_().m_82554_(new Vec3(getX(), getY(), getZ()));
            // Second size argument shrinks as the camera nears, e.g. distance 10 gives 50, and is
            // floored at 25 from distance 35 on.
            RendererUtils.renderSphere(matrix, buf, UomWither.FZF_MAX_RADIUS, Math.max(25, 60 - (float) distance), 15728880, 0.3f, 0.3f, 0.3f, 0.5f, renderType, true);
        }

        matrix.m_85849_();

        matrix.m_85836_();


        // Scaling by finalScale and then by 2 gives the same factor as the outer shell.
        matrix.m_85841_(finalScale, finalScale, finalScale);
        matrix.m_85841_(2, 2, 2);
        {
            // degrees drives the counter-rotating spheres and the hole at i == 0; degrees3 (and
            // the equal degrees2) drive the ring spin and the hole at i == 1.
            final float degrees = TimeContext.Client.getCommonDegrees() / (4);
            final float degrees3 = TimeContext.Client.getCommonDegrees() / (3.18f);
            final float degrees2 = TimeContext.Client.getCommonDegrees() / (3.18f);
            double size = 10;
            var color = TimeContext.Both.rainbow(1400, 0.15f, 1);
            var color2 = TimeContext.Both.rainbow(7000, 0.25f, 0.9f);
            var distance = (float) camera.m_90583_().m_82554_(new Vec3(getX(), getY(), getZ()));
            // Inflates every sphere when the camera is within 25 blocks so it stays inside them;
            // e.g. distance 10 adds 15 to each radius.
            float expend = distance < 25 ? 25 - distance : 0;
            var red = color.getRed() / 255F;
            var green = color.getGreen() / 255F;
            var blue = color.getBlue() / 255F;
            RendererUtils.renderSphere0(matrix, buf, ((float) size) + expend, 10f, packedLight, red, green, blue, 0.4f, glowRenderLayer, true);
            RendererUtils.renderSphere0(matrix, buf, 9.5f + expend, 15f, packedLight, red, green, blue, 0.25f, glowRenderLayer, true);
            RendererUtils.renderSphere0(matrix, buf, 9.8f + expend, 20f, packedLight, red, green, blue, 0.15f, glowRenderLayer, true);
            // Ends the glowRenderLayer batch before the glowRenderLayer2 spheres are added.
            buf.m_109912_(glowRenderLayer);
            RendererUtils.renderSphere0(matrix, buf, 8.9f + expend, 20f, packedLight, red, green, blue, 0.15f, glowRenderLayer2, true);

            matrix.m_85836_();
            matrix.m_252781_(Axis.f_252436_.m_252977_(60));
            RendererUtils.renderSphere0(matrix, buf, ((float) size) + expend, 10f, packedLight, red, green, blue, 0.3f, glowRenderLayer2, true);
            RendererUtils.renderSphere0(matrix, buf, 9.5f + expend, 15f, packedLight, red, green, blue, 0.15f, glowRenderLayer2, true);
            buf.m_109912_(glowRenderLayer2);
            matrix.m_85849_();

            matrix.m_85836_();
            matrix.m_252781_(Axis.f_252436_.m_252977_(120));
            RendererUtils.renderSphere0(matrix, buf, 9.8f + expend, 9f, packedLight, red, green, blue, 0.3f, glowRenderLayer, true);
            RendererUtils.renderSphere0(matrix, buf, 9.3f + expend, 12f, packedLight, red, green, blue, 0.15f, glowRenderLayer, true);
            matrix.m_85849_();

            var red2 = color2.getRed() / 255F;
            var green2 = color2.getGreen() / 255F;
            var blue2 = color2.getBlue() / 255F;
            // Runs for i = -1 and 1 only, giving two spheres turned by the same angle in opposite
            // directions on all three axes.
            for (int i = -1; i < 2; i++) {
                if (i != 0) {
                    matrix.m_85836_();
                    matrix.m_252781_(Axis.f_252436_.m_252977_(i * degrees));
                    matrix.m_252781_(Axis.f_252403_.m_252977_(i * degrees));
                    matrix.m_252781_(Axis.f_252529_.m_252977_(i * degrees));
                    RendererUtils.renderSphere0(matrix, buf, 25f + expend, 13f, packedLight, red2, green2, blue2, 0.3f, glowRenderLayer, true);
                    matrix.m_85849_();
                }
            }
            buf.m_109912_(glowRenderLayer);

            // Four line spheres, each with a fresh random orientation on every call, so the lines
            // change from frame to frame.
            for (int i = 0; i < 4; i++) {
                matrix.m_85836_();
                matrix.m_252781_(Axis.f_252436_.m_252977_((float) (random.m_188583_() * 360.0)));
                matrix.m_252781_(Axis.f_252403_.m_252977_((float) (random.m_188583_() * 360.0)));
                matrix.m_252781_(Axis.f_252529_.m_252977_((float) (random.m_188583_() * 360.0)));
                RendererUtils.renderSphere(matrix, buf, 25f + expend, 13f, packedLight, 1, 1, 1, 0.3f, starLines, true);
                matrix.m_85849_();

            }
            matrix.m_85836_();
            // Ring second size is radius / UNIT, 38 / 12.4375 ≈ 3.06.
            float UNIT = (float) (12.4375);
            final float degrees4 = degrees3 / 1.4f;
            RendererUtils.rotateQ(degrees4, 0, 0, 1, matrix);
            // Tilts the first ring 45° about the X=Z diagonal. The -90° turn that follows puts the
            // second ring at -45°, counter-spun by 2.2 × degrees4.
            RendererUtils.rotateQ(45, 1, 0, 1, matrix);
            float radius = 38f;
            RendererUtils.renderRing0(matrix, buf, 0, 90, radius, radius / UNIT, 64, 1, 1, 0.3f, 0.3f, 0.3f, 0.7f, glowRenderLayer3);
            RendererUtils.rotateQ(-90, 1, 0, 1, matrix);
            RendererUtils.rotateQ(-2.2f * degrees4, 0, 0, 1, matrix);
            RendererUtils.renderRing0(matrix, buf, 0, 90, radius, radius / UNIT, 64, 1, 1, 0.3f, 0.3f, 0.3f, 0.7f, glowRenderLayer3);
            matrix.m_85849_();


            matrix.m_85836_();
            // Mirror of the previous pair, with every angle negated.
            RendererUtils.rotateQ(-degrees4, 0, 0, 1, matrix);
            RendererUtils.rotateQ(-45, 1, 0, 1, matrix);
            RendererUtils.renderRing0(matrix, buf, 0, 90, radius, radius / UNIT, 64, 1, 1, 0.3f, 0.3f, 0.3f, 0.7f, glowRenderLayer3);
            RendererUtils.rotateQ(90, 1, 0, 1, matrix);
            RendererUtils.rotateQ(2.2f * degrees4, 0, 0, 1, matrix);
            RendererUtils.renderRing0(matrix, buf, 0, 90, radius, radius / UNIT, 64, 1, 1, 0.3f, 0.3f, 0.3f, 0.7f, glowRenderLayer3);
            matrix.m_85849_();
            matrix.m_85836_();
            matrix.m_252781_(Axis.f_252436_.m_252977_(degrees4));
            RendererUtils.renderRing0(matrix, buf, 0, 90, radius, radius / UNIT, 64, 1, 1, 0.3f, 0.3f, 0.3f, 0.7f, glowRenderLayer3);
            matrix.m_85849_();
            buf.m_109912_(glowRenderLayer3);
            // Built anew on each call and used for one flush; the same object must be passed to
            // the batch call for those spheres to be drawn.
            var holeRenderType = MegaRenderType.createLightingEndPortalSphere();
            RendererUtils.renderSphere0(matrix, buf, 3, 20f, 15728880, 0, 0, 0, 0.4f, holeRenderType, true);

            // Three extra dark spheres, each turned about a different axis at its own rate, are
            // added to the unrotated one drawn above.
            for (int i = 0; i < 3; i++) {
                matrix.m_85836_();
                if (i == 0)
                    matrix.m_252781_(Axis.f_252403_.m_252977_(60 - degrees * 1.1002f));
                else if (i == 1)
                    matrix.m_252781_(Axis.f_252529_.m_252977_(180 - degrees2));
                else
                    matrix.m_252781_(Axis.f_252436_.m_252977_(60 + degrees));

                RendererUtils.renderSphere0(matrix, buf, 3, 20f, 15728880, 0, 0, 0, 0.4f, holeRenderType, true);

                matrix.m_85849_();
            }

            buf.m_109912_(holeRenderType);
            matrix.m_85836_();
            matrix.m_85841_(16, 16, 16);
            // Gets hTime, which falls as the skill advances, inside a 16× scale.
            RendererUtils.dragonDeathLight(hTime, matrix);
            matrix.m_85849_();

        }
        matrix.m_85849_();
    }

    /**
     * Uses the caller's buffer. hTime stays at 1 until time 1460 and then falls to 0 at 1860.
     */
    void renderPart2(PoseStack matrix, MultiBufferSource.BufferSource buf, float partialTicks, int finallyDeathTime) {
        var hTime = partialPercentWarning(partialTicks, finallyDeathTime);
        matrix.m_85836_();
        final float degrees = TimeContext.Client.getCommonDegrees();
        final float degrees0 = degrees * (1.3f);
        final float degrees2 = degrees * (0.75F);
        final float degrees3 = degrees / (2);

        // Same ramp as the main effect. At hTime 1 the scale is 0, so the cubes grow only between
        // time 1460 and 1480, stay full until 1848 and vanish at 1860.
        finalScale = hTime > dyingSize ? 1 - (hTime - dyingSize) / (1 - dyingSize) : hTime < growingSize ? hTime / growingSize : 1;

        Color color = TimeContext.Both.rainbow(1400, 0.15f, 1);
        matrix.m_85841_(finalScale, finalScale, finalScale);
        matrix.m_85836_();
        matrix.m_252781_(Axis.f_252529_.m_252977_(degrees0));
        matrix.m_252781_(Axis.f_252436_.m_252977_(degrees0));
        matrix.m_252781_(Axis.f_252403_.m_252977_(degrees0));
        // Three nested wire cubes with half-widths 1, 1.25 and 1.64 spin at 1.3, 0.75 and 0.5
        // times the common angle. Only the outermost cube takes the rainbow colour.
        LevelRenderer.m_109646_(matrix, buf.m_6299_(RenderType.m_110504_()), new AABB(-1, -1, -1, 1, 1, 1), 0.4F, 0.4F, 0.4F, 0.6f);
        matrix.m_85849_();
        matrix.m_85836_();
        matrix.m_252781_(Axis.f_252529_.m_252977_(degrees2));
        matrix.m_252781_(Axis.f_252436_.m_252977_(degrees2));
        matrix.m_252781_(Axis.f_252403_.m_252977_(degrees2));
        LevelRenderer.m_109646_(matrix, buf.m_6299_(RenderType.m_110504_()), new AABB(-1.25, -1.25, -1.25, 1.25, 1.25, 1.25), 0.4F, 0.4F, 0.4F, 0.7f);
        matrix.m_85849_();
        matrix.m_85836_();
        matrix.m_252781_(Axis.f_252529_.m_252977_(degrees3));
        matrix.m_252781_(Axis.f_252436_.m_252977_(degrees3));
        matrix.m_252781_(Axis.f_252403_.m_252977_(degrees3));
        LevelRenderer.m_109646_(matrix, buf.m_6299_(RenderType.m_110504_()), new AABB(-1.64F, -1.64F, -1.64F, 1.64F, 1.64F, 1.64F),
                color.getRed() / 255F, color.getGreen() / 255F, color.getBlue() / 255F, 0.81F);
        matrix.m_85849_();
        matrix.m_85849_();
        // Ends the line batch once, after all three cubes are queued.
        buf.m_109912_(RenderType.m_110504_());
    }

    @Override
    public void enable() {
        // Looks in the set for inLevelType(). Any other instance bound to a wither with the same
        // UUID is disabled and unbound, so only this one draws for that wither.
        CustomInLevelRendererDispatcher.renderersSet.get(inLevelType())
                .forEach(o -> {
                    boolean f = (o instanceof FantasyZeroFlashRenderer r && (wither != null && r.wither != null && r.wither.m_20148_().equals(wither.m_20148_())));
                    if (f) {
                        o.disable();
                        ((FantasyZeroFlashRenderer) o).wither = null;
                    }
                });
        ModSource.out("New ICustomInLevelRenderTask added into task bus:%s!, caller class:%s", this, ModSource.getCallerClassName(3));
        // Registers only after the old instances are unbound.
        addTask();

    }

    @Override
    public void disable() {
    }

    @Override
    public boolean isEnable() {
        // Same gates as doLevelRenderTask, plus a requirement that finalSkillComing() is true and
        // that the m_21223_() value is above zero.
        if (wither == null || percent(wither.getFinallyDeathTime()) >= 1 || wither.m_213877_()) return false;
        if (this != wither.finalSkill) return false;
        return wither.finalSkillComing() && wither.m_21223_() > 0f;
    }

    @Override
    public double getX() {
        // Interpolates from the previous tick's X to the current one by the client's real partial
        // tick, so the effect follows the wither smoothly.
        return wither == null ? InLeveLpos.x : Mth.m_14139_(Minecraft.m_91087_().realPartialTick, wither.f_19790_, wither.m_20185_());
    }

    @Override
    public double getY() {
        // Raised 2 blocks above the interpolated Y.
        return wither == null ? InLeveLpos.y : Mth.m_14139_(Minecraft.m_91087_().realPartialTick, wither.f_19791_, wither.m_20186_()) + 2;
    }

    @Override
    public double getZ() {
        return wither == null ? InLeveLpos.z : Mth.m_14139_(Minecraft.m_91087_().realPartialTick, wither.f_19792_, wither.m_20189_());
    }


    @Override
    public float radius() {
        // The option value times 132; e.g. a value of 12 gives 1584.
        return Minecraft.m_91087_().f_91066_.m_193772_() * 66 * 2;
    }

    @Override
    public boolean alwaysRender() {
        // Always returns true; alwaysRender has no checks.
        return true;
    }

    @Override
    public InLevelRenderType inLevelType() {
        // Also picks the set that enable() searches for duplicate renderers.
        return InLevelRenderType.CUSTOM;
    }

}
