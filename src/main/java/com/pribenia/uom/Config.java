/*
 * Declares a client and a common ForgeConfigSpec and copies their values into public static fields
 * that other code reads directly. Client values are copied by update() on every ModConfigEvent
 * from the mod bus. On the client, update() also restarts the boss music when the selected track
 * id changes and rebuilds the entity renderer map when the UOM model mode flips. Common values are
 * copied only by init(), which runs on each LevelEvent.Load from the Forge bus, because
 * Common.onLoad is empty.
 */
package com.pribenia.uom;

import com.google.common.collect.ImmutableMap;
import com.pribenia.uom.client.music.UomBossMusic;
import com.pribenia.uom.common.register.TargetRegister;
import com.pribenia.uom.proxy.ClientProxy;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

public class Config {
    @Mod.EventBusSubscriber(modid = "fantasy_ending", bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class Client {
        /**
         * The push and pop calls on this builder set each entry's section path, so the order of
         * the calls in the static block decides where every key sits in the file.
         */
        public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
        public static final ForgeConfigSpec.ConfigValue<Integer> UOM_BOSS_MUSIC_ID;
        static final ForgeConfigSpec SPEC;
        private static final ForgeConfigSpec.ConfigValue<Boolean> UOM_MUSIC;
        private static final ForgeConfigSpec.ConfigValue<Double> UOM_MUSIC_VOLUME;
        private static final ForgeConfigSpec.ConfigValue<Double> UOM_ABERRATION_MULTIPLIER;
        private static final ForgeConfigSpec.ConfigValue<Boolean> ENABLE_TIME_STOP_BALL_RENDERER;
        private static final ForgeConfigSpec.ConfigValue<Boolean> ENABLE_COSMIC_RENDERER;
        private static final ForgeConfigSpec.ConfigValue<Double> COSMIC_SCALE;
        private static final ForgeConfigSpec.ConfigValue<Double> COSMIC_SPEED_MULTIPLIER;
        private static final ForgeConfigSpec.ConfigValue<String> WRAPPED_COSMIC_LOCATION;
        private static final ForgeConfigSpec.ConfigValue<Integer> RUNIC_SHIELD_POS_X;
        private static final ForgeConfigSpec.ConfigValue<Integer> RUNIC_SHIELD_POS_Y;
        private static final ForgeConfigSpec.ConfigValue<Boolean> UOM_CHAN_MODE;
        private static final ForgeConfigSpec.ConfigValue<Boolean> UOM_CHAN_RING_RENDER;
        private static final ForgeConfigSpec.ConfigValue<Boolean> FADED_VOID_SKY;
        private static final ForgeConfigSpec.ConfigValue<Boolean> NO_MOD_RENDER;
        private static final ForgeConfigSpec.ConfigValue<Boolean> FE_ARMOR_NO_RIGHT_DELAY;
        /**
         * These fields mirror the spec values as plain types, so readers skip the lookup; they
         * keep their initial values until update() first runs.
         */
        public static boolean enable_uom_music;
        public static float uom_music_volume;
        public static double uom_aberration_multiplier;
        public static boolean enable_time_stop_ball_renderer;
        public static boolean enable_cosmic_renderer;
        public static double cosmic_scale;
        public static double cosmic_speed_multiplier;
        public static String wrapped_texture_location;
        public static int uom_music_id;
        public static int runic_shield_upY = 0;
        public static int runic_shield_x = 0;
        /**
         * This starts as true while the config default is false, so the first update() with
         * default settings sees a mismatch and tries the renderer rebuild.
         */
        public static boolean uom_chan_mode = true;
        public static boolean uom_chan_ring_render;
        public static boolean faded_void_sky;
        public static boolean no_mod_render = false;
        public static boolean fe_armor_no_delay = false;

        static {
            // The sections nest as Render containing CosmicShader, Screen, Entity (with Player)
            // and Shader, then Music at the top level; each push needs its pop before the next
            // sibling, and the pop before Music closes Render.
            BUILDER.push("Render");
            NO_MOD_RENDER = BUILDER.comment("Disable CIL(CustomInLevel) render.").define("noModRender", false);
            UOM_ABERRATION_MULTIPLIER = BUILDER.comment("Set uom aberration post effct multiplier.").define("aberrationMultiplier", 1d);
            ENABLE_TIME_STOP_BALL_RENDERER = BUILDER.comment("Render TimeStop shock wave effect.").define("timestopBall", true);
            BUILDER.push("CosmicShader");
            ENABLE_COSMIC_RENDERER = BUILDER.comment("Enable cosmic renderer").define("cosmicRenderer", true);
            COSMIC_SCALE = BUILDER.comment("cosmic shader scale").define("cosmicScale", 1.0D);
            WRAPPED_COSMIC_LOCATION = BUILDER.comment("cosmic texture covering the item").define("wrappedTextureLocation", "fantasy_ending:textures/shader/star2.png");
            COSMIC_SPEED_MULTIPLIER = BUILDER.comment("cosmic render speed multiplier").defineInRange("cosmicSpeedMultiplier", 1.0D, 0.0D, 100D);
            BUILDER.pop();
            BUILDER.push("Screen");
            RUNIC_SHIELD_POS_X = BUILDER.comment("Modify x orgin of RunicShield Overlay").defineInRange("runicShieldPosX", 0, 0, 8192);
            RUNIC_SHIELD_POS_Y = BUILDER.comment("Modify y orgin of RunicShield Overlay").defineInRange("runicShieldPosY", 0, 0, 8192);
            BUILDER.pop();
            BUILDER.push("Entity");
            BUILDER.push("Player");
            FE_ARMOR_NO_RIGHT_DELAY = BUILDER.comment("Use FantasyArmorSets \"No right delay\" mode").define("feArmor_noRightDelay", false);
            BUILDER.pop();
            UOM_CHAN_MODE = BUILDER.comment("Use cute UOM model").define("uomChanMode", false);
            UOM_CHAN_RING_RENDER = BUILDER.comment("Render the white ring for UOM").define("uomChanRingRender", true);
            BUILDER.pop();
            BUILDER.push("Shader");
            FADED_VOID_SKY = BUILDER.comment("Use special sky renderer").define("fadedVoidSky", true);
            BUILDER.pop();
            BUILDER.pop();
            BUILDER.push("Music");
            UOM_MUSIC = BUILDER.comment("Enable uom's music.").define("enableUomMusic", true);
            UOM_MUSIC_VOLUME = BUILDER.comment("Set uom's music volume.").defineInRange("uomMusicVolume", 1.0, 0.0, 5.0);
            // Only the ids 0 and 1 pass this range.
            UOM_BOSS_MUSIC_ID = BUILDER.comment("Select the bgm for UOM").defineInRange("uomMusicId", 0, 0, 1);
            BUILDER.pop();
            SPEC = BUILDER.build();
        }

        @SubscribeEvent
        public static void onLoad(final ModConfigEvent evt) {
            // This handler only refreshes the client fields, and ModConfigEvent fires for the
            // mod's config files, so update() can run more than once.
            update();
        }

        public static void update() {
            no_mod_render = NO_MOD_RENDER.get();
            enable_uom_music = UOM_MUSIC.get();
            uom_music_volume = UOM_MUSIC_VOLUME.get().floatValue();
            // The stored value is scaled down, e.g. a config value of 1.0 gives about 0.2 and 2.5
            // gives about 0.5.
            uom_aberration_multiplier = UOM_ABERRATION_MULTIPLIER.get() * 0.20000000298023224D;
            enable_time_stop_ball_renderer = ENABLE_TIME_STOP_BALL_RENDERER.get();
            enable_cosmic_renderer = ENABLE_COSMIC_RENDERER.get();
            cosmic_scale = COSMIC_SCALE.get();
            wrapped_texture_location = WRAPPED_COSMIC_LOCATION.get();
            cosmic_speed_multiplier = COSMIC_SPEED_MULTIPLIER.get();
            // The nested supplier keeps client-only classes such as UomBossMusic from being loaded
            // on a dedicated server.
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                // uom_music_id still holds the previous id here, because it is only reassigned
                // further down. Example: stored 0 and config 1 with music playing stops the
                // current track and starts a new one.
                if (uom_music_id != UOM_BOSS_MUSIC_ID.get() && UomBossMusic.music != null) {
                    if (UomBossMusic.music.uom != null) {
                        uom_music_id = UOM_BOSS_MUSIC_ID.get();

                        try {
                            UomBossMusic.music.setStopped(true);
                        } catch (NoSuchFieldException | IllegalAccessException e) {
                            // Rethrowing aborts the rest of update(), so the fields assigned after
                            // this point keep their old values.
                            throw new RuntimeException(e);
                        }

                        // The replacement is built from the old instance's uom before the old
                        // reference is overwritten.
                        UomBossMusic.music = new UomBossMusic(UomBossMusic.music.uom);
                    }
                }

            });
            uom_music_id = UOM_BOSS_MUSIC_ID.get();
            runic_shield_x = RUNIC_SHIELD_POS_X.get();
            runic_shield_upY = RUNIC_SHIELD_POS_Y.get();
            fe_armor_no_delay = FE_ARMOR_NO_RIGHT_DELAY.get();
            // This compares the cached mode with the config before uom_chan_mode is refreshed
            // below, so the rebuild runs only on an actual change.
            if (uom_chan_mode != UOM_CHAN_MODE.get()) {
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                    Minecraft mc = Minecraft.m_91087_();
                    // When mc.f_91073_ is null, the rebuild is skipped, but uom_chan_mode is still
                    // updated below, so the switch is not retried later.
                    if (mc.f_91073_ != null) {
                        // Rebuild the renderer map so UOM uses the renderer of the selected model
                        synchronized(mc.m_91290_().f_114360_)
                        {
                            EntityRendererProvider.Context context = new EntityRendererProvider.Context(
                                    mc.m_91290_(),
                                    mc.m_91291_(),
                                    mc.m_91289_(),
                                    mc.f_91063_.f_109055_,
                                    mc.m_91098_(),
                                    mc.m_167973_(),
                                    mc.f_91062_);
                            // The loop copies a snapshot of the existing map and leaves out the
                            // UOM entry, because ImmutableMap.Builder rejects duplicate keys when
                            // it builds.
                            Map<EntityType<?>, EntityRenderer<?>> map = ImmutableMap.copyOf(mc.m_91290_().f_114362_);
                            ImmutableMap.Builder<EntityType<?>, EntityRenderer<?>> b = ImmutableMap.builder();
                            for (EntityType<?> type : map.keySet())
                            {
                                if (type != TargetRegister.UOM.get()) b.put(type, map.get(type));
                            }
                            // The renderer is chosen from the new config value, and the context
                            // built above is passed into the ClientProxy factory.
                            if (UOM_CHAN_MODE.get()) b.put(TargetRegister.UOM.get(), ClientProxy.getUomChanRenderer(context));
                            else b.put(TargetRegister.UOM.get(), ClientProxy.getUomRenderer(context));
                            // The whole field is replaced with the new immutable map, not changed
                            // in place.
                            mc.m_91290_().f_114362_ = b.build();
                        }

                    }
                });
            }

            uom_chan_mode = UOM_CHAN_MODE.get();
            uom_chan_ring_render = UOM_CHAN_RING_RENDER.get();
            faded_void_sky = FADED_VOID_SKY.get();
        }
    }

    @Mod.EventBusSubscriber(modid = "fantasy_ending", bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class Common {
        public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
        public static final ForgeConfigSpec.ConfigValue<Boolean> STAR_EXPLOSION;
        public static final ForgeConfigSpec.ConfigValue<Boolean> SPECIAL_DAY_UOM;
        static final ForgeConfigSpec SPEC;
        public static boolean sd_uom;
        public static boolean star_explosion;

        static {
            BUILDER.push("Entity");
            STAR_EXPLOSION = BUILDER.comment("Enable star entity explosion.").define("enableStarExplosion", true);
            // This flag is only copied into sd_uom by init().
            SPECIAL_DAY_UOM = BUILDER.comment("when 12.15, UOM's max health will be set to 4936").define("enableSpecialUOM", true);
            BUILDER.pop();
            SPEC = BUILDER.build();
        }

        /**
         * This handler does nothing, so edits to the common config take effect only when init()
         * next runs on a level load.
         */
        @SubscribeEvent
        public static void onLoad(final ModConfigEvent configEvent) {
        }

        public static void init() {
            sd_uom = SPECIAL_DAY_UOM.get();
            star_explosion = STAR_EXPLOSION.get();
        }
    }

    /**
     * This class uses the Forge event bus because LevelEvent is a game event, not a mod lifecycle
     * event.
     */
    @Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class LoadConfig2 {
        @SubscribeEvent
        public static void onLevelInit(LevelEvent.Load event) {
            // LevelEvent.Load fires for each level that loads, so the common values are read again
            // every time.
            Common.init();
        }
    }
}
