/*
 * Exercises the boss entity, its stars, the falling block, the Dream Shadow arrow and the boss's
 * AI goals inside one shared ExampleHost level, with the boss placed near (4000, 100, 4000). Each
 * test snapshots the level's entities in remember(), spawns what it needs through uom(), mob() and
 * player(), and moves time forward either with tick() or by calling a goal's methods directly.
 * cleanUp() then ends any time stop and removes every entity that was not in the snapshot. Static
 * values such as Config flags and CommonProxy.yearDate are changed only inside try blocks whose
 * finally restores the saved value, because every test shares them.
 */
package com.pribenia.uom.common.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pribenia.endinglib.util.time.TimeStopEntityData;
import com.pribenia.endinglib.util.time.TimeStopUtils;
import com.pribenia.uom.Config;
import com.pribenia.uom.client.render.entity.UomChanRenderer;
import com.pribenia.uom.client.render.entity.UomRenderer;
import com.pribenia.uom.common.attribute.ModAttributes;
import com.pribenia.uom.common.damagesource.ModDamageSources;
import com.pribenia.uom.common.entity.boss.uom.UomWither;
import com.pribenia.uom.common.entity.falling.UomFallingBlockEntity;
import com.pribenia.uom.common.entity.goals.LongLookAtPlayerGoal;
import com.pribenia.uom.common.entity.projectile.DreamShadowArrow;
import com.pribenia.uom.common.items.combat.sword.FantasyEndingSword;
import com.pribenia.uom.common.register.ModMobEffects;
import com.pribenia.uom.common.register.TargetRegister;
import com.pribenia.uom.proxy.CommonProxy;
import com.pribenia.uom.util.entity.EntityASMUtil;
import com.pribenia.uom.util.entity.EntityActuallyHurt;

import examplehost.ExampleHost;

import io.redspace.ironsspellbooks.entity.spells.eldritch_blast.EldritchBlastVisualEntity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.EntityHitResult;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class EntityJobsTest {
    /**
     * A Creeper entity type built locally from Creeper::new in the MONSTER category; its instances
     * serve as plain targets and attackers whose health the tests set freely.
     */
    private static final EntityType<Creeper> MOB = EntityType.Builder.<Creeper>m_20704_(Creeper::new, MobCategory.MONSTER).m_20712_("creeper");
    /** Far from the host's player, so the boss's area attacks never reach it. */
    private static final double X = 4000.0, Y = 100.0, Z = 4000.0;
    /**
     * Started once for the whole class in start(), so the level, server and client persist from
     * one test to the next.
     */
    private static ExampleHost host;
    /**
     * Filled anew before each test; JUnit builds a fresh instance per test method, so this set
     * holds only the entities present when that test began.
     */
    private final Set<Entity> before = new HashSet<>();

    @BeforeAll
    static void start() throws Exception {
        host = ExampleHost.start();
    }

    @BeforeEach
    void remember() {
        host.level.m_142646_().m_142273_().forEach(before::add);
    }

    @AfterEach
    void cleanUp() {
        // Ends any time stop a test began, so TimeStopUtils.isTimeStop does not carry true into
        // the next test.
        TimeStopUtils.use(false, null);
        List<Entity> spawned = new ArrayList<>();
        // Only entities missing from the snapshot are collected, so whatever was in the level
        // before the test is left alone.
        host.level.m_142646_().m_142273_().forEach(e -> { if (!before.contains(e)) spawned.add(e); });
        // setRemoved: the boss ignores a plain discard while it is alive
        spawned.forEach(e -> e.m_142467_(Entity.RemovalReason.DISCARDED));
    }

    private static UomWither uom() {
        // The boss is created through its registered type and placed before it is added, so each
        // call yields a new boss at (X, Y, Z).
        UomWither uom = TargetRegister.UOM.get().create(host.level);
        uom.m_6034_(X, Y, Z);
        host.level.m_7967_(uom);
        return uom;
    }

    /** A mob dx blocks east of the boss's spot, with the given max health. */
    private static Creeper mob(double dx, double maxHealth) {
        // The base max health is set first and the health after it, so the mob starts full at the
        // given size, for example 1000 of 1000 for mob(10, 1000).
        Creeper mob = MOB.create(host.level);
        mob.m_21051_(Attributes.f_22276_).setBaseValue(maxHealth);
        mob.m_21153_((float) maxHealth);
        mob.m_6034_(X + dx, Y, Z);
        host.level.m_7967_(mob);
        return mob;
    }

    private static ServerPlayer player(double dx, String name) {
        // Each player gets a random UUID, so several players made in one test never clash; the
        // name shows up in printed chat, as the look test checks with [Looked].
        ServerPlayer player = new ServerPlayer(host.server, host.level, UUID.randomUUID(), name);
        player.m_6034_(X + dx, Y, Z);
        host.level.m_7967_(player);
        return player;
    }

    private static DamageSource generic() {
        return host.level.m_269111_().m_269264_();
    }

    /** One level tick. */
    private static void tick() {
        // Runs the level's m_8793_ once with a supplier that always answers true; tests count
        // these calls to reach exact tick numbers such as the boss's 14th tick.
        host.level.m_8793_(() -> true);
    }

    /** Writes the boss's health straight into its slot, past its damage rules. */
    private static void forceHealth(LivingEntity living, float health) {
        // The amount is the current health minus the goal, for example 330.0 - 250.0 = 80.0,
        // passed with the flag true; every caller here asks for a value below the current health.
        new EntityActuallyHurt(living).actuallyHurt(generic(), living.m_21223_() - health, true);
    }

    /** Lets the next hit through: the boss's 5-tick window and the vanilla invulnerability. */
    private static void nextHit(UomWither uom) {
        // Tests call this between two hits in the same tick; without it the second m_6469_ returns
        // false and the health does not move.
        uom.customInvulnerableTime = 0;
        uom.f_19802_ = 0;
    }

    /** The entities added since the test began that are still there and pass the filter. */
    private List<Entity> spawnedBy(Predicate<Entity> filter) {
        List<Entity> found = new ArrayList<>();
        // Removed entities are skipped, so a star that has already exploded, for example, is not
        // counted.
        host.level.m_142646_().m_142273_().forEach(e -> { if (!before.contains(e) && filter.test(e) && !e.m_213877_()) found.add(e); });
        return found;
    }

    /** The stand-in has no duration getter. */
    private static int duration(MobEffectInstance effect) {
        try {
            // Read by reflection from the field named duration; a missing field or an access
            // failure becomes an AssertionError, so the test fails instead of throwing a checked
            // exception.
            Field duration = MobEffectInstance.class.getDeclaredField("duration");
            duration.setAccessible(true);
            return duration.getInt(effect);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    // ---- E. Entities ----

    @Test
    void theBossMaxHealthGrowsWithTheDifficultyIsFullOnTheSpecialDayAndTheBossTakesNoEffects() throws Exception {
        // yearDate is a static int on CommonProxy and sd_uom a static config flag; both are saved
        // here and put back in finally, since later boss tests read them too.
        Field yearDate = CommonProxy.class.getDeclaredField("yearDate");
        yearDate.setAccessible(true);
        int day = yearDate.getInt(null);
        boolean specialDay = Config.Common.sd_uom;
        try {
            // The boss is created only after yearDate is set to 101, because the first check reads
            // the maximum it spawns with.
            yearDate.setInt(null, 101);
            UomWither uom = uom();
            // normal difficulty (id 2): 300 + 2² × 300 / 39.99, and it spawns at full health
            assertEquals(300.0F + 4.0F * (300.0F / 39.99F), uom.m_21233_(), 1.0E-3F);
            assertEquals(uom.m_21233_(), uom.m_21223_(), 1.0E-3F);
            // The maximum is read again on the same boss after both values change, so it follows
            // them rather than being fixed at spawn: with 1215 and sd_uom true it is exactly 4936.
            yearDate.setInt(null, 1215);
            Config.Common.sd_uom = true;
            assertEquals(4936.0F, uom.m_21233_());
            // An f_19597_ effect at amplifier 1 for 100 ticks is offered; the boss must refuse it
            // and end with no active effects at all.
            uom.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 1));
            assertFalse(uom.m_21023_(MobEffects.f_19597_));
            assertTrue(uom.m_21220_().isEmpty());
        } finally {
            yearDate.setInt(null, day);
            Config.Common.sd_uom = specialDay;
        }
    }

    /** The boss keeps its own attribute values; the mod's attributes are added at their defaults only where missing. */
    @Test
    void theSpawnedBossReadsItsOwnAttributeValues() {
        UomWither uom = uom();
        // Read on a freshly spawned boss before any tick, so these are the values it carries from
        // creation; the two resistances use a 1e-9 tolerance for double rounding.
        assertEquals(2.0, uom.m_21133_(ModAttributes.getDsDamage()));
        assertEquals(1.3, uom.m_21133_(ModAttributes.getDsDamageResistance()), 1.0E-9);
        assertEquals(1.9, uom.m_21133_(ModAttributes.getVoidDamageResistance()), 1.0E-9);
    }

    @Test
    void theBossIsFrozenForItsFirstTicksThenRegeneratesAndItsHealthDeltaDecays() {
        UomWither uom = uom();
        // Health 250 is far below the maximum, so regeneration has room, and the delta starts at
        // -5 so its decay toward zero can be counted.
        forceHealth(uom, 250.0F);
        EntityASMUtil.setHealthDelta(uom, -5.0F);
        // Ticks 1 to 4 must leave the health at exactly 250.
        for (int i = 0; i < 4; i++) {
            tick();
        }
        assertEquals(250.0F, uom.m_21223_(), 1.0E-4F, "frozen while spawning");
        // The fifth tick is the first that regenerates.
        tick();
        // unpowered regeneration: 0.08 per tick
        assertEquals(250.08F, uom.m_21223_(), 1.0E-4F);
        // Nine more ticks make 14 in all, ten of them regenerating: 250 + 10 × 0.08 = 250.8, and
        // the delta has crossed one 10-tick step, from -5 to -4.
        for (int i = 0; i < 9; i++) {
            tick();
        }
        // every 10 ticks the delta moves 1 toward zero
        assertEquals(14, uom.f_19797_);
        assertEquals(-4.0F, EntityASMUtil.getHealthDelta(uom), 1.0E-4F);
        assertEquals(250.0F + 10 * 0.08F, uom.m_21223_(), 1.0E-3F);
    }

    /** The attacker with the biggest hit becomes the target; creative players are dropped. */
    @Test
    void theAttackerWithTheBiggestHitBecomesTheBossTargetUnlessItIsACreativePlayer() {
        UomWither uom = uom();
        Creeper first = mob(3, 20);
        Creeper second = mob(-3, 20);
        // Each hit comes from a different mob through causeDeathDsDamage and the largest amount so
        // far decides the target: 10 picks first, 8 from second does not displace it, 12 does.
        uom.m_6469_(ModDamageSources.causeDeathDsDamage(first), 10.0F);
        assertSame(first, uom.m_5448_());
        nextHit(uom);
        uom.m_6469_(ModDamageSources.causeDeathDsDamage(second), 8.0F);
        assertSame(first, uom.m_5448_(), "a smaller hit does not take over");
        nextHit(uom);
        uom.m_6469_(ModDamageSources.causeDeathDsDamage(second), 12.0F);
        assertSame(second, uom.m_5448_());

        // The creative player's hit of 20 is larger than any before; five boss ticks give the boss
        // time to drop it, leaving best target id -1 and no target.
        ServerPlayer creative = player(5, "Creative");
        creative.gameMode.changeGameModeForPlayer(GameType.CREATIVE);
        nextHit(uom);
        uom.m_6469_(ModDamageSources.causeDeathDsDamage(creative), 20.0F);
        for (int i = 0; i < 5; i++) {
            uom.m_8119_();
        }
        assertEquals(-1, uom.getBestTargetId());
        assertEquals(null, uom.m_5448_());
    }

    /** A hit through m_6469_ and m_6475_ lands through actuallyHurt0, cut by the boss's health rules. */
    @Test
    void aHitOnTheBossLosesFortyPercentOfItsDamageCappedPerWriteThenOpensAFiveTickWindow() {
        UomWither uom = uom();
        float max = uom.m_21233_();
        // At full health a hit of 10 lowers the health by 4.
        assertTrue(uom.m_6469_(generic(), 10.0F));
        assertEquals(max - 4.0F, uom.m_21223_(), 1.0E-3F);
        // Only the vanilla counter is cleared here; the boss's own 5-tick window still stands, so
        // the second hit returns false and the health stays put.
        uom.f_19802_ = 0;
        assertFalse(uom.m_6469_(generic(), 10.0F), "within the 5-tick window");
        assertEquals(max - 4.0F, uom.m_21223_(), 1.0E-3F);

        // 40 % of 1000 is far over the cap, 35 at full health down to 14 at zero
        nextHit(uom);
        float health = uom.m_21223_();
        // With health ≈ max - 4 and max ≈ 330.008, 1 - health / max ≈ 0.0121, times 21 ≈ 0.254, so
        // the cap is ≈ 34.75 and the 1000 hit removes just that.
        float cap = 35.0F - (1.0F - health / max) * 35.0F * 0.6F;
        uom.m_6469_(generic(), 1000.0F);
        assertEquals(health - cap, uom.m_21223_(), 1.0E-3F);

        // fire, fall and f_268450_ do nothing
        health = uom.m_21223_();
        // Each of the three types is tried after nextHit, so a false result comes from the type
        // and not from the window; the health is compared once after all three.
        for (var type : List.of(DamageTypes.f_268468_, DamageTypes.f_268671_, DamageTypes.f_268450_)) {
            nextHit(uom);
            assertFalse(uom.m_6469_(host.level.m_269111_().source(type), 10.0F), type.toString());
        }
        assertEquals(health, uom.m_21223_());
    }

    /** The emergency time stop. */
    @Test
    void aHitThatWouldLeaveTheBossAtTwoOrLessHoldsItAtTwoAndStopsTime() {
        UomWither uom = uom();
        uom.m_6710_(mob(5, 20));
        // From health 4 a hit of 20 would go far below 2; the boss is held at 2, time stops with a
        // count of 180 and the time-stop goal's attackTime becomes 480, while the final skill does
        // not start.
        forceHealth(uom, 4.0F);
        uom.m_6469_(generic(), 20.0F);
        assertEquals(2.0F, uom.m_21223_());
        assertTrue(TimeStopUtils.isTimeStop);
        assertEquals(180, TimeStopEntityData.getTimeStopCount(uom));
        assertEquals(480, uom.timeStopSkillGoal.attackTime);
        assertFalse(uom.finalSkillComing());
    }

    @Test
    void aHitThatDropsTheBossToHalfHealthPlusFiftyStartsPhaseTwoWhereHitsAreCutAndReflected() {
        UomWither uom = uom();
        // With max ≈ 330.008 the threshold is ≈ 165.004 + 50 = 215.004; starting 5 above it, a hit
        // of 20 removes 8 and leaves the health 3 below, which turns both m_7090_ and
        // isSecondPhase() true.
        float threshold = uom.m_21233_() / 2.0F + 50.0F;
        forceHealth(uom, threshold + 5.0F);
        assertFalse(uom.m_7090_());
        uom.m_6469_(generic(), 20.0F);
        assertEquals(threshold - 3.0F, uom.m_21223_(), 1.0E-3F);
        assertTrue(uom.m_7090_());
        assertTrue(uom.isSecondPhase());

        // powered: ×0.6, and the attacker gets 30 % of that back; the boss's 35 armor takes 80 % of a mob's hit
        Creeper attacker = mob(3, 20);
        nextHit(uom);
        float health = uom.m_21223_();
        uom.m_6469_(attacker.m_269291_().m_269333_(attacker), 10.0F);
        // 10 × 0.6 = 6 after the powered cut, 40 % of that is 2.4, and the armor leaves 20 %: 0.48
        // is lost, while the attacker loses 30 % of 6 = 1.8.
        assertEquals(health - 6.0F * 0.4F * 0.2F, uom.m_21223_(), 1.0E-3F);
        assertEquals(20.0F - 1.8F, attacker.m_21223_(), 1.0E-3F);
    }

    @Test
    void atZeroHealthTheBossRunsItsFinalSkillOnItsSurroundingsThenDiesDroppingTheFantasyEndingSword() {
        UomWither uom = uom();
        // The bystander stands 20 blocks east with 1000 health, inside the 28.6-block reach the
        // countdown has at 1450; the five ticks carry the boss past its frozen spawn ticks.
        Creeper bystander = mob(20, 1000);
        for (int i = 0; i < 5; i++) {
            tick();
        }
        // From health 1 the hit of 10 would go below zero; the boss stays at 0.3999 and starts its
        // final skill instead of dying.
        forceHealth(uom, 1.0F);
        uom.m_6469_(generic(), 10.0F);
        assertTrue(uom.finalSkillComing());
        assertEquals(0.3999F, uom.m_21223_());
        uom.m_146870_();
        assertFalse(uom.m_213877_(), "a discard is refused during the final skill");

        // the countdown runs from 1860; from 1460 on everything around is hit, in a reach that
        // grows to 120 blocks (28.6 at 1450). The stand-in level has no ground, so the powered
        // boss would sink through 400 idle ticks: they are skipped.
        tick();
        assertEquals(1859, uom.getFinallyDeathTime());
        // After this tick the countdown reads 1450, inside the stretch from 1460 down where the
        // surroundings are hit, so the bystander gets BAN_HEALING at amplifier 6, a negative
        // health delta and lost health.
        uom.setFinallyDeathTime(1451);
        tick();
        assertTrue(bystander.m_21023_(ModMobEffects.BAN_HEALING.get()));
        assertEquals(6, bystander.m_21124_(ModMobEffects.BAN_HEALING.get()).m_19564_());
        assertTrue(EntityASMUtil.getHealthDelta(bystander) < 0.0F);
        assertTrue(bystander.m_21223_() < 1000.0F);

        // Setting 1 makes the next tick end the countdown: the boss is removed as KILLED and
        // exactly one FantasyEndingSword drops, with a KillsCount tag from 1200 to 4199.
        uom.setFinallyDeathTime(1);
        tick();
        assertSame(Entity.RemovalReason.KILLED, uom.f_146795_);
        List<Entity> swords = spawnedBy(e -> e instanceof ItemEntity item && item.m_32055_().m_41720_() instanceof FantasyEndingSword);
        assertEquals(1, swords.size());
        int kills = ((ItemEntity) swords.get(0)).m_32055_().m_41784_().m_128451_("KillsCount");
        assertTrue(kills >= 1200 && kills < 4200, String.valueOf(kills));
    }

    @Test
    void aStarHitDealsPowerTimesMultiplierAsDreamShadowDamageWithersItsTargetAndBreaksBlocksAround() {
        boolean explosion = Config.Common.star_explosion;
        // star_explosion is a static flag; it is switched on for the block checks and restored in
        // finally.
        Config.Common.star_explosion = true;
        try {
            Creeper owner = mob(-10, 20);
            Creeper target = mob(0, 100);
            // The block at X + 1 lies within the radius-3 explosion and must be air afterwards.
            BlockPos block = BlockPos.m_274561_(X + 1, Y, Z);
            host.level.m_46597_(block, Blocks.f_50493_.m_49966_());
            StarEntity star = new StarEntity(host.level, owner, 1, 0, 0);
            star.m_6034_(X, Y, Z);
            // power 20 also gives the explosion a radius of 3
            star.setPower(20.0F);
            star.setDamageMultiplier(0.5F);
            host.level.m_7967_(star);
            // The hit is fed in directly as an EntityHitResult, so no flight or collision is
            // involved: 20 × 0.5 = 10 damage takes the target from 100 to 90.
            star.m_6532_(new EntityHitResult(target));
            assertEquals(90.0F, target.m_21223_(), 1.0E-3F);
            // normal difficulty: Wither for 200 ticks
            assertEquals(200, duration(target.m_21124_(MobEffects.f_19615_)));
            assertTrue(star.m_213877_());
            assertTrue(host.level.m_8055_(block).m_60795_(), "the star's explosion breaks blocks");

            // a star of the boss lands half the boss's attack damage through actuallyHurt
            UomWither uom = uom();
            Creeper other = mob(30, 100);
            StarEntity bossStar = new StarEntity(host.level, uom, 1, 0, 0);
            bossStar.m_6034_(X + 30, Y, Z);
            host.level.m_7967_(bossStar);
            // The boss-owned star gets no setPower or setDamageMultiplier call; the expected loss
            // is 38 / 2 / 2 = 9.5, leaving 90.5.
            bossStar.m_6532_(new EntityHitResult(other));
            assertEquals(100.0F - 38.0F / 2.0F / 2.0F, other.m_21223_(), 1.0E-3F);

            // a star lives 100 ticks
            StarEntity old = new StarEntity(host.level, owner, 1, 0, 0);
            host.level.m_7967_(old);
            // tickCount is pushed past 100 so a single tick of the star removes it.
            old.f_19797_ = 101;
            old.m_8119_();
            assertTrue(old.m_213877_());

            // a star fired at a wall meets it in flight and explodes there
            BlockPos wall = BlockPos.m_274561_(X + 62, Y, Z);
            host.level.m_46597_(wall, Blocks.f_50493_.m_49966_());
            // Built with 1, 0, 0 at X + 60, the star gets at most 20 level ticks, stopping early
            // once it is removed; the wall two blocks east must then be air.
            StarEntity fired = new StarEntity(host.level, owner, 1, 0, 0);
            fired.m_6034_(X + 60, Y, Z);
            host.level.m_7967_(fired);
            for (int i = 0; i < 20 && !fired.m_213877_(); i++) {
                tick();
            }
            assertTrue(fired.m_213877_());
            assertTrue(host.level.m_8055_(wall).m_60795_(), "the wall is blown away");
        } finally {
            Config.Common.star_explosion = explosion;
        }
    }

    @Test
    void aSummonedUomFallingBlockFallsAndIsGoneAfterThreeHundredLevelTicks() {
        // The entity comes from the summon command run through the host with the argument 4, and
        // is taken as the first new UomFallingBlockEntity found by spawnedBy.
        host.run("summon fantasy_ending:falling_block " + X + " " + Y + " " + Z, 4);
        UomFallingBlockEntity block = (UomFallingBlockEntity) spawnedBy(e -> e instanceof UomFallingBlockEntity).get(0);
        // After 300 ticks it has fallen below its start and still exists; the 301st tick removes
        // it.
        for (int i = 0; i < 300; i++) {
            tick();
        }
        assertTrue(block.m_20186_() < Y);
        assertFalse(block.m_213877_());
        tick();
        assertTrue(block.m_213877_());
    }

    /** The renderer follows the chan-mode setting. */
    @Test
    void aBossMadeOnTheClientPutsTheRendererOfTheChanModeSettingInPlace() {
        boolean chanMode = Config.Client.uom_chan_mode;
        // The dispatcher's renderer map is kept as a reference and set back in finally, so
        // whatever the two creations put in place does not outlive the test; the chan-mode flag is
        // restored too.
        EntityRenderDispatcher dispatcher = Minecraft.m_91087_().m_91290_();
        Map<EntityType<?>, EntityRenderer<?>> renderers = dispatcher.f_114362_;
        try {
            Config.Client.uom_chan_mode = false;
            // Creating the boss on the client level is what puts the renderer in place; the map is
            // read right after each creation, under the flag value set just before it.
            TargetRegister.UOM.get().create(Minecraft.m_91087_().f_91073_);
            assertInstanceOf(UomRenderer.class, dispatcher.f_114362_.get(TargetRegister.UOM.get()));
            Config.Client.uom_chan_mode = true;
            TargetRegister.UOM.get().create(Minecraft.m_91087_().f_91073_);
            assertInstanceOf(UomChanRenderer.class, dispatcher.f_114362_.get(TargetRegister.UOM.get()));
        } finally {
            Config.Client.uom_chan_mode = chanMode;
            dispatcher.f_114362_ = renderers;
        }
    }

    /** The Dream Shadow arrow's area hit. */
    @Test
    void aDreamShadowArrowHitDamagesAndPushesTheLivingAroundIt() throws Exception {
        Creeper shooter = mob(-20, 20);
        Creeper target = mob(0, 100);
        Creeper near = mob(4, 100);
        DreamShadowArrow arrow = new DreamShadowArrow(host.level, shooter);
        arrow.m_6034_(X, Y, Z);
        host.level.m_7967_(arrow);
        // m_5790_ cannot be called from here, so it is looked up on DreamShadowArrow and invoked
        // by reflection with a hit on the target at X.
        Method own = DreamShadowArrow.class.getDeclaredMethod("m_5790_", EntityHitResult.class);
        own.setAccessible(true);
        own.invoke(arrow, new EntityHitResult(target));
        // The mob 4 blocks east of the hit loses from 13 to under 19 and moves east, away from the
        // arrow; the shooter 20 blocks west keeps its full 20.
        float lost = 100.0F - near.m_21223_();
        assertTrue(lost >= 13.0F && lost < 19.0F, String.valueOf(lost));
        assertTrue(near.m_20184_().f_82479_ > 0.0, "pushed away from the arrow");
        assertEquals(20.0F, shooter.m_21223_(), "the shooter is spared");
    }

    // ---- F. AI goals ----

    @Test
    void theStarMagicGoalStartsItsAnimationAndFiresAStarAtTheTarget() {
        UomWither uom = uom();
        Creeper target = mob(10, 1000);
        uom.m_6710_(target);
        // The goal is driven by hand: m_8036_ must accept the target, then m_8037_ runs up to 41
        // times, stopping as soon as a star exists.
        var goal = uom.starMagicAttackGoal;
        assertTrue(goal.m_8036_());
        for (int i = 0; i < 41 && spawnedBy(e -> e instanceof StarEntity).isEmpty(); i++) {
            goal.m_8037_();
        }
        // Animation id 0 marks this goal; the owner of the single star, read back by m_19749_,
        // must be the boss.
        assertEquals(0, uom.getGoalAnimID());
        List<Entity> stars = spawnedBy(e -> e instanceof StarEntity);
        assertEquals(1, stars.size());
        assertSame(uom, ((StarEntity) stars.get(0)).m_19749_());
    }

    @Test
    void theMultiStarGoalFiresOneStarPerTickAtTheTargetDuringABurst() {
        UomWither uom = uom();
        Creeper target = mob(12, 1000);
        uom.m_6710_(target);
        var goal = uom.multiStarAttackGoal;
        assertTrue(goal.m_8036_());
        // Up to 300 calls wait for multiStarAttackTime to leave 0; once the burst starts it equals
        // multiStarAttackDuration and the animation id is 1.
        for (int i = 0; i < 300 && uom.multiStarAttackTime == 0; i++) {
            goal.m_8037_();
        }
        assertEquals(1, uom.getGoalAnimID());
        assertEquals(uom.multiStarAttackDuration, uom.multiStarAttackTime);
        // Three more calls, three stars: each aims at the target's entity id and carries the 0.2
        // damage multiplier.
        for (int i = 0; i < 3; i++) {
            goal.m_8037_();
        }
        List<Entity> stars = spawnedBy(e -> e instanceof StarEntity);
        assertEquals(3, stars.size());
        for (Entity star : stars) {
            assertEquals(target.m_19879_(), ((StarEntity) star).getTargetId());
            assertEquals(0.2F, ((StarEntity) star).getDamageMultiplier());
        }
    }

    @Test
    void theSplashGoalOfAPoweredBossStrikesAPlayerTargetAndCutsItsHealthDelta() {
        UomWither uom = uom();
        // Health 100 is below the boss's half maximum plus 50 (≈ 215), the point where the
        // phase-two test shows the boss turning powered.
        forceHealth(uom, 100.0F);
        ServerPlayer target = player(10, "Target");
        // A maximum of 1000 makes the expected delta a round -(5 + 10) = -15.
        target.m_21051_(Attributes.f_22276_).setBaseValue(1000.0);
        target.m_21153_(1000.0F);
        uom.m_6710_(target);
        var goal = uom.splashAttackGoal;
        assertTrue(goal.m_8036_());
        // The loop stops at the first call that costs the target health, or after 101 calls.
        for (int i = 0; i < 101 && target.m_21223_() == 1000.0F; i++) {
            goal.m_8037_();
        }
        assertTrue(target.m_21223_() < 1000.0F);
        // −(5 + 1 % of max health) for a player
        assertEquals(-15.0F, EntityASMUtil.getHealthDelta(target), 1.0E-3F);
    }

    @Test
    void theEldritchBeamGoalHitsTheTargetWithBeamsAndCutsItsHealthDelta() {
        UomWither uom = uom();
        Creeper target = mob(10, 1000);
        uom.m_6710_(target);
        var goal = uom.eldBeamAttackGoal;
        assertTrue(goal.m_8036_());
        // eldBeamAttackTime leaves 0 when the volley starts and is then 40, with animation id 2;
        // one further call fires the first beam and leaves one EldritchBlastVisualEntity.
        for (int i = 0; i < 351 && uom.eldBeamAttackTime == 0; i++) {
            goal.m_8037_();
        }
        assertEquals(2, uom.getGoalAnimID());
        assertEquals(40, uom.eldBeamAttackTime);
        goal.m_8037_();
        assertEquals(1, spawnedBy(e -> e instanceof EldritchBlastVisualEntity).size());
        // 8 + 2 % + 0..4 through applyDamage, then 6..10 through actuallyHurt
        float lost = 1000.0F - target.m_21223_();
        // For a 1000-health target the first part is 8 + 20 + 0..4 = 28..32, the same range the
        // delta must fall in; the second part adds 6..10, so the total loss is 34..42.
        assertTrue(lost >= 34.0F && lost <= 42.0F, String.valueOf(lost));
        float delta = EntityASMUtil.getHealthDelta(target);
        assertTrue(delta <= -28.0F && delta >= -32.0F, String.valueOf(delta));
        // the held target dies mid-volley while the boss has no other target: the volley goes on
        target.m_21153_(0.0F);
        uom.m_6710_(null);
        uom.setBestTargetId(-1);
        goal.m_8037_();
        assertEquals(2, spawnedBy(e -> e instanceof EldritchBlastVisualEntity).size());
    }

    @Test
    void theDreamShadowBeamGoalHurtsSlowsAndPoisonsTheTarget() {
        UomWither uom = uom();
        Creeper target = mob(10, 100);
        uom.m_6710_(target);
        var goal = uom.dreamShadowBeamGoal;
        assertTrue(goal.m_8036_());
        // Calls stop once the target has lost health; it must have lost from 10 to under 15 and
        // carry the two effects at amplifiers 4 and 3, lasting 40 and 100 ticks.
        for (int i = 0; i < 101 && target.m_21223_() == 100.0F; i++) {
            goal.m_8037_();
        }
        float lost = 100.0F - target.m_21223_();
        assertTrue(lost >= 10.0F && lost < 15.0F, String.valueOf(lost));
        MobEffectInstance slowness = target.m_21124_(MobEffects.f_19597_);
        MobEffectInstance poison = target.m_21124_(MobEffects.f_19614_);
        assertEquals(4, slowness.m_19564_());
        assertEquals(40, duration(slowness));
        assertEquals(3, poison.m_19564_());
        assertEquals(100, duration(poison));
    }

    @Test
    void theTimeStopGoalStopsTimeAgainstAStrongTargetButIgnoresAWeakOne() {
        UomWither uom = uom();
        // The 10-health mob fails the goal's check; the 100-health mob passes it.
        uom.m_6710_(mob(10, 10));
        var goal = uom.timeStopSkillGoal;
        assertFalse(goal.m_8036_(), "max health under 20");
        uom.m_6710_(mob(-10, 100));
        assertTrue(goal.m_8036_());
        // Up to 721 calls until time stops; the stop count is then 180 and the boss itself may
        // still move.
        for (int i = 0; i < 721 && !TimeStopUtils.isTimeStop; i++) {
            goal.m_8037_();
        }
        assertTrue(TimeStopUtils.isTimeStop);
        assertEquals(180, TimeStopEntityData.getTimeStopCount(uom));
        assertTrue(TimeStopUtils.canMove(uom));
    }

    @Test
    void theBossLooksLongAtAPlayerAndSpeaksToItAndTiltsItsHeadAtACreativeOne() {
        UomWither uom = uom();
        ServerPlayer player = player(10, "Looked");
        // Made here with range 32 and 1.0 and started by hand; m_8036_ finds the player 10 blocks
        // away.
        LongLookAtPlayerGoal look = new LongLookAtPlayerGoal(uom, Player.class, 32.0F, 1.0F);
        assertTrue(look.m_8036_());
        look.m_8056_();
        // The look time starts from 130 to 169.
        assertTrue(look.getLookTime() >= 130 && look.getLookTime() < 170);
        // System.out is swapped for a buffer while the goal ticks, because what the boss says is
        // checked in the printed text; the original stream is put back in finally.
        PrintStream out = System.out;
        ByteArrayOutputStream said = new ByteArrayOutputStream();
        System.setOut(new PrintStream(said, true, StandardCharsets.UTF_8));
        try {
            // The goal is ticked until its look time falls to 99 or below; the buffer must then
            // hold the player's name and the say_ translation key.
            while (look.getLookTime() > 99) {
                look.m_8037_();
            }
        } finally {
            System.setOut(out);
        }
        assertEquals(player.m_19879_(), uom.getLookAt());
        assertTrue(said.toString(StandardCharsets.UTF_8).contains("[Looked] <entity.fantasy_ending.ultimate_order_manager> entity.fantasy_ending.ultimate_order_manager.say_"), said.toString(StandardCharsets.UTF_8));
        // Stopping the goal sets the look target back to -1.
        look.m_8041_();
        assertEquals(-1, uom.getLookAt());

        ServerPlayer creative = player(2, "Creative");
        creative.gameMode.changeGameModeForPlayer(GameType.CREATIVE);
        // The creative player stands 2 blocks away, within the 4.0 given to ChanBegGoal; one start
        // and one tick make the boss interested and looking at that player.
        UomWither.ChanBegGoal beg = new UomWither.ChanBegGoal(uom, 4.0F);
        assertTrue(beg.m_8036_());
        beg.m_8056_();
        beg.m_8037_();
        assertTrue(uom.isInterested());
        assertEquals(creative.m_19879_(), uom.getLookAt());
    }

    /** The block state is saved by name and read back, not taken from the level. */
    @Test
    void aLoadedUomFallingBlockKeepsItsSavedBlockState() {
        // The block at the origin is checked to be air first; loaded must still end with exactly
        // the state saved from saved.
        assertTrue(host.level.m_8055_(BlockPos.f_121853_).m_60795_());
        UomFallingBlockEntity saved = new UomFallingBlockEntity(host.level, X, Y, Z, Blocks.f_50093_.m_49966_(), 20);
        UomFallingBlockEntity loaded = new UomFallingBlockEntity(TargetRegister.UOM_FALLING_BLOCK.get(), host.level);
        // The round trip goes through a new CompoundTag: saved writes into it and loaded reads
        // from it.
        loaded.m_20258_(saved.m_20240_(new CompoundTag()));
        assertSame(Blocks.f_50093_.m_49966_(), loaded.getBlock());
    }

    /** The boss counts its goal animation down each tick and clears it after the attack. */
    @Test
    void theBossesGoalAnimationEndsAfterItsAttack() {
        UomWither uom = uom();
        uom.m_6710_(mob(10, 1000));
        int ticks = 0;
        // Level ticks run for up to 200 until some attack sets an animation id, then up to 400 in
        // all until it drops back to -1; both loops share the ticks counter.
        while (uom.getGoalAnimID() == -1 && ticks++ < 200) {
            host.level.m_8793_(() -> true);
        }
        assertTrue(uom.getGoalAnimID() > -1, "an attack started its animation");
        while (uom.getGoalAnimID() > -1 && ticks++ < 400) {
            host.level.m_8793_(() -> true);
        }
        assertEquals(-1, uom.getGoalAnimID());
    }
}
