// Stand-in for the maker's library TimeContext (not served here): only what this mod calls.
package com.pribenia.endinglib.util.time;

import java.awt.Color;
import java.util.concurrent.atomic.AtomicLong;

import net.minecraft.client.Timer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Clocks for animations. Both: a millisecond clock that pauses while time is stopped, and
 * colours cycling on it. Client: a tick counter, real seconds, a rotation angle and the partial
 * tick. The clocks move on the Forge tick events.
 */
public class TimeContext {

    public static class Both {
        static {
            MinecraftForge.EVENT_BUS.register(Both.class);
        }

        /** Milliseconds that have passed outside of time stops. */
        public static long timeStopModifyMillis;
        private static long lastMillis = System.currentTimeMillis();

        public static synchronized void update() {
            long now = System.currentTimeMillis();
            if (!TimeStopUtils.isTimeStop) {
                timeStopModifyMillis += Math.max(0L, now - lastMillis);
            }
            lastMillis = now;
        }

        /**
         * A colour whose hue goes round once every periodMs milliseconds of timeStopModifyMillis.
         */
        public static Color rainbow(float periodMs, float saturation, float brightness) {
            update();
            float hue = periodMs <= 0 ? 0F : (float) (timeStopModifyMillis % (long) Math.max(1F, periodMs)) / periodMs;
            return Color.getHSBColor(hue, saturation, brightness);
        }

        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            update();
        }

        @SubscribeEvent
        public static void onServerTick(TickEvent.ServerTickEvent event) {
            update();
        }
    }

    public static class Client {
        static {
            MinecraftForge.EVENT_BUS.register(Client.class);
        }

        private static final long START_NANOS = System.nanoTime();
        private static final AtomicLong SEEDS = new AtomicLong(0x5DEECE66DL);
        private static long lastTickMillis = System.currentTimeMillis();

        /** Client ticks so far. */
        public static int count;
        /** Partial tick that keeps running during time stops (f_92518_). */
        public static Timer timer = new Timer();

        /** Real seconds since the client clocks started. */
        public static float currentSeconds() {
            return (System.nanoTime() - START_NANOS) / 1.0E9F;
        }

        public static long generateUniqueSeed() {
            return SEEDS.addAndGet(0x9E3779B97F4A7C15L) ^ System.nanoTime();
        }

        /**
         * An angle growing by one degree per 50 ms of Both.timeStopModifyMillis (so it pauses
         * during time stops); it wraps after an hour.
         */
        public static float getCommonDegrees() {
            Both.update();
            return (float) ((Both.timeStopModifyMillis / 50.0D) % 72000.0D);
        }

        /**
         * The entity's age in ticks, with the partial tick added when it can move.
         */
        public static float getPartialTickCount(Entity entity, boolean canMove) {
            updatePartialTick();
            return canMove ? entity.f_19797_ + timer.f_92518_ : entity.f_19797_;
        }

        private static void updatePartialTick() {
            timer.f_92518_ = Math.min(1.0F, Math.max(0.0F, (System.currentTimeMillis() - lastTickMillis) / 50.0F));
        }

        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            if (event.phase == TickEvent.Phase.END) {
                count++;
                lastTickMillis = System.currentTimeMillis();
            }
        }

        @SubscribeEvent
        public static void onRenderTick(TickEvent.RenderTickEvent event) {
            updatePartialTick();
        }
    }
}
