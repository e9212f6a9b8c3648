/*
 * Exercises the mod's spells, mob effects, enchantments, attributes and damage sources against one
 * host level that is started once for the whole class. Each test builds Creepers or extra
 * ServerPlayers in that level. It then casts spells through the registered spell instances or
 * deals damage directly, and checks health, spawned entities, effects or recorded hook calls. A
 * snapshot of entities taken before each test lets spawned() find only new ones and lets cleanUp()
 * remove them, after first ending any time stop. Two probe enchantments are registered once and
 * shared by every test, so a test clears their call lists before relying on them.
 */
package com.pribenia.uom.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pribenia.uom.auto.AutoRegisterManager;
import com.pribenia.uom.common.attribute.ModAttributes;
import com.pribenia.uom.common.damagesource.ModDamageSources;
import com.pribenia.uom.common.enchantment.base.ArmorEnchantment;
import com.pribenia.uom.common.enchantment.base.WeaponEnchantment;
import com.pribenia.uom.common.entity.StarEntity;
import com.pribenia.uom.common.register.ModMobEffects;
import com.pribenia.uom.common.spells.fantasy.attack.MultiStarArrowSpell;
import com.pribenia.uom.common.spells.fantasy.attack.MultipleEldritchBlastSpell;
import com.pribenia.uom.common.spells.fantasy.attack.StarArrowSpell;
import com.pribenia.uom.common.spells.fantasy.self.HealthReverseSpell;
import com.pribenia.uom.common.spells.fantasy.self.TimeStopSpell;
import com.pribenia.uom.event.entity.AttackEntityEvent;
import com.pribenia.uom.util.entity.EntityASMUtil;

import com.pribenia.endinglib.util.time.TimeStopUtils;

import examplehost.ExampleHost;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.capabilities.magic.TargetEntityCastData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Spells (G), mob effects (H), enchantments (I), attributes and damage types (J).
 */
class MagicJobsTest {
    /**
     * Entity type that mob() instantiates; tests count on the 20 health that mob() documents, e.g.
     * 20 − 6 = 14 after a 6-point hit.
     */
    private static final EntityType<Creeper> MOB = EntityType.Builder.<Creeper>m_20704_(Creeper::new, MobCategory.MONSTER).m_20712_("creeper");
    /**
     * Tag the twisted soul reflect puts on the attacker; the reflect test checks that it is gone
     * from the attacker's tags once the hit is over.
     */
    private static final String TWISTED_TAG = "temp$TwistedSoulEnchantTag";
    private static ExampleHost host;
    private static ProbeArmor probeArmor;
    private static ProbeWeapon probeWeapon;
    /**
     * Entities present when the current test began; spawned() and cleanUp() treat anything outside
     * this set as made by the test.
     */
    private Set<Entity> before;

    /** Records the hooks the enchantment framework calls. */
    static class ProbeArmor extends ArmorEnchantment {
        /**
         * Hook calls as formatted strings in call order; this probe is a shared static, so tests
         * clear the list before acting.
         */
        final List<String> calls = new ArrayList<>();

        ProbeArmor() {
            super(Rarity.COMMON, EnchantmentCategory.ARMOR, ARMOR_SLOTS);
        }

        @Override
        public void tick(LivingEntity living, int level) {
            calls.add("tick " + level);
        }

        @Override
        public void livingDamage(LivingDamageEvent event, @Nullable Entity source, ItemStack stack, int level) {
            // Logs the level and the UUID of the source entity, or null when the damage has no
            // source entity.
            calls.add("damage " + level + " by " + (source == null ? null : source.m_20148_()));
        }
    }

    /**
     * Main-hand weapon probe that records damage dealt through it with the victim's UUID, and a
     * player's pre-attack with the target's UUID, so tests can check that both hooks fire and in
     * which order.
     */
    static class ProbeWeapon extends WeaponEnchantment {
        final List<String> calls = new ArrayList<>();

        ProbeWeapon() {
            super(Rarity.COMMON, EquipmentSlot.MAINHAND);
        }

        @Override
        public void livingDamage(LivingDamageEvent event, @Nullable LivingEntity attacker, ItemStack stack, int level) {
            calls.add("damage " + level + " of " + event.getEntity().m_20148_());
        }

        @Override
        public void prePlayerAttack(AttackEntityEvent.Pre event, Player player, ItemStack stack, int level) {
            calls.add("pre " + level + " on " + event.getTarget().m_20148_());
        }
    }

    @BeforeAll
    static void start() throws Exception {
        // One host for the class; every test shares its server, level and player.
        host = ExampleHost.start();
        probeArmor = new ProbeArmor();
        probeWeapon = new ProbeWeapon();
        // Both probes are registered once here, and tests only enchant items with these same
        // instances.
        ForgeRegistries.ENCHANTMENTS.register(new ResourceLocation("jt_magic", "probe_armor"), probeArmor);
        ForgeRegistries.ENCHANTMENTS.register(new ResourceLocation("jt_magic", "probe_weapon"), probeWeapon);
    }

    @BeforeEach
    void snapshot() {
        // Rebuilt before every test, so the diff covers only that test's spawns.
        before = new HashSet<>();
        host.level.m_142646_().m_142273_().forEach(before::add);
    }

    @AfterEach
    void cleanUp() {
        // Ends any time stop a test left running, before its entities are removed.
        TimeStopUtils.use(false, null);
        // New entities are collected first and removed afterwards, so the entity collection is not
        // changed while it is being iterated.
        List<Entity> added = new ArrayList<>();
        host.level.m_142646_().m_142273_().forEach(e -> { if (!before.contains(e)) added.add(e); });
        added.forEach(Entity::m_146870_);
    }

    /** A 20-health mob added to the host's level. */
    private static Creeper mob() {
        Creeper mob = MOB.create(host.level);
        mob.m_6034_(host.player.m_20185_() + 2, host.player.m_20186_(), host.player.m_20189_());
        host.level.m_7967_(mob);
        return mob;
    }

    /** A second player in the host's level (players carry the mod's attributes). */
    private static ServerPlayer player(String name) {
        // A random UUID keeps players made in the same test, or left from earlier ones, from
        // clashing; the name only labels the player.
        ServerPlayer player = new ServerPlayer(host.server, host.level, UUID.randomUUID(), name);
        host.level.m_7967_(player);
        return player;
    }

    /**
     * Returns entities of the given type that exist now but were not in the before snapshot; tests
     * index the result only when a single match is expected.
     */
    private <T extends Entity> List<T> spawned(Class<T> type) {
        List<T> found = new ArrayList<>();
        host.level.m_142646_().m_142273_().forEach(e -> { if (!before.contains(e) && type.isInstance(e)) found.add(type.cast(e)); });
        return found;
    }

    /**
     * Casts the registered instance of the spell class as if from a spellbook, with the caster's
     * own MagicData; a test that needs extra cast data builds the MagicData itself, as the
     * eldritch blast test does.
     */
    private static void cast(Class<? extends AbstractSpell> spell, int level, LivingEntity caster) {
        AutoRegisterManager.INSTANCE().spell.get(spell).onCast(host.level, level, caster, CastSource.SPELLBOOK, MagicData.getPlayerMagicData(caster));
    }

    /**
     * Changes only the base value, so any modifiers already on the attribute still apply on top of
     * it.
     */
    private static void setBase(LivingEntity living, Attribute attribute, double value) {
        living.m_21051_(attribute).setBaseValue(value);
    }

    // ---- G. spells ----

    @Test
    void starArrowLaunchesOneStarOfTheSpellsPowerFromTheEyesAlongTheLook() {
        Creeper caster = mob();
        // Level 3 power: 10 + 3 × (3 − 1) = 16.
        cast(StarArrowSpell.class, 3, caster);
        List<StarEntity> stars = spawned(StarEntity.class);
        assertEquals(1, stars.size());
        StarEntity star = stars.get(0);
        assertSame(caster, star.m_19749_());
        assertEquals(16.0F, star.getPower(), 1.0E-4F, "10 + 3 per level above 1");
        assertEquals(caster.m_146892_(), star.m_20182_());
        assertEquals(0.2, star.f_36815_, 1.0E-6, "looking along +z");
        assertFalse(star.m_19880_().contains("OriginMagicPower"));

        // Level 11 is above the spell's max level, so at least one star spawned so far must carry
        // OriginMagicPower; the level 3 star has none.
        cast(StarArrowSpell.class, 11, caster);
        assertTrue(spawned(StarEntity.class).stream().anyMatch(s -> s.m_19880_().contains("OriginMagicPower")), "above the max level");
    }

    @Test
    void multiStarArrowFansLevelPlusTwoSeekingStars() {
        Creeper caster = mob();
        // Level 2 gives 2 + 2 = 4 stars; every one seeks, belongs to the caster and has power 11.
        cast(MultiStarArrowSpell.class, 2, caster);
        List<StarEntity> stars = spawned(StarEntity.class);
        assertEquals(4, stars.size());
        for (StarEntity star : stars) {
            assertTrue(star instanceof StarEntity.SeekStarEntity);
            assertSame(caster, star.m_19749_());
            assertEquals(11.0F, star.getPower(), 1.0E-4F);
        }
    }

    @Test
    void multipleEldritchBlastMarksTheTargetAndItsBeamsStrikeIt() {
        Creeper caster = mob();
        Creeper target = mob();
        // Max health and health are raised to 100, so the target survives the whole mark and each
        // health drop stays readable.
        setBase(target, Attributes.f_22276_, 100.0);
        target.m_21153_(100.0F);
        MagicData data = MagicData.getPlayerMagicData(caster);
        data.setAdditionalCastData(new TargetEntityCastData(target));
        // The spell gets its target from the TargetEntityCastData placed in the caster's MagicData
        // just above.
        AutoRegisterManager.INSTANCE().spell.get(MultipleEldritchBlastSpell.class).onCast(host.level, 5, caster, CastSource.SPELLBOOK, data);
        // Mark damage at level 5: 2 + 1.5 * (2 + 4) = 11. The first tick fires a beam: 11 + 3 as a hit,
        // 11 past the hurt gate, and a health delta of -(11 * 0.3 - 1).
        target.m_8119_();
        // 100 − 14 − 11 = 75 after the first tick, and the delta is −(3.3 − 1) = −2.3.
        assertEquals(75.0F, target.m_21223_(), 1.0E-3F);
        assertEquals(-2.3F, EntityASMUtil.getHealthDelta(target), 1.0E-3F);
        assertSame(caster, target.m_21188_());
        assertTrue(target.m_21225_().m_276093_(ModDamageSources.DS_SOURCE));
        // The mark runs out after 10 + 4 * 5 ticks; no beam after that.
        for (int i = 0; i < 29; i++) {
            // Each extra tick starts from the same state as the first, with f_19802_ cleared and
            // health back at 100; the first tick plus these 29 make 30 = 10 + 4 × 5, the mark's
            // length at level 5.
            target.f_19802_ = 0;
            target.m_21153_(100.0F);
            target.m_8119_();
        }
        // Health is set to 50 before the 31st tick, so a beam would show as a drop below 50.
        target.m_21153_(50.0F);
        target.m_8119_();
        assertEquals(50.0F, target.m_21223_(), 1.0E-3F);
    }

    @Test
    void healthReverseSpellShrinksTheHealthDeltaAndGivesHealthReverse() {
        Creeper caster = mob();
        // A starting delta of −10 shrinks by 5 % at level 1: −10 × 0.95 = −9.5.
        EntityASMUtil.setHealthDelta(caster, -10.0F);
        cast(HealthReverseSpell.class, 1, caster);
        assertEquals(-9.5F, EntityASMUtil.getHealthDelta(caster), 1.0E-4F, "level 1 takes 5 % off");
        MobEffectInstance effect = caster.m_21124_(ModMobEffects.HEALTH_REVERSE.get());
        assertEquals(0, effect.m_19564_());
    }

    @Test
    void timeStopFreezesEveryoneElseForTwentyTicksPerLevel() {
        Creeper caster = mob();
        Creeper other = mob();
        // At level 1, others are frozen for 20 of the caster's ticks.
        cast(TimeStopSpell.class, 1, caster);
        // f_19802_ works as a counter here: a tick that runs lowers it by one, as the later 9
        // shows, so an unchanged 10 proves this mob's tick was skipped.
        other.f_19802_ = 10;
        other.m_8119_();
        assertEquals(10, other.f_19802_, "frozen");
        // Twenty caster ticks use up the freeze; the caster keeps ticking the whole time.
        for (int i = 0; i < 20; i++) {
            caster.m_8119_();
        }
        other.m_8119_();
        assertEquals(9, other.f_19802_, "time runs again after 20 ticks of the caster");
    }

    @Test
    void fantasySpellPowerScalesTheFantasySchoolsSpells() {
        ServerPlayer caster = player("Caster");
        // A base of 2.0 doubles the level 1 power of 10 to 20.
        setBase(caster, ModAttributes.FANTASY_SPELL_POWER.get(), 2.0);
        cast(StarArrowSpell.class, 1, caster);
        assertEquals(20.0F, spawned(StarEntity.class).get(0).getPower(), 1.0E-4F);
    }

    // ---- H. mob effects ----

    @Test
    void healthReverseHealsAndCuresEveryTickAndSaturatesFromAmplifierFour() {
        Creeper mob = mob();
        mob.m_21153_(10.0F);
        // Two effects that health reverse should cure on its first tick, then health reverse at
        // amplifier 4, the lowest amplifier that also grants the effect checked last.
        mob.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 100, 0));
        mob.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 100, 0));
        mob.m_7292_(new MobEffectInstance(ModMobEffects.HEALTH_REVERSE.get(), 100, 4));
        mob.m_8119_();
        // 10 + (4 + 1) = 15 after a single tick.
        assertEquals(15.0F, mob.m_21223_(), 1.0E-4F, "amplifier + 1");
        assertFalse(mob.m_21023_(MobEffects.f_19614_));
        assertFalse(mob.m_21023_(MobEffects.f_19613_));
        assertTrue(mob.m_21023_(MobEffects.f_19618_));
    }

    @Test
    void healthReverseTakesTheDeathInsteadOnce() {
        Creeper mob = mob();
        mob.m_7292_(new MobEffectInstance(ModMobEffects.HEALTH_REVERSE.get(), 100, 0));
        // 100 damage from this source is far more than a 20-health mob can take.
        DamageSource source = host.level.m_269111_().m_269264_();
        mob.m_6469_(source, 100.0F);
        assertTrue(mob.m_6084_());
        // Instead of dying, the mob gets 5 % of its 20 max health plus 3 = 4, and the effect is
        // used up.
        assertEquals(4.0F, mob.m_21223_(), 1.0E-4F, "5 % of 20 + 3");
        assertFalse(mob.m_21023_(ModMobEffects.HEALTH_REVERSE.get()));
        // f_19802_ is cleared before the second hit, as in the other multi-hit tests; with the
        // effect gone, the mob now dies.
        mob.f_19802_ = 0;
        mob.m_6469_(source, 100.0F);
        assertFalse(mob.m_6084_());
    }

    // ---- I. enchantments ----

    private static ItemStack enchanted(Enchantment enchantment, int level) {
        // One base item for every test; the enchantment and level passed in, even 0 or 100, go
        // straight onto it.
        ItemStack stack = new ItemStack(Items.f_42481_);
        stack.m_41663_(enchantment, level);
        return stack;
    }

    private static Enchantment twistedSoul() {
        // Looked up by id on each call, so it returns the registered twisted soul enchantment.
        return ForgeRegistries.ENCHANTMENTS.getValue(new ResourceLocation("fantasy_ending", "twisted_soul"));
    }

    @Test
    void twistedSoulReflectsTheHitOntoTheAttacker() {
        Creeper wearer = mob();
        Creeper attacker = mob();
        // Level 100 reflects every time (the chance is level %).
        wearer.setItemSlot(EquipmentSlot.CHEST, enchanted(twistedSoul(), 100));
        // A 6-point hit from the attacker: the wearer keeps 20 and the attacker drops to 20 − 6 =
        // 14.
        wearer.m_6469_(host.level.m_269111_().m_269333_(attacker), 6.0F);
        assertEquals(20.0F, wearer.m_21223_());
        assertEquals(14.0F, attacker.m_21223_());
        assertFalse(attacker.m_19880_().contains(TWISTED_TAG), "the reflect's mark leaves the attacker");
        // Level 0 never reflects.
        Creeper plain = mob();
        plain.setItemSlot(EquipmentSlot.CHEST, enchanted(twistedSoul(), 0));
        Creeper other = mob();
        // At level 0 the chance is 0 %, so the wearer takes the hit (20 − 6 = 14) and the other
        // mob stays at 20.
        plain.m_6469_(host.level.m_269111_().m_269333_(other), 6.0F);
        assertEquals(14.0F, plain.m_21223_());
        assertEquals(20.0F, other.m_21223_());
    }

    @Test
    void theReflectedHitKeepsTheShooterAsAttacker() {
        Creeper wearer = mob();
        Creeper shooter = mob();
        Creeper projectile = mob();
        wearer.setItemSlot(EquipmentSlot.CHEST, enchanted(twistedSoul(), 100));
        // A projectile hit owned by the shooter: the shooter takes the reflected 6, and the source
        // recorded on the shooter keeps shooter and projectile in the same two roles as the
        // original source.
        wearer.m_6469_(host.level.m_269111_().m_269299_(projectile, shooter), 6.0F);
        assertEquals(14.0F, shooter.m_21223_());
        assertSame(shooter, shooter.m_21225_().m_7639_());
        assertSame(projectile, shooter.m_21225_().m_7640_());
    }

    @Test
    void theEnchantmentHooksRunOnTickAndDamage() {
        Creeper wearer = mob();
        Creeper attacker = mob();
        wearer.setItemSlot(EquipmentSlot.FEET, enchanted(probeArmor, 2));
        attacker.setItemSlot(EquipmentSlot.MAINHAND, enchanted(probeWeapon, 3));
        // Clears calls left over from earlier tests, since the probes are shared statics.
        probeArmor.calls.clear();
        probeWeapon.calls.clear();
        // One tick of the wearer logs a single tick call with the level 2 of the feet item.
        wearer.m_8119_();
        assertEquals(List.of("tick 2"), probeArmor.calls);
        // The damage hooks fire on both sides: the armor logs the attacker's UUID and the weapon
        // logs the victim's.
        wearer.m_6469_(host.level.m_269111_().m_269333_(attacker), 2.0F);
        assertEquals(List.of("tick 2", "damage 2 by " + attacker.m_20148_()), probeArmor.calls);
        assertEquals(List.of("damage 3 of " + wearer.m_20148_()), probeWeapon.calls);
        // The level 1 display name is expected to end with the raw key enchantment.level.1 rather
        // than a numeral.
        String name = twistedSoul().m_44700_(1).getString();
        assertTrue(name.endsWith("enchantment.level.1"), name);
    }

    @Test
    void aPlayersAttackRunsTheHeldWeaponsEnchantmentsFirst() {
        ServerPlayer attacker = player("Attacker");
        Creeper target = mob();
        attacker.setItemSlot(EquipmentSlot.MAINHAND, enchanted(probeWeapon, 3));
        probeWeapon.calls.clear();
        // Only the first recorded call is checked: the pre-attack hook must come before any damage
        // hook the attack triggers.
        attacker.m_5706_(target);
        assertEquals("pre 3 on " + target.m_20148_(), probeWeapon.calls.get(0));
    }

    // ---- J. attributes and damage types ----

    @Test
    void resistancesScaleDreamShadowMagicAndVoidDamageByTwoMinusTheirValue() {
        ServerPlayer target = player("Target");
        Creeper attacker = mob();
        // Each factor is 2 − value: magic 2 − 1.5 = 0.5, void 2 − 0 = 2, dream shadow 2 − 2 = 0.
        setBase(target, ModAttributes.getMagicDamageResistance(), 1.5);
        setBase(target, ModAttributes.getVoidDamageResistance(), 0.0);
        setBase(target, ModAttributes.getDsDamageResistance(), 2.0);
        // 10 magic damage × 0.5 = 5, leaving 15.
        target.m_6469_(host.level.m_269111_().m_269425_(), 10.0F);
        assertEquals(15.0F, target.m_21223_(), 1.0E-4F, "magic halved");
        target.f_19802_ = 0;
        // 4 void damage × 2 = 8, leaving 15 − 8 = 7.
        target.m_6469_(host.level.m_269111_().source(DamageTypes.f_268724_), 4.0F);
        assertEquals(7.0F, target.m_21223_(), 1.0E-4F, "void doubled");
        target.f_19802_ = 0;
        // 5 × 0 = 0, so health stays at 7.
        target.m_6469_(ModDamageSources.causeDeathDsDamage(attacker), 5.0F);
        assertEquals(7.0F, target.m_21223_(), 1.0E-4F, "dream shadow cancelled");
    }

    /** The mod's attributes reach every type with attributes, the player and vanilla mobs too. */
    @Test
    void theModsAttributesAreOnThePlayerAndOnVanillaMobs() {
        // A freshly created vanilla Creeper, never added to the level, is checked alongside the
        // host player.
        for (LivingEntity living : List.of(host.player, EntityType.CREEPER.create(host.level))) {
            assertTrue(living.m_21204_().m_22171_(ModAttributes.getDsDamageResistance()), living.toString());
        }
    }

    @Test
    void fullEvasionDodgesHitsFromAttackersOnly() {
        ServerPlayer target = player("Target");
        Creeper attacker = mob();
        setBase(target, ModAttributes.EVASION.get(), 1.0);
        // Evasion 1.0 makes a hit that has an attacker return false and leaves health at 20.
        assertFalse(target.m_6469_(host.level.m_269111_().m_269333_(attacker), 5.0F));
        assertEquals(20.0F, target.m_21223_());
        // A source with no attacker is not dodged: 20 − 5 = 15.
        assertTrue(target.m_6469_(host.level.m_269111_().m_269264_(), 5.0F));
        assertEquals(15.0F, target.m_21223_());
    }

    @Test
    void fantasyEndingDamageGetsOneOfFourDeathMessages() {
        Creeper attacker = mob();
        for (int i = 0; i < 20; i++) {
            // Twenty draws give the random choice room to vary; every message id must be one of
            // fe_power.0 to fe_power.3 and carry the attacker.
            DamageSource fe = ModDamageSources.causeDeathFeDamage(attacker);
            assertTrue(fe.m_276093_(ModDamageSources.FE_SOURCE));
            assertTrue(fe.m_19385_().matches("fe_power\\.[0-3]"), fe.m_19385_());
            assertSame(attacker, fe.m_7639_());
        }
        // Dream shadow damage has a single fixed message id.
        DamageSource ds = ModDamageSources.causeDeathDsDamage(attacker);
        assertTrue(ds.m_276093_(ModDamageSources.DS_SOURCE));
        assertEquals("ds_power", ds.m_19385_());
    }
}
