/*
 * Integration tests for the mod's swords, bows, armor and arrows, run against one ExampleHost
 * server level that every test shares. Tests fetch items through the auto-register lookup, put a
 * wielder and creeper targets near HERE, and drive them with m_5706_, bow draws or level ticks.
 * They then check health, effects, stack tag counters and durability. A snapshot of the level's
 * entities taken before each test, and a discard of everything new after it, keep one test's mobs
 * and arrows out of the next. The C-key test also changes the client player's held stack and
 * ChangeInfoHandler's static message list, and puts both back in a finally block.
 */
package com.pribenia.uom.common.items.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.InputConstants;
import com.pribenia.uom.auto.AutoRegisterManager;
import com.pribenia.uom.common.entity.projectile.DreamShadowArrow;
import com.pribenia.uom.common.items.ModArmorMaterials;
import com.pribenia.uom.common.items.ModTiers;
import com.pribenia.uom.common.items.armor.DreamShadowArmorChestplate;
import com.pribenia.uom.common.items.armor.StarParticleArmorHelmet;
import com.pribenia.uom.common.items.combat.bow.NetherStarBow;
import com.pribenia.uom.common.items.combat.bow.StarParticleBow;
import com.pribenia.uom.common.items.combat.bow.VoidCollapsingBow;
import com.pribenia.uom.common.items.combat.sword.DreamShadowSword;
import com.pribenia.uom.common.items.combat.sword.FantasyEndingSword;
import com.pribenia.uom.common.items.combat.sword.NetherStarSword;
import com.pribenia.uom.common.items.combat.sword.StarParticleSword;
import com.pribenia.uom.common.items.metal.DreamShadowMetalItem;
import com.pribenia.uom.common.items.misc.arrow.DreamShadowArrowItem;
import com.pribenia.uom.common.register.ModMobEffects;
import com.pribenia.uom.event.eventhandler.client.screen.ChangeInfoHandler;
import com.pribenia.uom.mixin.ArrowAccessor;
import com.pribenia.uom.util.entity.EntityASMUtil;

import examplehost.ExampleHost;

import io.redspace.ironsspellbooks.api.spells.ISpellContainer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class WeaponJobsTest {
    /**
     * Creeper type built locally through EntityType.Builder with the key creeper; mob() creates
     * every target and bystander from it.
     */
    private static final EntityType<Creeper> MOB = EntityType.Builder.<Creeper>m_20704_(Creeper::new, MobCategory.MONSTER).m_20712_("creeper");
    /** Far from the host player and from what other tests spawn, so bursts and sweeps only meet this test's entities. */
    private static final Vec3 HERE = new Vec3(500.0, 64.0, 500.0);
    /**
     * Started once in start() and shared by all tests, so every test sees the same server level
     * and the same client.
     */
    private static ExampleHost host;
    /** The level's entities before the test; whatever the test or the weapons added is discarded after it. */
    private final Set<Entity> before = new HashSet<>();

    @BeforeAll
    static void start() throws Exception {
        host = ExampleHost.start();
    }

    @BeforeEach
    void rememberEntities() {
        // JUnit makes a new test instance for each method by default, so this set starts empty and
        // holds only the entities present just before the current test.
        host.level.m_142646_().m_142273_().forEach(before::add);
    }

    @AfterEach
    void discardAdded() {
        List<Entity> added = new ArrayList<>();
        // Entities are gathered into a list first and discarded afterwards, so the level's entity
        // collection is not changed while it is being walked.
        host.level.m_142646_().m_142273_().forEach(e -> { if (!before.contains(e)) added.add(e); });
        added.forEach(Entity::m_146870_);
    }

    private static <T extends Item> T item(Class<T> type) {
        // Looks the registered item instance up by its class; the generic bound lets a test put,
        // say, a DreamShadowSword straight into a typed variable without a cast.
        return AutoRegisterManager.ITEM_ARH().get(type);
    }

    /** A player at HERE looking along +z, holding the stack in the main hand. */
    private ServerPlayer wielder(ItemStack mainHand) {
        // A fresh random UUID for each call keeps several wielders in one test apart.
        ServerPlayer player = new ServerPlayer(host.server, host.level, UUID.randomUUID(), "Wielder");
        player.m_6034_(HERE.f_82479_, HERE.f_82480_, HERE.f_82481_);
        // The two zero angles give the facing the tests rely on: a mob at dz = +2 counts as in
        // front and one at dz = -2 as behind.
        player.m_146922_(0.0F);
        player.m_146926_(0.0F);
        // The stack goes in before the player joins the level, so the held item is already in
        // place for the first hit.
        player.setItemSlot(EquipmentSlot.MAINHAND, mainHand);
        // Once added, the player is one of the level's entities, so discardAdded removes it like
        // any mob it fought.
        host.level.m_7967_(player);
        return player;
    }

    /** A 20-health mob at HERE + (dx, 0, dz). */
    private Creeper mob(double dx, double dz) {
        Creeper mob = MOB.create(host.level);
        // Offsets are in x and z only and every mob shares the wielder's height, so distances in
        // the tests are plain horizontal ones; mob(0, -14) is 14 blocks behind.
        mob.m_6034_(HERE.f_82479_ + dx, HERE.f_82480_, HERE.f_82481_ + dz);
        host.level.m_7967_(mob);
        return mob;
    }

    /** Runs the level's tick the given number of times. */
    private static void tick(int times) {
        for (int i = 0; i < times; i++) {
            // Each call advances the level one tick, with a supplier that always answers true.
            host.level.m_8793_(() -> true);
        }
    }

    /** The player draws the bow in the main hand for the given ticks, then lets go. */
    private static void draw(ServerPlayer player, ItemStack bow, int ticks) {
        // The bow must be in the main hand before m_7203_ is called with MAIN_HAND.
        player.setItemSlot(EquipmentSlot.MAINHAND, bow);
        bow.m_41720_().m_7203_(host.level, player, InteractionHand.MAIN_HAND);
        // The tick count is the draw time: tests use 20 for a full draw and 5 for a short one that
        // the Void Collapsing bow does not mark FULL.
        tick(ticks);
        player.m_21253_();
    }

    private static void selector(ShockwaveWeapon weapon, ItemStack stack, ShockwaveSelector selector) {
        // Sets the selector straight on the stack with no player (null), so a test can choose a
        // selector without a key press.
        weapon.changeType(stack, null, selector);
    }


    @Test
    void armorAndSwordsTakeTheirDurabilityAndRepairFromTheirMaterialAndTier() {
        // durability = slot base (chest 16, helmet 11) x material multiplier
        Item dsChest = item(DreamShadowArmorChestplate.class);
        // 320 = chest base 16 x material multiplier 20.
        assertEquals(320, new ItemStack(dsChest).m_41776_());
        // 110011 = helmet base 11 x multiplier 10001.
        assertEquals(110011, new ItemStack(item(StarParticleArmorHelmet.class)).m_41776_());
        ItemStack dsMetal = new ItemStack(item(DreamShadowMetalItem.class));
        // The chestplate material's ingredient accepts the Dream Shadow metal stack; the same
        // stack must also pass the DREAM_SHADOW tier check further down.
        assertTrue(((ArmorItem) dsChest).m_40401_().m_6230_().test(dsMetal));
        assertTrue(ModArmorMaterials.NETHER_STAR_MATERIAL.m_6230_().test(new ItemStack(Items.f_42686_)));
        assertEquals(2431, new ItemStack(item(NetherStarSword.class)).m_41776_());
        assertEquals(100001, new ItemStack(item(FantasyEndingSword.class)).m_41776_());
        assertEquals(50, item(FantasyEndingSword.class).m_6473_());
        assertTrue(ModTiers.DREAM_SHADOW.m_6282_().test(dsMetal));
        assertTrue(ModTiers.WITHER.m_6282_().test(new ItemStack(Items.f_42686_)));
    }


    @Test
    void theModsSwordsGiveAStackOneSpellSlotOnce() {
        // OneSpellSword: Iron's asks a preset container to initialise each stack
        NetherStarSword sword = item(NetherStarSword.class);
        ItemStack stack = new ItemStack(sword);
        // The first call on a bare stack creates a container with one slot.
        sword.initializeSpellContainer(stack);
        assertTrue(ISpellContainer.isSpellContainer(stack));
        assertEquals(1, ISpellContainer.get(stack).getMaxSpellCount());
        // Replacing it with a three-slot container lets the next call show that an existing
        // container is left alone rather than reset to one slot.
        ISpellContainer.set(stack, ISpellContainer.create(3, true, false));
        sword.initializeSpellContainer(stack);
        assertEquals(3, ISpellContainer.get(stack).getMaxSpellCount(), "an existing container is kept");
    }

    @Test
    void aDreamShadowHitWithersTheTargetAndBuildsAComboThatDecaysAfterItsCooldown() {
        DreamShadowSword sword = item(DreamShadowSword.class);
        ItemStack stack = new ItemStack(sword);
        ServerPlayer player = wielder(stack);
        Creeper target = mob(0, 2);
        // Maximum and current health are raised to 1000 so the two hits do not kill the target
        // before its wither and the combo are read.
        target.m_21051_(Attributes.f_22276_).setBaseValue(1000.0);
        target.m_21153_(1000.0F);
        player.m_5706_(target);
        // f_19802_ is zeroed between the two m_5706_ calls so the second one registers; the combo
        // of 2 and the wither amplifier of 1 below depend on both landing.
        target.f_19802_ = 0;
        player.m_5706_(target);
        MobEffectInstance wither = target.m_21124_(MobEffects.f_19615_);
        assertNotNull(wither);
        assertEquals(1, wither.m_19564_());
        // The combo is an int under DreamShadowSword.COMBO_TAG in the stack's tag, one per landed
        // hit.
        assertEquals(2, stack.m_41783_().m_128451_(DreamShadowSword.COMBO_TAG));
        tick(40);
        assertEquals(2, stack.m_41783_().m_128451_(DreamShadowSword.COMBO_TAG), "kept during the 40-tick cooldown");
        tick(1);
        // One tick past the 40-tick cooldown the combo drops by one, from 2 to 1, rather than
        // resetting to zero.
        assertEquals(1, stack.m_41783_().m_128451_(DreamShadowSword.COMBO_TAG));
    }

    @Test
    void everySeventhDreamShadowHitShocksTheEntitiesTheSelectorAllows() {
        DreamShadowSword sword = item(DreamShadowSword.class);
        ItemStack stack = new ItemStack(sword);
        // ALL makes the bystander one of the entities the seventh hit may shock.
        selector(sword, stack, ShockwaveSelector.ALL);
        ServerPlayer player = wielder(stack);
        Creeper target = mob(0, 2);
        target.m_21051_(Attributes.f_22276_).setBaseValue(1000.0);
        target.m_21153_(1000.0F);
        // The bystander stands 6 blocks behind the wielder and 8 from the target, so only the
        // shock can reach it.
        Creeper bystander = mob(0, -6);
        for (int hit = 1; hit <= 7; hit++) {
            // Checked before each hit, so hits 1 to 6 must leave the bystander at its full 20
            // health and only the seventh may touch it.
            assertEquals(20.0F, bystander.m_21223_(), "before hit " + hit);
            // Both fields are cleared before every hit so each of the seven calls registers and
            // the seventh-hit count is reached.
            target.f_20916_ = 0;
            target.f_19802_ = 0;
            player.m_5706_(target);
        }
        // 18 +- 3 magic damage and a push away from the player
        assertTrue(bystander.m_21223_() <= 5.0F, "health " + bystander.m_21223_());
        // The bystander is on the -z side of the player, so a push away from the player leaves a
        // negative z velocity.
        assertTrue(bystander.m_20184_().f_82481_ < 0.0, "pushed " + bystander.m_20184_());
        // The same counter the Fantasy Ending click test reads as 1 after a single click reads 0
        // here after the seventh hit.
        assertEquals(0, stack.m_41783_().m_128451_("DamagedEntityByFeSword"));
    }

    @Test
    void usingTheDreamShadowSwordCancelsFrontalHitsReflectingThemAndHealsOverTime() {
        // the sword blocks through the mod's shipped item tag, which the host loads
        DreamShadowSword sword = item(DreamShadowSword.class);
        ItemStack stack = new ItemStack(sword);
        ServerPlayer player = wielder(stack);
        // Use is started with MAIN_HAND so m_6117_ reports true; the cancelling and healing
        // checked below both happen only while it does.
        sword.m_7203_(host.level, player, InteractionHand.MAIN_HAND);
        assertTrue(player.m_6117_());
        Creeper front = mob(0, 2);
        Creeper back = mob(0, -2);
        float health = player.m_21223_();

        // A hit sourced from the mob in front returns false and leaves the player's health
        // unchanged.
        assertFalse(player.m_6469_(host.level.m_269111_().m_269333_(front), 10.0F));
        assertEquals(health, player.m_21223_());
        // The attacker takes the 10 damage divided by 2.5, that is 4, so it ends at 20 - 4 = 16.
        assertEquals(16.0F, front.m_21223_(), 1.0E-4F, "10 / 2.5 reflected");

        // From behind nothing is cancelled: the full 10 lands and the rear mob takes no
        // reflection.
        assertTrue(player.m_6469_(host.level.m_269111_().m_269333_(back), 10.0F));
        assertEquals(health - 10.0F, player.m_21223_(), 1.0E-4F);
        assertEquals(20.0F, back.m_21223_());

        // 0.5 every 10 ticks of use
        tick(20);
        // 20 ticks of use give two heals of 0.5, so health ends at health - 10 + 1 = health - 9.
        assertEquals(health - 9.0F, player.m_21223_(), 1.0E-4F);
    }

    @Test
    void dreamShadowSwordModifiersGrowWithKillsUpToTheirCaps() {
        ItemStack stack = new ItemStack(item(DreamShadowSword.class));
        ((KillsCountItem) stack.m_41720_()).setKillsCount(stack, 128);
        ServerPlayer player = wielder(stack);
        // The player is ticked once with the sword held before its reach attribute is read.
        player.m_8119_();
        // kills feed the reach: 2.5 + 128 / 128
        assertEquals(3.0 + 3.5, player.m_21133_(ForgeMod.ENTITY_REACH.get()), 1.0E-6);
        ItemStack veteran = new ItemStack(item(DreamShadowSword.class));
        ((KillsCountItem) veteran.m_41720_()).setKillsCount(veteran, 100000);
        player.setItemSlot(EquipmentSlot.MAINHAND, veteran);
        player.m_8119_();
        // 100000 kills would give 100000 / 128 = 781.25, but the bonus stops at 2, so reach is 3.0
        // + 2.5 + 2 = 7.5.
        assertEquals(3.0 + 4.5, player.m_21133_(ForgeMod.ENTITY_REACH.get()), 1.0E-6, "reach bonus capped at 2");
    }

    @Test
    void aFantasyEndingClickCutsTheTargetsHealthDeltaAndSweepsOnlyWhatTheSelectorAllows() {
        FantasyEndingSword sword = item(FantasyEndingSword.class);
        ItemStack stack = new ItemStack(sword);
        ServerPlayer player = wielder(stack);
        // a new stack selects nothing: the sweep leaves the bystander alone
        assertSame(ShockwaveSelector.NONE, sword.getSWType(stack));
        Creeper target = mob(0, 2);
        // The bystander is about 1.6 blocks from the first target and about 3 from the second one
        // at (-1.5, 2).
        Creeper bystander = mob(1.5, 2.5);
        player.m_5706_(target);
        // The health delta read through EntityASMUtil must be -15 or lower after the single click.
        assertTrue(EntityASMUtil.getHealthDelta(target) <= -15.0F, "delta " + EntityASMUtil.getHealthDelta(target));
        assertTrue(target.m_21224_());
        assertEquals(20.0F, bystander.m_21223_());
        assertNull(bystander.m_21124_(MobEffects.f_19613_));
        // One click leaves the stack's DamagedEntityByFeSword counter at 1; the burst test finds
        // it back at 0 after the seventh.
        assertEquals(1, stack.m_41783_().m_128451_("DamagedEntityByFeSword"));
        // The clicked target's own death adds no kill; only deaths in the sweep count, halved as
        // the comment below shows.
        assertEquals(0, sword.getKillsCount(stack));

        // With ALL, the next click's sweep reaches the bystander.
        selector(sword, stack, ShockwaveSelector.ALL);
        Creeper target2 = mob(-1.5, 2);
        player.m_5706_(target2);
        // The swept bystander gets MobEffects.f_19613_ at amplifier 3 and BAN_HEALING at 7, and it
        // dies.
        assertEquals(3, bystander.m_21124_(MobEffects.f_19613_).m_19564_());
        assertEquals(7, bystander.m_21124_(ModMobEffects.BAN_HEALING.get()).m_19564_());
        assertTrue(bystander.m_21224_());
        // two dead in the sweep add 2 / 2
        assertEquals(1, sword.getKillsCount(stack));
    }

    @Test
    void starParticleWeaponsNeverWear() {
        StarParticleSword sword = item(StarParticleSword.class);
        ItemStack stack = new ItemStack(sword);
        ItemStack plain = new ItemStack(item(NetherStarSword.class));
        ServerPlayer player = wielder(stack);
        Creeper target = mob(0, 2);
        target.m_21051_(Attributes.f_22276_).setBaseValue(1000.0);
        target.m_21153_(1000.0F);
        // Three rounds alternate the two stacks on one target, so each sword lands three hits.
        for (int i = 0; i < 3; i++) {
            for (ItemStack held : List.of(stack, plain)) {
                player.setItemSlot(EquipmentSlot.MAINHAND, held);
                // Both fields are cleared before each hit so all six register.
                target.f_20916_ = 0;
                target.f_19802_ = 0;
                player.m_5706_(target);
            }
        }
        // The Nether Star sword loses one durability per hit, 3 in all, while the Star Particle
        // sword loses none.
        assertEquals(3, plain.m_41773_());
        assertEquals(0, stack.m_41773_());

        ItemStack bow = new ItemStack(item(StarParticleBow.class));
        // Four of Items.f_42412_ go in inventory slot 1 as ammo; the count left there shows
        // whether a shot was made.
        player.m_150109_().items.set(1, new ItemStack(Items.f_42412_, 4));
        draw(player, bow, 20);
        assertEquals(3, player.m_150109_().items.get(1).m_41613_(), "the shot was made");
        // The bow fired yet took no damage.
        assertEquals(0, bow.m_41773_());
    }

    @Test
    void theNetherStarBowLoosesAVolleyOfWitheringPiercingArrowsOnlyOneOfWhichCanBePickedUp() {
        NetherStarBow bow = item(NetherStarBow.class);
        ItemStack stack = new ItemStack(bow);
        ServerPlayer player = wielder(stack);
        player.m_150109_().items.set(1, new ItemStack(Items.f_42412_, 4));
        // A 20-tick draw with four ammo in slot 1.
        draw(player, stack, 20);
        List<AbstractArrow> arrows = new ArrayList<>();
        // The new arrows are the ones absent from the pre-test snapshot.
        host.level.m_142646_().m_142273_().forEach(e -> { if (e instanceof AbstractArrow a && !before.contains(e)) arrows.add(a); });
        // A volley is 2 or 3 arrows; the count varies, so the checks below are stated relative to
        // it.
        assertTrue(arrows.size() == 2 || arrows.size() == 3, "arrows " + arrows.size());
        // The bow's damage equals the arrow count; three arrows leave m_41773_ at 3.
        assertEquals(arrows.size(), stack.m_41773_(), "one durability per arrow");
        assertEquals(3, player.m_150109_().items.get(1).m_41613_(), "one ammo per volley");
        // Only one arrow in the volley has pickup ALLOWED, matching the single ammo spent.
        assertEquals(1, arrows.stream().filter(a -> a.f_36705_ == AbstractArrow.Pickup.ALLOWED).count());
        for (AbstractArrow arrow : arrows) {
            assertSame(player, arrow.m_19749_());
            assertEquals(2, arrow.m_36796_());
            // Every arrow is owned by the player, has m_36796_ of 2 and carries
            // MobEffects.f_19615_ for 100 ticks at amplifier 2 in the set read through
            // ArrowAccessor.
            assertTrue(((ArrowAccessor) arrow).effects().contains(new MobEffectInstance(MobEffects.f_19615_, 100, 2)));
        }
        // With f_35937_ set on the abilities, a second volley leaves the ammo at 3.
        player.m_150110_().f_35937_ = true;
        draw(player, stack, 20);
        assertEquals(3, player.m_150109_().items.get(1).m_41613_(), "a creative volley takes no ammo");
    }

    @Test
    void aFullyDrawnVoidCollapsingArrowSnapsToItsTargetAndItsHitWeakensBlindsAndCutsTheDelta() {
        VoidCollapsingBow bow = item(VoidCollapsingBow.class);
        ItemStack stack = new ItemStack(bow);
        ServerPlayer player = wielder(stack);
        player.m_150109_().items.set(1, new ItemStack(Items.f_42412_, 4));
        // The target is 20 blocks straight ahead along the wielder's facing.
        Creeper target = mob(0, 20);
        target.m_21051_(Attributes.f_22276_).setBaseValue(1000.0);
        target.m_21153_(1000.0F);
        draw(player, stack, 20);
        AbstractArrow arrow = null;
        // The last new arrow found is the one taken; one full draw should leave only one.
        for (Entity e : host.level.m_142646_().m_142273_()) {
            if (e instanceof AbstractArrow a && !before.contains(e)) arrow = a;
        }
        assertNotNull(arrow);
        assertTrue(arrow.m_19880_().contains(VoidCollapsingBow.TAG));
        assertTrue(arrow.m_19880_().contains(VoidCollapsingBow.FULL));
        // The full-draw arrow carries MobEffects.f_19614_ for 140 ticks at amplifier 3.
        assertTrue(((ArrowAccessor) arrow).effects().contains(new MobEffectInstance(MobEffects.f_19614_, 140, 3)));
        // Checked before any arrow tick: the arrow is already within 4 blocks of a target 20
        // blocks away, so it was placed there rather than flown.
        assertTrue(arrow.m_20182_().m_82554_(target.m_20182_()) < 4.0, "snapped to " + arrow.m_20182_());

        // A single arrow tick is enough for the hit.
        arrow.m_8119_();
        assertEquals(3, target.m_21124_(MobEffects.f_19613_).m_19564_());
        assertEquals(3, target.m_21124_(MobEffects.f_216964_).m_19564_());
        assertEquals(7, target.m_21124_(ModMobEffects.BAN_HEALING.get()).m_19564_());
        // The shooter, not the target, receives HEALTH_REVERSE.
        assertNotNull(player.m_21124_(ModMobEffects.HEALTH_REVERSE.get()));
        assertTrue(EntityASMUtil.getHealthDelta(target) <= -15.0F, "delta " + EntityASMUtil.getHealthDelta(target));
        // More than 64 damage out of 1000 health.
        assertTrue(target.m_21223_() < 1000.0F - 64.0F, "health " + target.m_21223_());
        // After the hit the arrow is removed and its TAG is gone.
        assertTrue(arrow.m_213877_());
        assertFalse(arrow.m_19880_().contains(VoidCollapsingBow.TAG));

        // a short draw does not mark the arrow full
        Set<Entity> shot = new HashSet<>();
        host.level.m_142646_().m_142273_().forEach(shot::add);
        // Five ticks is short of a full draw: the arrow still gets TAG but not FULL.
        draw(player, stack, 5);
        List<AbstractArrow> weak = new ArrayList<>();
        host.level.m_142646_().m_142273_().forEach(e -> { if (e instanceof AbstractArrow a && !shot.contains(e)) weak.add(a); });
        assertEquals(1, weak.size());
        assertTrue(weak.get(0).m_19880_().contains(VoidCollapsingBow.TAG));
        assertFalse(weak.get(0).m_19880_().contains(VoidCollapsingBow.FULL));
    }

    @Test
    void dreamShadowArrowsLooseAsDreamShadowArrowsAndAreUsedUpEvenByAnInfinityBow() {
        // the item (the arrow's hit is in EntityJobsTest)
        ItemStack bow = new ItemStack(item(StarParticleBow.class));
        // The bow gets Enchantments.f_44952_ at level 1; the ammo count at the end shows the
        // special arrows are still used up.
        bow.m_41663_(Enchantments.f_44952_, 1);
        ServerPlayer player = wielder(bow);
        ItemStack arrows = new ItemStack(item(DreamShadowArrowItem.class), 4);
        // A hand-built custom effect list: one entry with the id string, Amplifier 1 and Duration
        // 100, stored under CustomPotionEffects on the arrow stack.
        CompoundTag wither = new CompoundTag();
        wither.m_128359_("forge:id", "minecraft:f_19615_");
        wither.m_128344_("Amplifier", (byte) 1);
        wither.m_128405_("Duration", 100);
        ListTag tipped = new ListTag();
        tipped.add(wither);
        arrows.m_41784_().m_128365_("CustomPotionEffects", tipped);
        player.m_150109_().items.set(1, arrows);
        draw(player, bow, 20);
        List<Entity> shot = new ArrayList<>();
        host.level.m_142646_().m_142273_().forEach(e -> { if (e instanceof AbstractArrow && !before.contains(e)) shot.add(e); });
        // One draw makes one arrow, of the DreamShadowArrow class and owned by the player.
        assertEquals(1, shot.size());
        DreamShadowArrow arrow = assertInstanceOf(DreamShadowArrow.class, shot.get(0));
        assertSame(player, arrow.m_19749_());
        // the tipped Wither II doubled, plus one (the set is walked: the level is changed in place)
        assertEquals(List.of(new MobEffectInstance(MobEffects.f_19615_, 100, 3)), List.copyOf(((ArrowAccessor) arrow).effects()));
        // 4 - 1 = 3: one arrow was taken despite the enchantment.
        assertEquals(3, player.m_150109_().items.get(1).m_41613_());
    }

    @Test
    @SuppressWarnings("unchecked")
    void pressingCCyclesTheHeldWeaponsSelectorOnTheServerAndTheClient() throws Exception {
        // infos is a private static list of shown messages in ChangeInfoHandler, reached by
        // reflection so the test can clear and count it.
        Field infos = ChangeInfoHandler.class.getDeclaredField("infos");
        infos.setAccessible(true);
        List<Object> shown = (List<Object>) infos.get(null);
        LocalPlayer local = Minecraft.m_91087_().f_91074_;
        // Both players' held stacks are saved and put back in finally, since host.player and the
        // client player are shared by every test.
        ItemStack serverBefore = host.player.m_21205_();
        ItemStack clientBefore = local.m_21205_();
        FantasyEndingSword sword = item(FantasyEndingSword.class);
        // Separate stacks for the server and client players, so the test can tell which side each
        // change lands on.
        ItemStack serverStack = new ItemStack(sword);
        ItemStack clientStack = new ItemStack(sword);
        host.player.setItemSlot(EquipmentSlot.MAINHAND, serverStack);
        local.setItemSlot(EquipmentSlot.MAINHAND, clientStack);
        shown.clear();
        try {
            // One C press with no modifiers moves both stacks from NONE to ALL and shows exactly
            // one message.
            MinecraftForge.EVENT_BUS.post(new InputEvent.Key(GLFW.GLFW_KEY_C, 0, InputConstants.PRESS, 0));
            assertSame(ShockwaveSelector.ALL, sword.getSWType(serverStack));
            assertSame(ShockwaveSelector.ALL, sword.getSWType(clientStack));
            assertEquals(1, shown.size());
            assertTrue(shown.get(0).toString().contains("commands.fantasy_ending.sw_change.success"), shown.toString());
            // the last selector wraps round to the first
            selector(sword, clientStack, ShockwaveSelector.EXPECT_PLAYERS);
            MinecraftForge.EVENT_BUS.post(new InputEvent.Key(GLFW.GLFW_KEY_C, 0, InputConstants.PRESS, 0));
            // The server stack becomes NONE, the selector after the client stack's EXPECT_PLAYERS,
            // so the server takes the value worked out from the client's stack rather than
            // stepping on from its own ALL.
            assertSame(ShockwaveSelector.NONE, sword.getSWType(serverStack));
        } finally {
            shown.clear();
            host.player.setItemSlot(EquipmentSlot.MAINHAND, serverBefore);
            local.setItemSlot(EquipmentSlot.MAINHAND, clientBefore);
        }
    }

    @Test
    void theSeventhFantasyEndingClickBurstsOnTheEntitiesInRange() {
        FantasyEndingSword sword = item(FantasyEndingSword.class);
        ItemStack stack = new ItemStack(sword);
        // ALL lets the seventh click's burst reach the far mob.
        selector(sword, stack, ShockwaveSelector.ALL);
        ServerPlayer player = wielder(stack);
        // The far mob stands 14 blocks behind the wielder; the check before each click shows the
        // first six never reach it.
        Creeper far = mob(0, -14);
        for (int click = 1; click <= 7; click++) {
            assertEquals(20.0F, far.m_21223_(), "before click " + click);
            // each click kills its 20 HP target; the seventh bursts all the same
            Creeper target = mob(0, 2);
            player.m_5706_(target);
            assertTrue(target.m_21224_());
        }
        // 53 to 59 magic damage, 14 blocks away
        assertTrue(far.m_21224_(), "health " + far.m_21223_());
        // After the seventh click the counter on the stack is back at 0, after reading 1 following
        // a single click in the click test.
        assertEquals(0, stack.m_41783_().m_128451_("DamagedEntityByFeSword"));
    }
}
