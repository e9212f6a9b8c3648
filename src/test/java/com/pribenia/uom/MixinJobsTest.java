/*
 * Checks against a started ExampleHost that the mod's changes show up in ordinary game objects.
 * The areas covered are health capping and healing cuts, the added chat formats and spell rarity,
 * item despawn and the void return, arrow hit events, and late registry entries. The tests share
 * the host, one list of ArrowHitEvents filled by a listener registered once in start, and mobs
 * built from a local creeper type. Most tests that put entities or blocks into the level undo that
 * in finally blocks, so later tests see the level as it was.
 */
package com.pribenia.uom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pribenia.uom.auto.AutoRegisterManager;
import com.pribenia.uom.common.context.ChatFormattingContext;
import com.pribenia.uom.common.context.IronSpellContext;
import com.pribenia.uom.common.damagesource.ModDamageSources;
import com.pribenia.uom.common.items.combat.bow.VoidCollapsingBow;
import com.pribenia.uom.common.items.metal.DreamShadowMetalItem;
import com.pribenia.uom.common.register.ModMobEffects;
import com.pribenia.uom.event.projectile.ArrowHitEvent;
import com.pribenia.uom.util.entity.EntityASMUtil;

import examplehost.ExampleHost;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.MappedRegistry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MixinJobsTest {
    /**
     * The type is built here under a "creeper" id rather than taken from the registry, so mob()
     * can make fresh Creepers without the host spawning them.
     */
    private static final EntityType<Creeper> MOB = EntityType.Builder.<Creeper>m_20704_(Creeper::new, MobCategory.MONSTER).m_20712_("creeper");
    /**
     * Shared by every test through the listener. The arrow tests clear it before acting and again
     * in finally, so an event from an earlier test cannot count towards their sizes.
     */
    private static final List<ArrowHitEvent> arrowHits = new ArrayList<>();
    private static ExampleHost host;

    @BeforeAll
    static void start() throws Exception {
        host = ExampleHost.start();
        // The true flag also delivers cancelled events, so a hit that some handler cancels is
        // still recorded.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, true, ArrowHitEvent.class, arrowHits::add);
    }

    /** A 20-health mob in the host's level, not added to it. */
    private static Creeper mob() {
        Creeper mob = MOB.create(host.level);
        mob.m_6034_(host.player.m_20185_() + 2, host.player.m_20186_(), host.player.m_20189_());
        return mob;
    }

    @Test
    void softGetHealthKillLeavesTheMobAtZeroHealthAndDead() {
        Creeper mob = mob();
        host.level.m_7967_(mob);
        try {
            // The last output line holds the command's result. The whole output list is the
            // assertion message, so a failure shows everything the command printed.
            List<String> out = host.run("fantasy_ending entity softGetHealthKill " + mob.m_20148_(), 4);
            assertEquals("  = 1", out.get(out.size() - 1), out.toString());
            assertEquals(0.0F, mob.m_21223_());
            assertTrue(mob.m_21224_());
            assertFalse(mob.m_6084_());
        } finally {
            // Runs even when an assertion fails, so the mob does not stay in the shared level.
            mob.m_146870_();
        }
    }

    @Test
    void healthDeltaCapsGetHealth() {
        Creeper mob = mob();
        // The mob is never put into the level. The delta alone changes what the health getter
        // returns, and the mob stays alive at the capped value.
        EntityASMUtil.setHealthDelta(mob, -5.0F);
        // min(health 20, max health 20 + delta -5)
        assertEquals(15.0F, mob.m_21223_());
        assertTrue(mob.m_6084_());
    }

    @Test
    void banHealingCutsAHealingByTenPercentPerLevel() {
        Creeper mob = mob();
        mob.m_7292_(new MobEffectInstance(ModMobEffects.BAN_HEALING.get(), 200, 2));
        // Lowering health is stored unchanged, as the message says, so the healing step starts
        // from exactly 10.
        mob.m_21153_(10.0F);
        assertEquals(10.0F, mob.m_21223_(), "a decrease is stored as given");
        // Worked through: 10 + 10 × 0.7 = 17. The tolerance absorbs the float rounding of 0.7.
        mob.m_5634_(10.0F);
        // amplifier 2: the increase of 10 is scaled by 1 - 3 * 0.1
        assertEquals(17.0F, mob.m_21223_(), 1.0E-5F);
    }

    @Test
    void chatFormattingKnowsTheThreeAddedCodes() {
        assertNotNull(ChatFormattingContext.FANTASY_ORIGIN());
        // Each added format is found again by looking up its own code, so the codes are wired into
        // the enum's lookup, not only declared.
        assertSame(ChatFormattingContext.FANTASY_ORIGIN(), ChatFormatting.m_126745_(ChatFormattingContext.FANTASY_ORIGIN_CODE));
        assertSame(ChatFormattingContext.FE_DS(), ChatFormatting.m_126745_(ChatFormattingContext.FE_DS_CODE));
        assertSame(ChatFormattingContext.FE_COSMIC(), ChatFormatting.m_126745_(ChatFormattingContext.FE_COSMIC_CODE));
        // FANTASY_ORIGIN sits third from the end of values(), so the added constants follow every
        // vanilla one.
        assertEquals(ChatFormatting.values().length - 3, ChatFormattingContext.FANTASY_ORIGIN().ordinal());
    }

    @Test
    void aSpellAboveItsMaxLevelIsOfOriginRarity() {
        AbstractSpell timeStop = SpellRegistry.registry().getValue(new ResourceLocation("fantasy_ending", "time_stop"));
        SpellRarity origin = IronSpellContext.ORIGIN();
        assertNotNull(origin);
        // The added rarity is the last enum constant.
        assertSame(SpellRarity.values()[SpellRarity.values().length - 1], origin);
        assertSame(SpellRarity.LEGENDARY, timeStop.getRarity(timeStop.getMaxLevel()));
        // Only going past getMaxLevel switches the rarity: the max level itself stays LEGENDARY,
        // and max + 1 gives ORIGIN. ORIGIN also carries the added chat format.
        assertSame(origin, timeStop.getRarity(timeStop.getMaxLevel() + 1));
        assertSame(ChatFormattingContext.FANTASY_ORIGIN(), origin.getChatFormatting());
    }

    @Test
    void aDroppedDreamShadowItemOutlivesTheDespawnAge() throws Exception {
        Item ds = AutoRegisterManager.ITEM_ARH().get(DreamShadowMetalItem.class);
        // The private field is reached reflectively and used as `age` both to seed and to read
        // back the item ages.
        Field age = ItemEntity.class.getDeclaredField("f_31985_");
        age.setAccessible(true);
        ItemEntity kept = new ItemEntity(host.level, 0, 64, 0, new ItemStack(ds));
        // The control: an ordinary item given the same age and the same ticks as the kept one.
        ItemEntity plain = new ItemEntity(host.level, 0, 64, 0, new ItemStack(Items.f_42412_));
        host.level.m_7967_(kept);
        host.level.m_7967_(plain);
        try {
            // 5700 + 301 ticks takes a plain item past 6000, where the message says it despawns.
            // The kept item must still be present, with its age held below 6000.
            age.setInt(kept, 5700);
            age.setInt(plain, 5700);
            for (int i = 0; i < 301; i++) {
                kept.m_8119_();
                plain.m_8119_();
            }
            assertTrue(plain.m_213877_(), "a plain item despawns at age 6000");
            assertFalse(kept.m_213877_());
            assertTrue(age.getInt(kept) < 6000);
        } finally {
            kept.m_146870_();
            plain.m_146870_();
        }
    }

    @Test
    void anOwnedDreamShadowItemFallingIntoTheVoidComesBackToItsOwnerEachTime() {
        Item ds = AutoRegisterManager.ITEM_ARH().get(DreamShadowMetalItem.class);
        // Starts at y -70, so the tick in the loop already counts as a fall into the void.
        ItemEntity item = new ItemEntity(host.level, 0, -70, 0, new ItemStack(ds));
        // Gives the item an owner, the host player, which each returned copy must point back to.
        item.m_32052_(host.player.m_20148_());
        host.level.m_7967_(item);
        List<Entity> spawned = new ArrayList<>();
        try {
            // Two passes check that the return repeats with the copy made by the previous fall,
            // not only with the first item.
            for (int fall = 0; fall < 2; fall++) {
                // Snapshot of the level's entities before the tick. Any ItemEntity missing from it
                // afterwards is the returned copy, and it becomes item for the next pass.
                Set<Entity> before = new HashSet<>();
                host.level.m_142646_().m_142273_().forEach(before::add);
                item.m_8119_();
                assertTrue(item.m_213877_(), "fall " + fall);
                for (Entity e : host.level.m_142646_().m_142273_()) {
                    if (e instanceof ItemEntity back && !before.contains(e)) item = back;
                }
                // The copies are gathered here because item is overwritten on each pass; finally
                // discards them all.
                spawned.add(item);
                assertSame(ds, item.m_32055_().m_41720_(), "fall " + fall);
                assertSame(host.player, item.m_19749_(), "fall " + fall);
                // Moving the copy back down sets up the next fall for that same copy.
                item.m_6034_(0, -70, 0);
            }
        } finally {
            spawned.forEach(Entity::m_146870_);
        }
    }

    @Test
    void anArrowOfTheVoidCollapsingBowPostsArrowHitEvents() throws Exception {
        VoidCollapsingBow bow = AutoRegisterManager.ITEM_ARH().get(VoidCollapsingBow.class);
        Creeper mob = mob();
        host.level.m_7967_(mob);
        // A vanilla arrow shot for the host player. The tag and customArrow then turn it into the
        // bow's own arrow before it enters the level.
        AbstractArrow arrow = ((ArrowItem) Items.f_42412_).m_6394_(host.level, new ItemStack(Items.f_42412_), host.player);
        arrow.m_20049_(VoidCollapsingBow.TAG);
        arrow = bow.customArrow(arrow);
        arrow.m_37251_(host.player, host.player.m_146909_(), host.player.m_146908_(), 0.0F, 5.4F, 1.0F);
        // Taken after the mob joins and before the arrow does, so finally discards the arrow and
        // anything its hit spawns.
        Set<Entity> before = new HashSet<>();
        host.level.m_142646_().m_142273_().forEach(before::add);
        host.level.m_7967_(arrow);
        arrowHits.clear();
        try {
            // The hit handler is called reflectively with a hit on the mob, so no flight or
            // collision search is involved.
            Method onHitEntity = AbstractArrow.class.getDeclaredMethod("m_5790_", EntityHitResult.class);
            onHitEntity.setAccessible(true);
            onHitEntity.invoke(arrow, new EntityHitResult(mob));
            // The bow's handling may post more than one event, so only the first is checked: a Pre
            // carrying this arrow and the mob.
            assertTrue(arrowHits.size() >= 1, "no ArrowHitEvent");
            ArrowHitEvent pre = arrowHits.get(0);
            assertTrue(pre instanceof ArrowHitEvent.Pre);
            assertSame(arrow, pre.getProjectile());
            assertSame(mob, ((EntityHitResult) pre.getRayTraceResult()).m_82443_());
        } finally {
            arrowHits.clear();
            // The bow's hit handler may spawn stars and gives the shooter Health Reverse.
            List<Entity> spawned = new ArrayList<>();
            host.level.m_142646_().m_142273_().forEach(e -> { if (!before.contains(e)) spawned.add(e); });
            spawned.forEach(Entity::m_146870_);
            // Removes the effect the hit gives the shooter, so later tests start with a host
            // player without it.
            host.player.m_21195_(ModMobEffects.HEALTH_REVERSE.get());
        }
    }

    @Test
    void anArrowFlyingIntoABlockPostsArrowHitEventsForTheBlockAndSticksInIt() {
        // A far-off spot keeps the placed block clear of anything else in the level.
        BlockPos dirt = new BlockPos(6100, 64, 6100);
        host.level.m_46597_(dirt, Blocks.f_50493_.m_49966_());
        AbstractArrow arrow = ((ArrowItem) Items.f_42412_).m_6394_(host.level, new ItemStack(Items.f_42412_), host.player);
        // The arrow starts at the block's centre column at y 66 and falls 2 per tick, so one step
        // carries it from 66 to 64, across the block's top at y 65.
        arrow.m_6034_(6100.5, 66.0, 6100.5);
        arrow.m_20256_(new Vec3(0.0, -2.0, 0.0));
        host.level.m_7967_(arrow);
        arrowHits.clear();
        try {
            // A single level step with the supplier always true. It must produce exactly a Pre
            // then a Post, and the Post names the dirt block.
            host.level.m_8793_(() -> true);
            assertEquals(2, arrowHits.size());
            assertTrue(arrowHits.get(0) instanceof ArrowHitEvent.Pre && arrowHits.get(1) instanceof ArrowHitEvent.Post);
            assertEquals(dirt, ((BlockHitResult) arrowHits.get(1).getRayTraceResult()).m_82425_());
            assertTrue(arrow.f_36703_, "stuck in the block");
        } finally {
            arrowHits.clear();
            arrow.m_146870_();
            // Puts the spot back to its empty state, so the block does not outlive the test.
            host.level.m_46597_(dirt, Blocks.f_50016_.m_49966_());
        }
    }

    /** The host freezes the registries once loaded; the coremod's rewrite of NamespacedWrapper lets a late entry in. */
    @Test
    void aRegistrationAfterTheFreezeIsLetInByTheCoremod() {
        ResourceLocation id = new ResourceLocation("jt_coremod", "late_sound");
        SoundEvent late = SoundEvent.m_262824_(id);
        ForgeRegistries.SOUND_EVENTS.register(id, late);
        // Getting the same instance back shows the entry was actually stored, not only that
        // register did not throw.
        assertSame(late, ForgeRegistries.SOUND_EVENTS.getValue(id));
    }
}
