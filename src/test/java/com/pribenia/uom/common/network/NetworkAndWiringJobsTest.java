/*
 * Integration tests for the mod's network packets and for its data generation, config reloads,
 * creative tabs, JEI pages and SlashBlade blade, run against one shared ExampleHost that has both
 * a server level and a client. Packet tests send messages through PacketHandler. They then check
 * the client's CustomInLevelRendererDispatcher task collections, or a boss pair from
 * uomOnBothSides whose server and client entities share an id and UUID, so that id-addressed
 * packets reach the right copy. Helpers take out the render tasks a message started, and the
 * spawned list removes the entities a test created after it. Several tests change static fields,
 * held items, the time stop or config values and put them back in finally blocks.
 */
package com.pribenia.uom.common.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pribenia.endinglib.util.time.TimeStopEntityData;
import com.pribenia.endinglib.util.time.TimeStopUtils;
import com.pribenia.uom.Config;
import com.pribenia.uom.auto.AutoRegisterManager;
import com.pribenia.uom.auto.anno.AutoItemRegister;
import com.pribenia.uom.client.CustomInLevelRendererDispatcher;
import com.pribenia.uom.client.ICustomInLevelRenderTask;
import com.pribenia.uom.client.render.custom.boss.FantasyZeroFlashRenderer;
import com.pribenia.uom.client.render.custom.normal.AwayParticleRenderer;
import com.pribenia.uom.client.render.custom.normal.BeamBottomRenderer;
import com.pribenia.uom.client.render.custom.normal.RGBStrikeRenderer;
import com.pribenia.uom.client.render.custom.normal.RuneRenderer;
import com.pribenia.uom.client.render.custom.normal.ShockWaveSkillRenderer;
import com.pribenia.uom.client.render.custom.normal.StarExplodeRenderer;
import com.pribenia.uom.client.render.custom.normal.StarOfDavidRenderer;
import com.pribenia.uom.client.render.custom.normal.WaveCustomRenderer;
import com.pribenia.uom.client.render.entity.UomChanRenderer;
import com.pribenia.uom.client.render.entity.UomRenderer;
import com.pribenia.uom.client.render.shader.screen.CustomScreenEffect;
import com.pribenia.uom.client.render.shader.screen.post.PostEffectHandler;
import com.pribenia.uom.client.render.shader.screen.post.custom.RadialFlashPostEffect;
import com.pribenia.uom.client.render.shader.screen.post.custom.UomRadialFlashPostEffect;
import com.pribenia.uom.common.capability.ModCapabilities;
import com.pribenia.uom.common.data.FantasyEndingBuiltInRegistry;
import com.pribenia.uom.common.capability.entity.runic.IRunicShieldCapability;
import com.pribenia.uom.common.entity.StarEntity;
import com.pribenia.uom.common.entity.boss.uom.UomWither;
import com.pribenia.uom.common.items.combat.bow.VoidCollapsingBow;
import com.pribenia.uom.common.items.combat.sword.FantasyEndingSword;
import com.pribenia.uom.common.network.c2s.TimeStopUtilsPacket;
import com.pribenia.uom.common.network.c2s.entity.CCheckUomRendererExistPacket;
import com.pribenia.uom.common.network.c2s.item.CMergeHandItemTagPacket;
import com.pribenia.uom.common.network.s2c.entity.UomPhaseChangePacket;
import com.pribenia.uom.common.network.s2c.render.AwayParticleRendererPacket;
import com.pribenia.uom.common.network.s2c.render.BeamBottomRendererPacket;
import com.pribenia.uom.common.network.s2c.render.DreamShadowBeamPacket;
import com.pribenia.uom.common.network.s2c.render.FantasyZeroFlashRendererPacket;
import com.pribenia.uom.common.network.s2c.render.RGBStrikeRendererPacket;
import com.pribenia.uom.common.network.s2c.render.RadialFlashRenderPacket;
import com.pribenia.uom.common.network.s2c.render.RandomTextDancingRendererPacket;
import com.pribenia.uom.common.network.s2c.render.ShockWaveRenderPacket;
import com.pribenia.uom.common.network.s2c.render.StarExplodeRendererPacket;
import com.pribenia.uom.common.network.s2c.render.StarOfDavidRendererPacket;
import com.pribenia.uom.common.network.s2c.render.UomRadialFlashRenderPacket;
import com.pribenia.uom.common.network.s2c.render.WaveCustomRendererPacket;
import com.pribenia.uom.common.register.ModMobEffects;
import com.pribenia.uom.common.register.TargetRegister;
import com.pribenia.uom.compat.slash_blade.FantasyEndingBlade;

import examplehost.ExampleHost;

import mezz.jei.Jei;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.registries.ItemRegistry;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.recipes.FinishedRecipe;
import net.minecraft.data.recipes.RecipeProvider;
import net.minecraft.data.recipes.ShapedRecipeBuilder;
import net.minecraft.data.recipes.SmithingTransformRecipeBuilder;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Vector3f;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NetworkAndWiringJobsTest {
    private static ExampleHost host;
    /**
     * Entities spawned on either side during a test; discardSpawned removes and clears them after
     * each test.
     */
    private final List<Entity> spawned = new ArrayList<>();

    @BeforeAll
    static void start() throws Exception {
        // Started once and shared by every test, so server level, client level and players carry
        // over between tests.
        host = ExampleHost.start();
    }

    @AfterEach
    void discardSpawned() {
        // setRemoved: the boss ignores a plain discard while it is alive
        spawned.forEach(e -> e.m_142467_(Entity.RemovalReason.DISCARDED));
        spawned.clear();
    }

    /** A boss on the server and its copy (same id and UUID) in the client level. */
    private UomWither[] uomOnBothSides() {
        // The server boss is created from the registered UOM type and added to the server level.
        UomWither server = TargetRegister.UOM.get().create(host.level);
        host.level.m_7967_(server);
        spawned.add(server);
        ClientLevel clientLevel = Minecraft.m_91087_().f_91073_;
        UomWither client = TargetRegister.UOM.get().create(clientLevel);
        // Loading the client copy from an add-entity packet of the server boss gives it the
        // server's id and UUID, so messages naming uom[0].m_19879_() or m_20148_() find this copy
        // on the client.
        client.m_141965_(new ClientboundAddEntityPacket(server));
        // Added to the client level so id lookups there return it.
        clientLevel.m_7967_(client);
        spawned.add(client);
        // Index 0 is the server boss and 1 the client copy; the tests index the array this way.
        return new UomWither[]{server, client};
    }

    private static Set<ICustomInLevelRenderTask> clientTasks() {
        // A LinkedHashSet keeps the insertion order, customParticles first, which the star check
        // relies on when it compares classes in order.
        Set<ICustomInLevelRenderTask> tasks = new LinkedHashSet<>(CustomInLevelRendererDispatcher.customParticles);
        tasks.addAll(CustomInLevelRendererDispatcher.textureParticles);
        return tasks;
    }

    /** Sends the message to the clients and hands back the render tasks it started there (then drops them). */
    private static List<ICustomInLevelRenderTask> sent(Object message) {
        Set<ICustomInLevelRenderTask> before = clientTasks();
        // The diff is taken right after sendToAll returns, so the client handler must already have
        // run for any task to show up.
        PacketHandler.sendToAll(message);
        List<ICustomInLevelRenderTask> started = new ArrayList<>(clientTasks());
        // Tasks that were already present are dropped, leaving only the ones this message started.
        started.removeAll(before);
        // Started tasks are removed from both dispatcher collections so they neither keep
        // rendering nor appear in a later diff.
        started.forEach(task -> {
            CustomInLevelRendererDispatcher.customParticles.remove(task);
            CustomInLevelRendererDispatcher.textureParticles.remove(task);
        });
        return started;
    }

    private static void assertAt(double x, double y, double z, ICustomInLevelRenderTask task) {
        // Tolerance 1e-5 per axis; the task's toString is the failure message.
        assertEquals(x, task.getX(), 1.0E-5, task.toString());
        assertEquals(y, task.getY(), 1.0E-5, task.toString());
        assertEquals(z, task.getZ(), 1.0E-5, task.toString());
    }

    // PacketHandler.s2c_randomRuneEffect too
    @Test
    void combatVisualPacketsStartTheirRenderersOnTheClientAtTheSentPlace() {
        Vector3f pos = new Vector3f(1, 2, 3);
        // The one-argument star packet starts a StarExplodeRenderer and then a WaveCustomRenderer,
        // both at the sent place; the packet built with false starts only the first.
        List<ICustomInLevelRenderTask> star = sent(new StarExplodeRendererPacket(pos));
        assertEquals(List.of(StarExplodeRenderer.class, WaveCustomRenderer.class), star.stream().map(Object::getClass).toList());
        star.forEach(task -> assertAt(1, 2, 3, task));
        assertEquals(List.of(StarExplodeRenderer.class), sent(new StarExplodeRendererPacket(pos, false)).stream().map(Object::getClass).toList());

        // finalScale1 is the packet's last argument, 0.5.
        WaveCustomRenderer wave = assertInstanceOf(WaveCustomRenderer.class, sent(new WaveCustomRendererPacket(pos, new Vector3f(10), 0.5F)).get(0));
        assertAt(1, 2, 3, wave);
        assertEquals(0.5F, wave.finalScale1);
        assertAt(1, 2, 3, assertInstanceOf(StarOfDavidRenderer.class, sent(new StarOfDavidRendererPacket(pos)).get(0)));
        assertAt(1, 2, 3, assertInstanceOf(RGBStrikeRenderer.class, sent(new RGBStrikeRendererPacket(pos, 10, 20)).get(0)));
        // The packet's 65 yields a MAX_LIFE of 13 on the renderer.
        AwayParticleRenderer away = assertInstanceOf(AwayParticleRenderer.class, sent(new AwayParticleRendererPacket(1, 2, 3, 0.1, 0.2, 0.3, 65)).get(0));
        assertAt(1, 2, 3, away);
        assertEquals(13, away.MAX_LIFE);
        // The beam renderer's MAX_LIFE is the packet's last argument, 20.
        BeamBottomRenderer beam = assertInstanceOf(BeamBottomRenderer.class, sent(new BeamBottomRendererPacket(1, 2, 3, 10, 20)).get(0));
        assertAt(1, 2, 3, beam);
        assertEquals(20, beam.MAX_LIFE);
        // a 10-block beam: one away particle every half block, from the source toward the target
        List<ICustomInLevelRenderTask> line = sent(new DreamShadowBeamPacket(new Vector3f(11, 2, 3), pos, 100));
        assertEquals(20, line.size());
        assertAt(1, 2, 3, line.get(0));
        assertAt(10.5, 2, 3, line.get(19));
        // The colour passes through unchanged, and the sent 40 yields a life of 8.
        RuneRenderer rune = assertInstanceOf(RuneRenderer.class, sent(new RandomTextDancingRendererPacket(1, 2, 3, 0.1, 0, 0, 40, 0x3F48CC)).get(0));
        assertAt(1, 2, 3, rune);
        assertEquals(0x3F48CC, rune.color);
        assertEquals(8, rune.life);

        // shock waves: at a place, the local player's own (smaller), the boss's (longer)
        ShockWaveSkillRenderer placed = assertInstanceOf(ShockWaveSkillRenderer.class, sent(new ShockWaveRenderPacket(1, 2, 3, 0.1F)).get(0));
        assertAt(1, 2, 3, placed);
        assertEquals(0.1F, placed.scale);
        // Given only the local player's id, the wave takes scale 0.5.
        ShockWaveSkillRenderer own = assertInstanceOf(ShockWaveSkillRenderer.class, sent(new ShockWaveRenderPacket(Minecraft.m_91087_().f_91074_.m_19879_())).get(0));
        assertEquals(0.5F, own.scale);
        UomWither[] uom = uomOnBothSides();
        // Given the boss id and 2.0, the wave keeps scale 2.0 and runs with max 80.
        ShockWaveSkillRenderer boss = assertInstanceOf(ShockWaveSkillRenderer.class, sent(new ShockWaveRenderPacket(uom[0].m_19879_(), 2.0F)).get(0));
        assertEquals(2.0F, boss.scale);
        assertEquals(80, boss.max);

        // runes around a living entity every third tick, none while time is stopped in its dimension
        uom[0].f_19797_ = 3;
        Set<ICustomInLevelRenderTask> before = clientTasks();
        // s2c_randomRuneEffect is called directly with the server boss, so its tasks are diffed by
        // hand rather than through sent().
        PacketHandler.s2c_randomRuneEffect(uom[0]);
        List<ICustomInLevelRenderTask> runes = new ArrayList<>(clientTasks());
        runes.removeAll(before);
        // The new rune is taken out of textureParticles so it does not show up in later diffs.
        runes.forEach(CustomInLevelRendererDispatcher.textureParticles::remove);
        assertEquals(1, runes.size());
        assertInstanceOf(RuneRenderer.class, runes.get(0));
        // The count of 100 is set before use(true) with the host player starts the time stop.
        TimeStopEntityData.setTimeStopCount(host.player, 100);
        TimeStopUtils.use(true, host.player);
        try {
            Set<ICustomInLevelRenderTask> beforeStop = clientTasks();
            PacketHandler.s2c_randomRuneEffect(uom[0]);
            // With time stopped nothing new is started, even on a rune tick.
            assertEquals(beforeStop, clientTasks());
        } finally {
            // The host player's main hand is emptied, the stop ended and the count zeroed, so
            // later tests begin with time running.
            host.player.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
            TimeStopUtils.use(false, host.player);
            TimeStopEntityData.setTimeStopCount(host.player, 0);
        }
    }

    @Test
    void bossLifecyclePacketsActOnTheClientCopyOfTheBoss() {
        UomWither[] uom = uomOnBothSides();
        UomWither client = uom[1];
        // Addressed by the server boss's id, the packet sets phaseChangeTime to 20 on the client
        // copy.
        PacketHandler.sendToAll(new UomPhaseChangePacket(uom[0].m_19879_()));
        assertEquals(20, client.phaseChangeTime);

        // Addressed by UUID, the add packet stores a FantasyZeroFlashRenderer in the copy's
        // finalSkill and adds it to customParticles.
        PacketHandler.sendToAll(new FantasyZeroFlashRendererPacket.AddPacket(uom[0].m_20148_()));
        FantasyZeroFlashRenderer flash = client.finalSkill;
        assertNotNull(flash);
        assertTrue(CustomInLevelRendererDispatcher.customParticles.contains(flash));
        // while the client reports its renderer alive, a second request changes nothing
        client.getPersistentData().m_128379_("fantasyFlashRendererExist", true);
        PacketHandler.sendToAll(new FantasyZeroFlashRendererPacket.AddPacket(uom[0].m_20148_()));
        assertSame(flash, client.finalSkill);
        // The flash is disabled and removed by hand, since sendToAll rather than sent() started
        // it.
        flash.disable();
        CustomInLevelRendererDispatcher.customParticles.remove(flash);

        // The static wither field of UomRadialFlashPostEffect is saved and restored in finally;
        // setting it to null first lets the assert show that the packet set it.
        UomWither tracked = UomRadialFlashPostEffect.wither;
        try {
            UomRadialFlashPostEffect.wither = null;
            // f_19797_ is set to 50 so the packet's reset to 0 can be seen.
            client.f_19797_ = 50;
            PacketHandler.sendToAll(new UomRadialFlashRenderPacket(uom[0].m_19879_()));
            assertSame(client, UomRadialFlashPostEffect.wither);
            assertEquals(0, client.f_19797_);
            // the flash shows for the boss's first 20 client ticks
            CustomScreenEffect flashEffect = PostEffectHandler.getData().values().stream().filter(e -> e instanceof UomRadialFlashPostEffect).findFirst().orElseThrow();
            // Twenty calls to m_91398_ leave the effect usable and the twenty-first ends it,
            // counting from the reset above.
            for (int i = 0; i < 20; i++) {
                Minecraft.m_91087_().m_91398_();
            }
            assertTrue(flashEffect.canUse());
            Minecraft.m_91087_().m_91398_();
            assertFalse(flashEffect.canUse());
        } finally {
            UomRadialFlashPostEffect.wither = tracked;
        }
    }

    @Test
    void aRadialFlashStartsOnlyForACameraWithin128Blocks() {
        // Both statics are saved and restored in finally, so the flash this test starts does not
        // carry into other tests.
        int timeLeft = RadialFlashPostEffect.timeLeft;
        Vector3f position = RadialFlashPostEffect.position;
        try {
            // the client's camera is at the origin
            PacketHandler.sendToAll(new RadialFlashRenderPacket(30, new Vector3f(100, 0, 0)));
            // 100 blocks from the origin is within 128, so the flash starts with 30 ticks at that
            // position.
            assertEquals(30, RadialFlashPostEffect.timeLeft);
            assertEquals(new Vector3f(100, 0, 0), RadialFlashPostEffect.position);
            PacketHandler.sendToAll(new RadialFlashRenderPacket(60, new Vector3f(0, 0, 200)));
            // 200 blocks is beyond 128, so the second packet is ignored and timeLeft stays 30
            // instead of becoming 60.
            assertEquals(30, RadialFlashPostEffect.timeLeft);
        } finally {
            RadialFlashPostEffect.timeLeft = timeLeft;
            RadialFlashPostEffect.position = position;
        }
    }

    // the runic shield's sender, as a LivingTickEvent drives it
    @Test
    void aChangedRunicShieldIsSyncedToTheClientCopyOfItsEntity() {
        UomWither[] uom = uomOnBothSides();
        // The runic shield capability is read from both copies of the boss.
        IRunicShieldCapability server = ModCapabilities.getCapability(uom[0], ModCapabilities.MAGIC_SHIELD_EC);
        IRunicShieldCapability client = ModCapabilities.getCapability(uom[1], ModCapabilities.MAGIC_SHIELD_EC);
        server.setMaxLifeTime(200);
        server.setSpawnRunic(false);
        server.setLevel((short) 3);
        // The client copy starts at level 0, so a later 3 can only come from the sync.
        assertEquals(0, client.getLevel());
        // Posting one LivingTickEvent for the server boss sends the changed shield; level and max
        // life time then match on the client.
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(uom[0]));
        assertEquals(3, client.getLevel());
        assertEquals(200, client.maxLifeTime());
    }

    @Test
    void clientPacketsToTheServerActForTheirSender() {
        UomWither[] uom = uomOnBothSides();
        // the client copy reports whether its final-skill renderer exists
        PacketHandler.sendToServer(new CCheckUomRendererExistPacket.FantasyZeroFlash(uom[1].m_19879_(), true));
        assertTrue(uom[0].fantasyFlashRendererExist());
        PacketHandler.sendToServer(new CCheckUomRendererExistPacket.FantasyZeroFlash(uom[1].m_19879_(), false));
        assertFalse(uom[0].fantasyFlashRendererExist());

        // an int tag merged into the main-hand or off-hand stack; a non-living id is ignored
        ItemStack main = new ItemStack(Items.f_42393_);
        ItemStack off = new ItemStack(Items.f_42393_);
        host.player.setItemSlot(EquipmentSlot.MAINHAND, main);
        host.player.setItemSlot(EquipmentSlot.OFFHAND, off);
        // A StarEntity supplies an id that does not belong to a living entity.
        StarEntity star = TargetRegister.STAR_ENTITY.get().create(host.level);
        host.level.m_7967_(star);
        spawned.add(star);
        try {
            PacketHandler.sendToServer(new CMergeHandItemTagPacket.IntegerPacket(true, host.player.m_19879_(), "ShockwaveType", 2));
            PacketHandler.sendToServer(new CMergeHandItemTagPacket.IntegerPacket(false, host.player.m_19879_(), "ShockwaveType", 1));
            // This packet would have set the main hand to 0; the main stack still reads 2, so it
            // was ignored.
            PacketHandler.sendToServer(new CMergeHandItemTagPacket.IntegerPacket(true, star.m_19879_(), "ShockwaveType", 0));
            assertEquals(2, main.m_41783_().m_128451_("ShockwaveType"));
            assertEquals(1, off.m_41783_().m_128451_("ShockwaveType"));
        } finally {
            // Both hands are emptied in finally so the shared host player keeps no test stacks.
            host.player.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
            host.player.setItemSlot(EquipmentSlot.OFFHAND, ItemStack.f_41583_);
        }

        // a sender holding the creative bone starts and ends a time stop; one without it cannot
        try {
            // 12 * 60 * 1000 = 720000; without the creative bone held, the request starts nothing.
            PacketHandler.sendToServer(new TimeStopUtilsPacket(true, host.player.m_20148_(), 12 * 60 * 1000));
            assertFalse(TimeStopUtils.isTimeStop);
            // With creative_bone held, the same request starts the stop and stores the 720000
            // count on the player.
            host.player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(item("creative_bone")));
            PacketHandler.sendToServer(new TimeStopUtilsPacket(true, host.player.m_20148_(), 12 * 60 * 1000));
            assertTrue(TimeStopUtils.isTimeStop);
            assertEquals(12 * 60 * 1000, TimeStopEntityData.getTimeStopCount(host.player));
            // The server boss cannot move while time is stopped.
            assertFalse(TimeStopUtils.canMove(uom[0]));
            // A false request with count 0 ends the stop.
            PacketHandler.sendToServer(new TimeStopUtilsPacket(false, host.player.m_20148_(), 0));
            assertFalse(TimeStopUtils.isTimeStop);
        } finally {
            host.player.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
            // Ending the stop and zeroing the count again also covers a failed assert that left it
            // running.
            TimeStopUtils.use(false, host.player);
            TimeStopEntityData.setTimeStopCount(host.player, 0);
        }
    }

    private static IEventBus modBus() {
        // The mod's event bus, on which the data, config and reload events are posted.
        return FMLJavaModLoadingContext.get().getModEventBus();
    }

    private static Item item(String path) {
        // Registry lookup under the fantasy_ending namespace.
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation("fantasy_ending", path));
    }

    private static ModConfig config(ModConfig.Type type) {
        // The first mod config of the given type; orElseThrow fails the test if there is none.
        return ModLoadingContext.get().getConfigs().stream().filter(c -> c.getType() == type).findFirst().orElseThrow();
    }

    @SuppressWarnings("unchecked")
    private static <T> ForgeConfigSpec.ConfigValue<T> option(ModConfig config, String path) {
        // Reads a value by its dotted path and casts it unchecked to the type the caller names; a
        // wrong T is not caught here, only when the value is used.
        return (ForgeConfigSpec.ConfigValue<T>) config.getSpec().getValues().get(path);
    }

    @Test
    void gatheringServerDataGeneratesTheWitherFactorAndTheNetherStarSmithingRecipes() {
        DataGenerator generator = new DataGenerator(Path.of("generated"));
        // The true flag is the server-data run; the false run further down is expected to register
        // no providers.
        modBus().post(new GatherDataEvent(generator, true, null));
        // The recipes come from the provider registered under the name Recipes, in the order it
        // collects them.
        List<FinishedRecipe> recipes = ((RecipeProvider) generator.getProviders().get("Recipes")).collect();

        // The first recipe is the shaped wither_factor; every recipe after it must be a smithing
        // upgrade.
        ShapedRecipeBuilder.Result factor = assertInstanceOf(ShapedRecipeBuilder.Result.class, recipes.get(0));
        assertSame(item("wither_factor"), factor.result());
        assertEquals(List.of(" a ", "bcb", " a "), factor.pattern());
        // The key maps the pattern's three symbols to three vanilla items.
        assertEquals(Map.of('a', Items.f_220224_, 'b', Items.f_42418_, 'c', Items.f_42686_), factor.key());

        Map<Item, Item> upgrades = new java.util.HashMap<>();
        for (FinishedRecipe recipe : recipes.subList(1, recipes.size())) {
            SmithingTransformRecipeBuilder.Result smithing = assertInstanceOf(SmithingTransformRecipeBuilder.Result.class, recipe);
            // Every upgrade uses Items.f_265918_ as its template and the wither factor as its
            // addition.
            assertTrue(smithing.template().test(new ItemStack(Items.f_265918_)));
            assertTrue(smithing.addition().test(new ItemStack(item("wither_factor"))));
            // Each recipe id's path is its result item's path plus _smithing, for example
            // nether_star_sword_smithing.
            assertEquals(ForgeRegistries.ITEMS.getKey(smithing.result()).m_135815_() + "_smithing", smithing.id().m_135815_());
            // The base is matched against ten vanilla items; orElseThrow fails the test for a base
            // outside them.
            Item base = Stream.of(Items.f_42393_, Items.f_42411_, Items.f_42396_, Items.f_42395_, Items.f_42394_, Items.f_42397_,
                    Items.f_42480_, Items.f_42481_, Items.f_42482_, Items.f_42483_).filter(i -> smithing.base().test(new ItemStack(i))).findFirst().orElseThrow();
            upgrades.put(base, smithing.result());
        }
        // Each of the ten bases maps to its Nether Star counterpart, and there is no other
        // upgrade.
        assertEquals(Map.of(Items.f_42393_, item("nether_star_sword"), Items.f_42411_, item("nether_star_bow"),
                Items.f_42396_, item("nether_star_axe"), Items.f_42395_, item("nether_star_pickaxe"),
                Items.f_42394_, item("nether_star_shovel"), Items.f_42397_, item("nether_star_hoe"),
                Items.f_42480_, item("nether_star_helmet"), Items.f_42481_, item("nether_star_chestplate"),
                Items.f_42482_, item("nether_star_leggings"), Items.f_42483_, item("nether_star_boots")), upgrades);

        DataGenerator clientOnly = new DataGenerator(Path.of("generated"));
        modBus().post(new GatherDataEvent(clientOnly, false, null));
        // A generator posted with false gets no providers.
        assertTrue(clientOnly.getProviders().isEmpty());
    }

    @Test
    void changedClientOptionsTakeEffectWhenTheConfigReloads() {
        ModConfig client = config(ModConfig.Type.CLIENT);
        ForgeConfigSpec.ConfigValue<Boolean> chanMode = option(client, "Render.Entity.uomChanMode");
        ForgeConfigSpec.ConfigValue<Double> aberration = option(client, "Render.aberrationMultiplier");
        EntityRenderDispatcher dispatcher = Minecraft.m_91087_().m_91290_();
        // The renderer map is saved and written back in finally, since a reload swaps the boss
        // renderer in the shared dispatcher.
        var renderers = dispatcher.f_114362_;
        try {
            chanMode.set(true);
            aberration.set(2.0);
            // Reloading the client config with uomChanMode true puts a UomChanRenderer on the UOM
            // type.
            modBus().post(new ModConfigEvent.Reloading(client));
            assertInstanceOf(UomChanRenderer.class, dispatcher.f_114362_.get(TargetRegister.UOM.get()));
            // An aberrationMultiplier option of 2.0 gives a Config value of 0.4 after the reload.
            assertEquals(0.4, Config.Client.uom_aberration_multiplier, 1.0E-6);
            chanMode.set(false);
            // Turning the option off and reloading puts UomRenderer back.
            modBus().post(new ModConfigEvent.Reloading(client));
            assertInstanceOf(UomRenderer.class, dispatcher.f_114362_.get(TargetRegister.UOM.get()));
        } finally {
            // The defaults are set and reloaded before the saved map is put back.
            chanMode.set(false);
            aberration.set(1.0);
            modBus().post(new ModConfigEvent.Reloading(client));
            dispatcher.f_114362_ = renderers;
        }
    }

    // Config.LoadConfig2
    @Test
    void commonOptionsAreReadAgainAtTheNextLevelLoad() {
        ModConfig common = config(ModConfig.Type.COMMON);
        ForgeConfigSpec.ConfigValue<Boolean> starExplosion = option(common, "Entity.enableStarExplosion");
        try {
            starExplosion.set(false);
            // A reload of the common config alone leaves star_explosion true.
            modBus().post(new ModConfigEvent.Reloading(common));
            assertTrue(Config.Common.star_explosion);
            // Only a LevelEvent.Load reads the option again and turns it false.
            MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(host.level));
            assertFalse(Config.Common.star_explosion);
        } finally {
            starExplosion.set(true);
            // Another level load after resetting the option brings Config.Common.star_explosion
            // back to true.
            MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(host.level));
        }
    }

    // SlashBlade is installed, so the blade and its special effect are registered
    @Test
    void theBladeIsRegisteredAndItsSpecialEffectActsOnThePlayerHoldingIt() {
        assertInstanceOf(FantasyEndingBlade.class, item("fantasy_ending_blade"));
        // The blade stack comes from the built-in definition rather than from the registry item.
        ItemStack blade = FantasyEndingBuiltInRegistry.FE_BLADE_DEFINE.getBlade();
        // The player is created but never added to the level, so nothing needs to be discarded for
        // it.
        ServerPlayer player = new ServerPlayer(host.server, host.level, UUID.randomUUID(), "Blade");
        // the player's tick runs the inventory's, with the blade in the selected slot
        player.m_150109_().items.set(0, blade);
        // With f_36078_ at 35, one tick gives MobEffects.f_19596_ at amplifier 2 and f_19618_ at
        // amplifier 3.
        player.f_36078_ = 35;
        player.m_8119_();
        assertEquals(2, player.m_21124_(MobEffects.f_19596_).m_19564_());
        assertEquals(3, player.m_21124_(MobEffects.f_19618_).m_19564_());
        // At 34, one lower, the tick applies BAN_HEALING at amplifier 9.
        player.f_36078_ = 34;
        player.m_8119_();
        assertEquals(9, player.m_21124_(ModMobEffects.BAN_HEALING.get()).m_19564_());
    }

    // the test resources' language gives only the Dream Shadow metal a guide
    @Test
    void jeiHasAnInfoPageForEachItemWithAGuide() {
        // Exactly one info page, for the Dream Shadow metal, whose first line is the guide
        // translation key.
        assertEquals(1, Jei.INFO.size());
        assertSame(item("dream_shadow_metal"), Jei.INFO.get(0).stack().m_41720_());
        assertEquals("item.fantasy_ending.dream_shadow_metal.guide", Jei.INFO.get(0).lines().get(0).getString());
    }

    // the host builds each tab (in priority order), its generator then the
    // contents event, and refuses a stack added twice
    @Test
    void creativeTabsListTheModsItemsByPriorityWithTheGodWeaponsFirst() {
        // The god tab holds four stacks: the Fantasy Ending sword and the Void Collapsing bow
        // first, with preset KillsCount values, then the creative bone and the puro mask in either
        // order.
        List<ItemStack> godItems = new ArrayList<>(TargetRegister.TAB2.get().getDisplayItems());
        assertInstanceOf(FantasyEndingSword.class, godItems.get(0).m_41720_());
        assertEquals(499366777, godItems.get(0).m_41783_().m_128451_("KillsCount"));
        assertInstanceOf(VoidCollapsingBow.class, godItems.get(1).m_41720_());
        assertEquals(232424314, godItems.get(1).m_41783_().m_128451_("KillsCount"));
        assertEquals(4, godItems.size());
        assertEquals(Set.of(item("creative_bone"), item("puro_mask")), godItems.subList(2, 4).stream().map(ItemStack::m_41720_).collect(Collectors.toSet()));

        // the main tab is filled only through the contents event, by ascending priority
        List<ItemStack> mainItems = new ArrayList<>(TargetRegister.TAB.get().getDisplayItems());
        // Each item's priority is read from the AutoItemRegister annotation on its class; an item
        // class without it would make priority() throw, so every main-tab item must carry one.
        List<Integer> priorities = mainItems.stream().map(s -> s.m_41720_().getClass().getDeclaredAnnotation(AutoItemRegister.class).priority()).toList();
        assertEquals(-4936, priorities.get(0));
        // The list equals its sorted copy, so priorities never fall along the tab.
        assertEquals(priorities.stream().sorted().toList(), priorities);
        assertTrue(mainItems.stream().anyMatch(s -> s.m_41720_() == item("dream_shadow_sword")));

        // magic and materials: the discs first, then books of every level of the mod's
        // enchantments, and one scroll per level of each Fantasy spell from the event
        List<ItemStack> magicItems = new ArrayList<>(TargetRegister.TAB3.get().getDisplayItems());
        // The two discs lead the magic tab in this order.
        assertSame(item("disc_alone_in_the_dark"), magicItems.get(0).m_41720_());
        assertSame(item("disc_only_wish"), magicItems.get(1).m_41720_());
        // One book per level of each mod enchantment; an enchantment with levels 1 to 3 counts 3 -
        // 1 + 1 = 3.
        int books = AutoRegisterManager.INSTANCE().enchantment.getAll().mapToInt(e -> e.m_6586_() - e.m_44702_() + 1).sum();
        assertTrue(books > 0);
        // The books are the Items.f_42690_ stacks in the tab, and their count must equal that sum.
        assertEquals(books, magicItems.stream().filter(s -> s.m_41720_() == Items.f_42690_).count());
        // Likewise, one scroll per level of each enabled spell in the FANTASY school.
        int scrolls = SpellRegistry.getEnabledSpells().stream().filter(s -> s.getSchoolType() == TargetRegister.FANTASY.get())
                .mapToInt(s -> s.getMaxLevel() - s.getMinLevel() + 1).sum();
        assertTrue(scrolls > 0);
        assertEquals(scrolls, magicItems.stream().filter(s -> s.m_41720_() == ItemRegistry.SCROLL.get()).count());
    }

    // the data run writes the recipes with their ids and the named blade's definition
    @Test
    void theDataRunWritesTheRecipesAndTheBladeDefinition(@TempDir Path out) throws Exception {
        // The host's data run writes into the JUnit temporary directory.
        host.runData(out);
        // The wither factor recipe file names the mod's item as its result and
        // minecraft:nether_star for key c.
        JsonObject factor = JsonParser.parseString(Files.readString(out.resolve("data/fantasy_ending/recipes/wither_factor.json"))).getAsJsonObject();
        assertEquals("fantasy_ending:wither_factor", factor.getAsJsonObject("result").get("item").getAsString());
        assertEquals("minecraft:nether_star", factor.getAsJsonObject("key").getAsJsonObject("c").get("item").getAsString());
        // The named blade's definition records the blade item and a baseAttackModifier of 28.5.
        JsonObject blade = JsonParser.parseString(Files.readString(out.resolve("data/fantasy_ending/slashblade/named_blades/fantasy_ending_blade.json"))).getAsJsonObject();
        assertEquals("fantasy_ending:fantasy_ending_blade", blade.get("item").getAsString());
        assertEquals(28.5, blade.getAsJsonObject("stateDefinition").get("baseAttackModifier").getAsDouble());
    }
}
