/*
 * Checks what the mod's items, curios and blocks do on a player or in the world, using a shared
 * ExampleHost. Most tests make a fresh survival player with player(), equip or use an item, then
 * tick that player, run level ticks with tick(int), or post a client mouse event through
 * boneClick. Every entity a test creates goes into spawned and is removed after the test.
 * Registered items are fetched by class through item() and blocks by id through block(). Shared
 * client state, such as the local player's motion, rotation and main hand, and changed blocks are
 * put back in finally blocks.
 */
package com.pribenia.uom.common.items;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pribenia.uom.auto.AutoRegisterManager;
import com.mojang.blaze3d.platform.InputConstants;
import com.pribenia.uom.common.attribute.ModAttributes;
import com.pribenia.uom.common.entity.StarEntity;
import com.pribenia.uom.common.entity.boss.uom.UomWither;
import com.pribenia.uom.common.items.common.GoldenFeatherItem;
import com.pribenia.uom.common.items.common.MagicFeatherItem;
import com.pribenia.uom.common.items.curios.TheDomainOfFadeCurio;
import com.pribenia.uom.common.items.curios.TwistedSoulRing;
import com.pribenia.uom.common.items.egg.UomSpawnEgg;
import com.pribenia.uom.common.items.food.FantasyDrink;
import com.pribenia.uom.common.items.magic.curios.FantasyDreamRing;
import com.pribenia.uom.common.items.magic.spell_books.DarkStarSpellBook;
import com.pribenia.uom.common.items.magic.spell_books.UltimateMagicSpellBook;
import com.pribenia.uom.common.items.magic.staff.DreamShadowStaff;
import com.pribenia.uom.common.items.metal.DreamShadowMetalItem;
import com.pribenia.uom.common.items.metal.DreamShadowNugget;
import com.pribenia.uom.common.items.misc.cb.CreativeBoneItem;
import com.pribenia.uom.common.register.ModMobEffects;
import com.pribenia.uom.common.register.TargetRegister;
import com.pribenia.uom.util.data.ItemEntityExpandedContext;
import com.pribenia.uom.event.eventhandler.client.screen.CreativeBoneHandler;
import com.pribenia.uom.util.itf.ItemEntityEC;

import examplehost.ExampleHost;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.api.spells.SpellSlot;
import io.redspace.ironsspellbooks.item.armor.UpgradeOrbType;
import io.redspace.ironsspellbooks.registries.UpgradeOrbTypeRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.data.worldgen.BootstapContext;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import top.theillusivec4.curios.api.CuriosApi;

/** Jobs of the magic items, curios, other items and blocks. */
class ItemJobsTest {
    private static ExampleHost host;
    /**
     * Filled by player(), star() and the tests themselves; JUnit gives each test a new instance,
     * so it only holds that test's entities.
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

    /** A fresh survival player in the host's level, discarded after the test. */
    private ServerPlayer player() {
        // No position is set; the player is added to spawned so discardSpawned removes it after
        // the test.
        ServerPlayer player = new ServerPlayer(host.server, host.level, UUID.randomUUID(), "Tester");
        host.level.m_7967_(player);
        spawned.add(player);
        return player;
    }

    /** Runs the level's tick the given number of times. */
    private static void tick(int times) {
        for (int i = 0; i < times; i++) {
            // Each pass runs the level's m_8793_ with a supplier that always answers true.
            host.level.m_8793_(() -> true);
        }
    }

    private static <T extends Item> T item(Class<T> type) {
        // Returns the instance registered for the class in AutoRegisterManager's item table; tests
        // compare stacks' items against it with assertSame.
        return AutoRegisterManager.ITEM_ARH().get(type);
    }

    private static Block block(String id) {
        // Blocks are read from the Forge registry under the fantasy_ending namespace.
        return ForgeRegistries.BLOCKS.getValue(new ResourceLocation("fantasy_ending", id));
    }

    // ---- magic items ----

    @Test
    void aWornSpellBookGivesItsStatsAndTheUltimateBookComesWithItsLockedSpells() {
        ServerPlayer player = player();
        double mana = player.m_21133_(AttributeRegistry.MAX_MANA.get());
        // Equipping in curio slot spellbook 0 applies the book's modifiers at once, without a
        // tick: spell power reads 1.275 and max mana is 600 above its earlier value.
        CuriosApi.getHandler(player).setEquippedCurio("spellbook", 0, new ItemStack(item(DarkStarSpellBook.class)));
        assertEquals(1.275, player.m_21133_(AttributeRegistry.SPELL_POWER.get()), 1.0E-6);
        assertEquals(mana + 600, player.m_21133_(AttributeRegistry.MAX_MANA.get()), 1.0E-6);

        ItemStack ultimate = new ItemStack(item(UltimateMagicSpellBook.class));
        // A bare stack is filled by initializeSpellContainer; the container then holds 13 slots at
        // most and every active spell is locked.
        item(UltimateMagicSpellBook.class).initializeSpellContainer(ultimate);
        ISpellContainer spells = ISpellContainer.get(ultimate);
        assertEquals(13, spells.getMaxSpellCount());
        Map<String, Integer> levels = new HashMap<>();
        for (SpellSlot slot : spells.getActiveSpells()) {
            assertTrue(slot.locked());
            levels.put(slot.spellId(), slot.level());
        }
        // Map equality means exactly these five spells at these levels and nothing more.
        assertEquals(Map.of("fantasy_ending:star_arrow_spell", 10, "fantasy_ending:multi_star_arrow", 5, "fantasy_ending:health_reverse", 5,
                "fantasy_ending:multiple_eldritch_blast", 5, "fantasy_ending:time_stop", 9), levels);
    }

    @Test
    void theDreamShadowStaffGivesItsStatsInHandAndASneakingSwingDashesAndStartsItsCooldown() {
        DreamShadowStaff staff = item(DreamShadowStaff.class);
        ItemStack stack = new ItemStack(staff);
        ServerPlayer player = player();
        double dsDamage = player.m_21133_(ModAttributes.getDsDamage());
        player.setItemSlot(EquipmentSlot.MAINHAND, stack);
        // One player tick applies the held item's modifiers: the staff adds 3.5 to the DS damage
        // and spell power reads 1.15.
        player.m_8119_();
        assertEquals(dsDamage + 3.5, player.m_21133_(ModAttributes.getDsDamage()), 1.0E-6);
        assertEquals(1.15, player.m_21133_(AttributeRegistry.SPELL_POWER.get()), 1.0E-6);

        // On the server player only the cooldown is checked: none after a swing while standing,
        // one after a swing while sneaking.
        staff.onEntitySwing(stack, player);
        assertFalse(player.m_36335_().m_41519_(staff), "a swing without sneaking does nothing");
        player.m_20260_(true);
        staff.onEntitySwing(stack, player);
        assertTrue(player.m_36335_().m_41519_(staff), "the server side starts the cooldown");

        // The client's LocalPlayer is shared by all tests, so its motion and both rotations are
        // saved here and restored in finally, with sneaking switched off.
        LocalPlayer local = Minecraft.m_91087_().f_91074_;
        Vec3 motion = local.m_20184_();
        float yRot = local.m_146908_();
        float xRot = local.m_146909_();
        try {
            // Motion is zeroed first, so the motion read afterwards is the dash alone: the look
            // vector scaled by 3.5 sideways and 0.5 upward.
            local.m_20256_(Vec3.f_82478_);
            local.m_146922_(45.0F);
            local.m_146926_(-30.0F);
            local.m_20260_(true);
            staff.onEntitySwing(stack, local);
            Vec3 look = local.m_20154_();
            Vec3 dash = local.m_20184_();
            assertEquals(look.f_82479_ * 3.5, dash.f_82479_, 1.0E-6);
            assertEquals(look.f_82480_ * 0.5, dash.f_82480_, 1.0E-6);
            assertEquals(look.f_82481_ * 3.5, dash.f_82481_, 1.0E-6);
        } finally {
            local.m_20260_(false);
            local.m_20256_(motion);
            local.m_146922_(yRot);
            local.m_146926_(xRot);
        }
    }

    @Test
    void ironsUpgradeOrbBootstrapGainsTheFantasyPowerOrb() {
        Map<ResourceKey<UpgradeOrbType>, UpgradeOrbType> types = new HashMap<>();
        // A BootstapContext that only records each registration into types; null is returned
        // because nothing here uses the holder, and only the fantasy_power key is checked
        // afterwards.
        UpgradeOrbTypeRegistry.bootstrap(new BootstapContext<UpgradeOrbType>() {
            @Override
            public net.minecraft.core.Holder.Reference<UpgradeOrbType> m_255272_(ResourceKey<UpgradeOrbType> key, UpgradeOrbType value) {
                types.put(key, value);
                return null;
            }
        });
        assertNotNull(types.get(ResourceKey.m_135785_(UpgradeOrbTypeRegistry.UPGRADE_ORB_REGISTRY_KEY, new ResourceLocation("fantasy_ending", "fantasy_power"))));
    }

    // ---- curios ----

    @Test
    void theDomainOfFadeWornGivesItsStatsFlightAndEffectsDeniesHarmAndCutsMagicDamage() {
        ServerPlayer player = player();
        // The back slot applies the curio at once: max health becomes (20 + 32) × 2.25 = 117, and
        // f_22284_ reads 128.
        CuriosApi.getHandler(player).setEquippedCurio("back", 0, new ItemStack(item(TheDomainOfFadeCurio.class)));
        assertEquals((20 + 32) * 2.25, player.m_21233_(), 1.0E-4);
        assertEquals(128.0, player.m_21133_(Attributes.f_22284_), 1.0E-6);
        // One player tick grants flight and the two effects, at amplifiers 3 and 9.
        player.m_8119_();
        assertTrue(player.m_150110_().f_35936_, "may fly");
        assertEquals(3, player.m_21124_(MobEffects.f_19606_).m_19564_(), "Resistance IV");
        assertEquals(9, player.m_21124_(MobEffects.f_19617_).m_19564_(), "Absorption X");
        // An f_19615_ effect for 100 ticks must be refused by the add call and be absent
        // afterwards.
        assertFalse(player.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 100)), "harmful effects are denied");
        assertFalse(player.m_21023_(MobEffects.f_19615_));

        // The health is set to 100 so the result reads plainly: 12 of the 50 get through, leaving
        // 88.
        player.m_21153_(100.0F);
        player.m_6469_(host.level.m_269111_().source(DamageTypes.f_268515_), 50.0F);
        // the worn magic resistance 1.2 leaves 50 * (2 - 1.2) = 40, then 40 - 20 - 20 % of 40
        assertEquals(88.0F, player.m_21223_(), 1.0E-4F);

        // Putting the empty stack in the same slot removes the curio: flight is withdrawn and max
        // health drops back to 20.
        CuriosApi.getHandler(player).setEquippedCurio("back", 0, ItemStack.f_41583_);
        assertFalse(player.m_150110_().f_35936_, "taking it off ends the flight");
        assertEquals(20.0, player.m_21233_(), 1.0E-4);
    }

    @Test
    void theTwistValueCountsEachWornRingWithTheMissingHealthShare() {
        ServerPlayer player = player();
        // Health 10 of 20 gives a missing share of one half; with no ring the value is 0.
        player.m_21153_(10.0F);
        assertEquals(0.0F, TwistedSoulRing.getTwistValue(player));
        CuriosApi.getHandler(player).setEquippedCurio("ring", 0, new ItemStack(item(TwistedSoulRing.class)));
        CuriosApi.getHandler(player).setEquippedCurio("ring", 1, new ItemStack(item(TwistedSoulRing.class)));
        // overworld: per ring 0.08 + (1 - 10 / 20) * 0.15
        assertEquals(2 * (0.08F + 0.075F), TwistedSoulRing.getTwistValue(player), 1.0E-5F);
    }

    @Test
    void aRingWearerHurtByAnAttackerReflectsTheHitAtTheTwistValueChance() {
        // two rings at half health reflect with a chance of 2 * 0.155
        ServerPlayer wearer = player();
        ServerPlayer attacker = player();
        CuriosApi.getHandler(wearer).setEquippedCurio("ring", 0, new ItemStack(item(TwistedSoulRing.class)));
        CuriosApi.getHandler(wearer).setEquippedCurio("ring", 1, new ItemStack(item(TwistedSoulRing.class)));
        // 50 tries at a chance of 0.31: all failing has odds of about 0.69^50 ≈ 9e-9, so the open
        // range 1..49 is not expected to miss.
        int reflected = 0;
        for (int i = 0; i < 50; i++) {
            // Health and both invulnerability counters are reset each round, so every try is a
            // fresh hit of 1 from the attacker.
            wearer.m_21153_(10.0F);
            attacker.m_21153_(20.0F);
            wearer.f_19802_ = attacker.f_19802_ = 0;
            wearer.m_6469_(host.level.m_269111_().m_269075_(attacker), 1.0F);
            // A reflected hit is recognised by the attacker having lost health; the wearer must
            // then still be at 10.
            if (attacker.m_21223_() < 20.0F) {
                reflected++;
                assertEquals(10.0F, wearer.m_21223_(), "a reflected hit spares the wearer");
            }
        }
        assertTrue(reflected > 0 && reflected < 50, "reflected " + reflected + " of 50");
    }

    @Test
    void theFantasyDreamRingWornRaisesMaxManaAndEvasion() {
        ServerPlayer player = player();
        double mana = player.m_21133_(AttributeRegistry.MAX_MANA.get());
        double evasion = player.m_21133_(ModAttributes.EVASION.get());
        // Ring slot 0 applies the modifiers at once: max mana times 1.15 and evasion plus 0.05.
        CuriosApi.getHandler(player).setEquippedCurio("ring", 0, new ItemStack(item(FantasyDreamRing.class)));
        assertEquals(mana * 1.15, player.m_21133_(AttributeRegistry.MAX_MANA.get()), 1.0E-6);
        assertEquals(evasion + 0.05, player.m_21133_(ModAttributes.EVASION.get()), 1.0E-6);
    }

    // ---- other items ----

    @Test
    void theCreativeBoneDeleteAbilityRightClickedDeletesTheEntitiesWithin32Blocks() {
        // get_1; the client trigger sends "fantasy_ending entity delete <uuid>" for each one
        LocalPlayer local = Minecraft.m_91087_().f_91074_;
        // Stars are placed 10 and 40 blocks east of the local player, on either side of the
        // 32-block reach; star() also puts a client copy in place, since the ability is triggered
        // from the client.
        StarEntity near = star(local.m_20182_().m_82520_(10, 0, 0));
        StarEntity far = star(local.m_20182_().m_82520_(40, 0, 0));
        boneClick("bone.ability.get_1", GLFW.GLFW_MOUSE_BUTTON_RIGHT);
        assertTrue(near.m_213877_());
        // The near star must be gone from the server level's lookup by its UUID, not only flagged
        // as removed.
        assertNull(host.level.m_8791_(near.m_20148_()));
        assertFalse(far.m_213877_());
    }

    /** Fires a creative bone ability as a player does: the bone in the main hand with the ability selected, then a click. */
    private static void boneClick(String ability, int button) {
        Minecraft mc = Minecraft.m_91087_();
        ItemStack before = mc.f_91074_.m_21205_();
        ItemStack bone = new ItemStack(item(CreativeBoneItem.class));
        // The ability index is found by matching the ability's label among getAbilityComponent's
        // strings; a label not in the list would give -1.
        bone.m_41784_().m_128405_(CreativeBoneItem.INDEX_OF_ABILITY,
                CreativeBoneHandler.getAbilityComponent(mc.f_91062_).stream().map(Component::getString).toList().indexOf(ability));
        mc.f_91074_.setItemSlot(EquipmentSlot.MAINHAND, bone);
        try {
            // A MouseButton.Post with action PRESS is posted on Forge's event bus, as a click
            // would; the previous main-hand stack is restored even if a handler throws.
            MinecraftForge.EVENT_BUS.post(new InputEvent.MouseButton.Post(button, InputConstants.PRESS, 0));
        } finally {
            mc.f_91074_.setItemSlot(EquipmentSlot.MAINHAND, before);
        }
    }

    /** A star on the server with its copy on the client, both at pos. */
    private StarEntity star(Vec3 pos) {
        StarEntity star = TargetRegister.STAR_ENTITY.get().create(host.level);
        star.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        host.level.m_7967_(star);
        spawned.add(star);
        ClientLevel clientLevel = Minecraft.m_91087_().f_91073_;
        StarEntity copy = TargetRegister.STAR_ENTITY.get().create(clientLevel);
        // The client copy is loaded from a ClientboundAddEntityPacket of the server star, so both
        // share its UUID and position.
        copy.m_141965_(new ClientboundAddEntityPacket(star));
        clientLevel.m_7967_(copy);
        spawned.add(copy);
        return star;
    }

    @Test
    void theUomSpawnEggGivesBlockReachInHandAndSpawnsTheUomWhereItIsUsed() {
        UomSpawnEgg egg = item(UomSpawnEgg.class);
        ServerPlayer player = player();
        double reach = player.m_21133_(ForgeMod.BLOCK_REACH.get());
        // Two eggs, so one use can be seen to consume exactly one; a player tick applies the held
        // egg's block reach, 32 above the value before.
        ItemStack stack = new ItemStack(egg, 2);
        player.setItemSlot(EquipmentSlot.MAINHAND, stack);
        player.m_8119_();
        assertEquals(reach + 32, player.m_21133_(ForgeMod.BLOCK_REACH.get()), 1.0E-6);

        // A snapshot of the level is taken so the entities created by the use can be found; they
        // go into spawned in finally even if the use throws.
        Set<Entity> before = new HashSet<>();
        host.level.m_142646_().m_142273_().forEach(before::add);
        BlockPos pos = new BlockPos(3, 70, 3);
        try {
            // Used on the top face of (3, 70, 3); afterwards one UomWither and three LightningBolt
            // entities must be new.
            egg.m_6225_(new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false)));
        } finally {
            host.level.m_142646_().m_142273_().forEach(e -> { if (!before.contains(e)) spawned.add(e); });
        }
        assertEquals(1, stack.m_41613_());
        assertEquals(1, spawned.stream().filter(e -> e instanceof UomWither).count());
        assertEquals(3, spawned.stream().filter(e -> e instanceof LightningBolt).count(), "the summoning thunder");
    }

    @Test
    void dreamShadowMetalAndNuggetHeldInHandGiveNauseaAndARandomEffectEveryOtherTick() {
        for (Item ds : List.of(item(DreamShadowMetalItem.class), item(DreamShadowNugget.class))) {
            ServerPlayer player = player();
            ItemStack stack = new ItemStack(ds);
            // Slot 5 of the inventory is not the hand, so two level ticks must give no effect.
            player.m_150109_().items.set(5, stack);
            tick(2);
            assertTrue(player.m_21220_().isEmpty(), "only a stack held in hand works");

            player.setItemSlot(EquipmentSlot.MAINHAND, stack);
            // tickCount is reset so the next tick is odd: it gives nothing, and the one after
            // gives f_19604_ at amplifier 2.
            player.f_19797_ = 0;
            tick(1);
            assertTrue(player.m_21220_().isEmpty(), "odd ticks do nothing");
            tick(1);
            assertEquals(2, player.m_21124_(MobEffects.f_19604_).m_19564_(), "Nausea III");
        }
        ServerPlayer player = player();
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(item(DreamShadowMetalItem.class)));
        // Twenty ticks with the metal in hand; every effect present then must have a description
        // id containing .minecraft.
        tick(20);
        player.m_21220_().forEach(e -> assertTrue(e.m_19544_().m_19481_().contains(".minecraft."), "the metal gives vanilla effects only: " + e.m_19544_().m_19481_()));
    }

    @Test
    void aGoldenFeatherRingedByEightTwistedFlowersBecomesAMagicFeatherAfterItsTicks() {
        // the ceremony runs on the level's ticks
        GoldenFeatherItem golden = item(GoldenFeatherItem.class);
        ItemStack stack = new ItemStack(golden, 3);
        // The count of 3 and the Mark tag of 7 are checked on the result, so the transformation
        // must keep both.
        stack.m_41784_().m_128405_("Mark", 7);
        ItemEntity feather = new ItemEntity(host.level, 0.5, 80, 0.5, stack);
        host.level.m_7967_(feather);
        spawned.add(feather);
        ItemEntityExpandedContext context = ((ItemEntityEC) feather).uom$itemEntityECData();
        BlockState flower = block("flower_of_overwhelming_1").m_49966_();
        // The ring is BOOKSHELF_OFFSETS added to the feather's block position; all eight spots are
        // cleared to air in finally.
        List<BlockPos> ring = GoldenFeatherItem.BOOKSHELF_OFFSETS.stream().map(feather.m_20183_()::m_121955_).toList();
        try {
            // Entries 1 to 7 only: with the first spot empty, a level tick must not start the
            // transformation.
            ring.subList(1, 8).forEach(pos -> host.level.m_46597_(pos, flower));
            host.level.m_8793_(() -> true);
            assertFalse(context.isTransforming(), "one flower missing");
            host.level.m_46597_(ring.get(0), flower);
            // Once the eighth flower is in place, 99 ticks leave it transforming with the item
            // still a golden feather; the 100th tick turns it into the magic feather and ends the
            // transformation.
            for (int i = 0; i < 99; i++) {
                host.level.m_8793_(() -> true);
            }
            assertTrue(context.isTransforming());
            assertSame(golden, feather.m_32055_().m_41720_());
            host.level.m_8793_(() -> true);
        } finally {
            ring.forEach(pos -> host.level.m_46597_(pos, Blocks.f_50016_.m_49966_()));
        }
        assertFalse(context.isTransforming());
        ItemStack magic = feather.m_32055_();
        assertSame(item(MagicFeatherItem.class), magic.m_41720_());
        assertEquals(3, magic.m_41613_());
        assertEquals(7, magic.m_41783_().m_128451_("Mark"));
    }

    // ---- blocks ----

    @Test
    void touchingAnOverwhelmingFlowerGivesWitherAndABriefOverwhelmingUnlessImmune() {
        // players standing in the flower for a level tick
        Block flower = block("flower_of_overwhelming_0");
        ServerPlayer player = player();
        ServerPlayer immune = player();
        // The second player gets m_20331_(true) and must come out of the tick with no effects.
        immune.m_20331_(true);
        BlockPos at = player.m_20183_();
        // The flower is set at the first player's block position for one level tick and replaced
        // by air in finally.
        host.level.m_46597_(at, flower.m_49966_());
        try {
            tick(1);
        } finally {
            host.level.m_46597_(at, Blocks.f_50016_.m_49966_());
        }
        assertTrue(player.m_21023_(ModMobEffects.OVERWHELMING.get()));
        assertTrue(immune.m_21220_().isEmpty());
        // After five player ticks the OVERWHELMING effect must be gone while f_19615_ remains.
        for (int i = 0; i < 5; i++) {
            player.m_8119_();
        }
        assertFalse(player.m_21023_(ModMobEffects.OVERWHELMING.get()), "Overwhelming lasts 5 ticks");
        assertTrue(player.m_21023_(MobEffects.f_19615_), "Wither lasts 40 ticks");
    }

    @Test
    void theFantasyDrinkIsDrunkOneAtATime() {
        // used, it is drunk over 32 ticks
        ServerPlayer player = player();
        ItemStack drinks = new ItemStack(item(FantasyDrink.class), 2);
        player.setItemSlot(EquipmentSlot.MAINHAND, drinks);
        // m_7203_ starts the use; 31 level ticks leave both drinks, the 32nd takes one.
        drinks.m_41720_().m_7203_(host.level, player, InteractionHand.MAIN_HAND);
        tick(31);
        assertEquals(2, drinks.m_41613_());
        tick(1);
        assertEquals(1, drinks.m_41613_());
    }

    @Test
    void anOverwhelmingFlowerBlockItemPlacesItsFlowerOnTheClickedFace() {
        // the block items
        ServerPlayer player = player();
        // A spot away from the other tests; the flower must appear on the block above ground, the
        // stack of 2 drops to 1, and the placed block is cleared afterwards.
        BlockPos ground = new BlockPos(2500, 64, 2500);
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("fantasy_ending", "flower_of_overwhelming_2")), 2));
        player.m_21205_().m_41720_().m_6225_(new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(ground), Direction.UP, ground, false)));
        assertSame(block("flower_of_overwhelming_2"), host.level.m_8055_(ground.m_7494_()).m_60734_());
        assertEquals(1, player.m_21205_().m_41613_());
        host.level.m_46597_(ground.m_7494_(), Blocks.f_50016_.m_49966_());
    }

    @Test
    void theCreativeBoneTeleportAbilityBringsEveryEntityButItemDropsToThePlayer() {
        // get_0 sends "tp @e[type=!item] @s"
        Map<Entity, double[]> places = new HashMap<>();
        // Every entity's position and both rotations are recorded before the click, because the
        // teleport moves all non-item entities, the host's own included; finally puts each back
        // with m_7678_.
        host.level.m_142646_().m_142273_().forEach(e -> places.put(e, new double[]{e.m_20185_(), e.m_20186_(), e.m_20189_(), e.m_146908_(), e.m_146909_()}));
        StarEntity star = TargetRegister.STAR_ENTITY.get().create(host.level);
        // Star and drop start together at (2600, 64, 2600); only the star must end at
        // host.player's position.
        star.m_6034_(2600, 64, 2600);
        ItemEntity drop = new ItemEntity(host.level, 2600, 64, 2600, new ItemStack(item(DreamShadowNugget.class)));
        List.of(star, drop).forEach(e -> { host.level.m_7967_(e); spawned.add(e); });
        try {
            boneClick("bone.ability.get_0", GLFW.GLFW_MOUSE_BUTTON_LEFT);
            assertEquals(host.player.m_20182_(), star.m_20182_());
            assertEquals(new Vec3(2600, 64, 2600), drop.m_20182_());
        } finally {
            places.forEach((e, p) -> e.m_7678_(p[0], p[1], p[2], (float) p[3], (float) p[4]));
        }
    }
}
