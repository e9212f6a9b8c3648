/*
 * Drives the fantasy_ending command tree through the host's command runner and checks both the
 * reply lines and the resulting world or client state. Each reply is a list of lines indented by
 * two spaces, with failures prefixed by [error] and the command's result last as "= n". Entities a
 * test creates go through uom() or star(), which record them so that discardSpawned() removes them
 * after the test. Several tests also touch client-side state (the client level, the window, the
 * render list, the info list) and clear or restore what they change.
 */
package com.pribenia.uom.common.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pribenia.uom.client.CustomInLevelRendererDispatcher;
import com.pribenia.uom.client.ICustomInLevelRenderTask;
import com.pribenia.uom.client.render.custom.normal.StarOfDavidRenderer;
import com.pribenia.uom.common.entity.StarEntity;
import com.pribenia.uom.common.entity.boss.uom.UomWither;
import com.pribenia.uom.common.register.TargetRegister;
import com.pribenia.uom.event.eventhandler.client.screen.ChangeInfoHandler;
import com.pribenia.uom.util.itf.LivingEntityEC;

import examplehost.ExampleHost;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.world.entity.Entity;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ModCommandsTest {
    private static ExampleHost host;
    /**
     * Entities made by uom(), star() or by hand in a test; all are removed after each test.
     */
    private final List<Entity> spawned = new ArrayList<>();

    @BeforeAll
    static void start() throws Exception {
        host = ExampleHost.start();
    }

    @AfterEach
    void discardSpawned() {
        // setRemoved: the boss ignores a plain discard while it is alive
        spawned.forEach(e -> e.m_142467_(Entity.RemovalReason.DISCARDED));
    }

    /**
     * Creates a boss in the host level and records it for removal after the test.
     */
    private UomWither uom() {
        UomWither uom = TargetRegister.UOM.get().create(host.level);
        host.level.m_7967_(uom);
        spawned.add(uom);
        return uom;
    }

    /**
     * Creates a star in the host level and records it for removal after the test.
     */
    private StarEntity star() {
        StarEntity star = TargetRegister.STAR_ENTITY.get().create(host.level);
        host.level.m_7967_(star);
        spawned.add(star);
        return star;
    }

    /**
     * Prefixes the mod's root literal and runs at permission level 4; the refused-call test calls
     * host.run directly with level 0 to see the failure.
     */
    private static List<String> run(String command) {
        return host.run("fantasy_ending " + command, 4);
    }

    @Test
    void forceSetHealthWritesTheHealthOfALivingEntityCappedAtItsMaximumAndRefusesOthers() {
        UomWither uom = uom();
        // A success reply names the entity by its translation key and the health set, then gives
        // result 1.
        assertEquals(List.of("  commands.fantasy_ending.force_set_health.success[entity.fantasy_ending.ultimate_order_manager, 10.0]", "  = 1"),
                run("entity forceSetHealth " + uom.m_20148_() + " 10"));
        assertEquals(10.0F, uom.m_21223_());
        // A value far above the maximum is capped, so health ends equal to the boss's max health.
        run("entity forceSetHealth " + uom.m_20148_() + " 1000000");
        assertEquals(uom.m_21233_(), uom.m_21223_());
        StarEntity star = star();
        // A star is not a living entity, so the command fails with result 0.
        assertEquals(List.of("  [error] commands.fantasy_ending.force_set_health.failed[entity.fantasy_ending.star]", "  = 0"),
                run("entity forceSetHealth " + star.m_20148_() + " 10"));
    }

    @Test
    void forceKillZeroesALivingEntitysHealthAndKillsAnyOtherThePlainWay() {
        UomWither uom = uom();
        // forceKill returns 1 both for the living boss and for the non-living star.
        assertEquals(List.of("  commands.fantasy_ending.force_kill.success[entity.fantasy_ending.ultimate_order_manager]", "  = 1"),
                run("entity forceKill " + uom.m_20148_()));
        // the boss answers zero health with its final skill, during which health reads 0.3999
        assertTrue(uom.finalSkillComing());
        assertEquals(0.3999F, uom.m_21223_());
        StarEntity star = star();
        assertEquals(List.of("  commands.fantasy_ending.force_kill.success[entity.fantasy_ending.star]", "  = 1"),
                run("entity forceKill " + star.m_20148_()));
        // The star has no health to zero, so it is killed the plain way and its removal reason
        // reads KILLED.
        assertSame(Entity.RemovalReason.KILLED, star.f_146795_);
    }

    @Test
    void softGetHealthKillZeroesTheTargetsHealthAndFlagsItDead() {
        UomWither uom = uom();
        // The reply reuses the vanilla kill message key.
        assertEquals(List.of("  commands.kill.success.single[entity.fantasy_ending.ultimate_order_manager]", "  = 1"),
                run("entity softGetHealthKill " + uom.m_20148_()));
        // The isDead flag lives in the mod's extra data on the entity, reached through the
        // LivingEntityEC cast.
        assertTrue(((LivingEntityEC) uom).uom$livingECData().isDead);
        assertEquals(0.0F, uom.m_21223_());
    }

    @Test
    void deleteRemovesTheEntityFromTheServerAndItsCopyFromTheClientLevel() {
        StarEntity star = star();
        ClientLevel clientLevel = Minecraft.m_91087_().f_91073_;
        // A client copy is built from the star's add-entity packet, so it shares the server star's
        // numeric id, and is put in the client level so that delete has something to remove there.
        StarEntity copy = TargetRegister.STAR_ENTITY.get().create(clientLevel);
        copy.m_141965_(new ClientboundAddEntityPacket(star));
        clientLevel.m_7967_(copy);
        spawned.add(copy);
        assertSame(copy, clientLevel.m_6815_(star.m_19879_()));

        assertEquals(List.of("  commands.fantasy_ending.delete.success[entity.fantasy_ending.star]", "  = 1"),
                run("entity delete " + star.m_20148_()));
        // Server side: discarded and no longer found by UUID. Client side: the copy is removed
        // with UNLOADED_TO_CHUNK and its id no longer resolves.
        assertSame(Entity.RemovalReason.DISCARDED, star.f_146795_);
        assertNull(host.level.m_8791_(star.m_20148_()));
        assertSame(Entity.RemovalReason.UNLOADED_TO_CHUNK, copy.f_146795_);
        assertNull(clientLevel.m_6815_(star.m_19879_()));
    }

    @Test
    void setInvulnerableSetsTheFlagOfThePlayerRunningIt() {
        assertEquals(List.of("  commands.fantasy_ending.set_invulnerable.success[Dev, true]", "  = 1"),
                run("player setInvulnerable true"));
        // The flag is read back from the player's saved tag; the reply names the host player Dev.
        assertTrue(host.player.m_20240_(new CompoundTag()).m_128471_("Invulnerable"));
        run("player setInvulnerable false");
        assertFalse(host.player.m_20240_(new CompoundTag()).m_128471_("Invulnerable"));
    }

    @Test
    void dataMergeLoadsTheTagKeepingTheUuidAndRefusesPlayersAndMergesThatChangeNothing() {
        UomWither uom = uom();
        // The merge sets NoAI and also tries to set a new UUID, which must not take effect.
        String merge = "player data merge entity " + uom.m_20148_() + " {NoAI:1b,UUID:[I;1,2,3,4]}";
        assertEquals(List.of("  commands.fantasy_ending.data_merge.success[entity.fantasy_ending.ultimate_order_manager]", "  = 1"),
                run(merge));
        CompoundTag saved = uom.m_20240_(new CompoundTag());
        assertTrue(saved.m_128471_("NoAI"));
        // The entity keeps its own UUID and is still found under it in the level.
        assertEquals(uom.m_20148_(), saved.m_128342_("UUID"));
        assertSame(uom, host.level.m_8791_(uom.m_20148_()));
        // Merging NoAI again changes nothing, so it is refused as failed.
        assertEquals(List.of("  [error] commands.fantasy_ending.data_merge.failed[entity.fantasy_ending.ultimate_order_manager]", "  = 0"),
                run("player data merge entity " + uom.m_20148_() + " {NoAI:1b}"));
        // A player target is refused outright as invalid.
        assertEquals(List.of("  [error] commands.fantasy_ending.data_merge.invalid[Dev]", "  = 0"),
                run("player data merge entity " + host.player.m_20148_() + " {NoAI:1b}"));
    }

    @Test
    @SuppressWarnings("unchecked")
    void displayInfoHandsTheTextToTheTargetPlayersClient() throws Exception {
        // The private static infos list is read by reflection and cleared before and after, so
        // entries from other tests cannot disturb the size check.
        Field infos = ChangeInfoHandler.class.getDeclaredField("infos");
        infos.setAccessible(true);
        List<Object> shown = (List<Object>) infos.get(null);
        shown.clear();
        // The command's result is 0, yet the text still reaches the host client's list.
        assertEquals(List.of("  = 0"), run("displayInfo @a \"Hello\""));
        assertEquals(1, shown.size());
        assertTrue(shown.get(0).toString().contains("Hello"), shown.toString());
        shown.clear();
    }

    @Test
    void modifyWindowResizesTheClientWindow() {
        var window = Minecraft.m_91087_().m_91268_();
        int width = window.m_85441_();
        int height = window.m_85442_();
        assertEquals(List.of("  = 0"), run("modifyWindow setWH 300 200"));
        assertEquals(300, window.m_85441_());
        assertEquals(200, window.m_85442_());
        // The original size is restored so later tests see the window as it was.
        window.m_166447_(width, height);
    }

    @Test
    void checkClientDataMakesTheClientReportItsScan() {
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        // The client prints its scan to System.out, so output is captured only around the command
        // and restored in finally even if run throws.
        System.setOut(new PrintStream(captured, true, StandardCharsets.UTF_8));
        List<String> reply;
        try {
            reply = run("checkClientData");
        } finally {
            System.setOut(out);
        }
        assertEquals(List.of("  = 0"), reply);
        String client = captured.toString(StandardCharsets.UTF_8);
        assertTrue(client.contains("Scanning all the custom in level renderers."), client);
        assertTrue(client.contains("StarOfDavidRenderer"), client);
        assertTrue(client.contains("Successfully!"), client);
    }

    @Test
    void skillRenderEnablesARendererByNameAtThePositionAndDisablesItByIndex() {
        // Finds the registered entry whose renderer name equals StarOfDavidRenderer.NAME; its map
        // key is the index that disable fromIndex takes.
        Map.Entry<Integer, TargetRegister.CS> entry = TargetRegister.RegisteredCustomRenderers.entrySet().stream()
                .filter(e -> e.getValue().renderer().name().equals(StarOfDavidRenderer.NAME)).findFirst().orElseThrow();
        ICustomInLevelRenderTask task = (ICustomInLevelRenderTask) entry.getValue().renderer().renderer;

        assertEquals(List.of("  commands.fantasy_ending.skill_render.success[normal:star_of_david]", "  = 0"),
                run("skill_render enable fromName normal:star_of_david 1.5 2.5 3.5"));
        assertTrue(CustomInLevelRendererDispatcher.customParticles.contains(task));
        assertEquals(1.5, task.getX());
        assertEquals(3.5, task.getZ());

        assertEquals(List.of("  commands.fantasy_ending.skill_render.disable.success[normal:star_of_david]", "  = 0"),
                run("skill_render disable fromIndex " + entry.getKey()));
        assertFalse(CustomInLevelRendererDispatcher.customParticles.contains(task));
        assertEquals(0.0, task.getX());
    }

    @Test
    void killAllUomsRemovesEveryBossAndNothingElse() {
        UomWither uom = uom();
        UomWither second = uom();
        StarEntity star = star();
        // Both bosses are removed with reason CHANGED_DIMENSION and are no longer found by UUID,
        // while the star is not removed.
        assertEquals(List.of("  = 0"), run("killAllUoms"));
        assertSame(Entity.RemovalReason.CHANGED_DIMENSION, uom.f_146795_);
        assertNull(host.level.m_8791_(uom.m_20148_()));
        assertNull(host.level.m_8791_(second.m_20148_()));
        assertFalse(star.m_213877_());
    }

    @Test
    void refusedAndMalformedCallsGiveTheirErrorsAndChangeNothing() {
        StarEntity star = star();
        // Run at permission level 0: the call is rejected as an incorrect argument and the star
        // stays.
        List<String> refused = host.run("fantasy_ending entity delete " + star.m_20148_(), 0);
        assertEquals("  [error] Incorrect argument for command", refused.get(0));
        assertEquals("  = 0", refused.get(refused.size() - 1));
        assertFalse(star.m_213877_());

        // A malformed UUID fails during argument parsing; only the first and last lines are
        // checked.
        List<String> badUuid = run("entity delete not-a-uuid");
        assertEquals("  [error] argument.uuid.invalid", badUuid.get(0));
        assertEquals("  = 0", badUuid.get(badUuid.size() - 1));
        // A well-formed UUID that matches no entity gives notfound, with the UUID in the message.
        assertEquals(List.of("  [error] commands.fantasy_ending.entity.notfound[00000000-0000-0000-0000-000000000001]", "  = 0"),
                run("entity delete 00000000-0000-0000-0000-000000000001"));
        // an unknown renderer name is ignored without any message
        assertEquals(List.of("  = 0"), run("skill_render enable fromName foo:bar 0.5 0.5 0.5"));
        assertFalse(star.m_213877_());
    }
}
