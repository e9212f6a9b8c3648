/*
 * Drives the mod's armor sets and tools inside an embedded game host and checks their effects by
 * number: max health, armor and attributes after a tick, refused effects and damage, arrows turned
 * back, revives, and blocks broken or tilled around the used one. The host starts once for the
 * class. Each test builds its own players and mobs through made, which records them so discard
 * removes them afterwards. Tests that change shared state (block tags, a config flag, the
 * right-click delay, placed blocks) put it back in finally blocks. The block tests work near x and
 * z of 1000 or 2000, far from the players at 10, 64, 10.
 */
package com.pribenia.uom.common.items.armor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pribenia.uom.Config;
import com.pribenia.uom.auto.AutoRegisterManager;
import com.pribenia.uom.common.capability.ModCapabilities;
import com.pribenia.uom.common.capability.entity.runic.IRunicShieldCapability;
import com.pribenia.uom.common.items.tools.DreamShadowAxe;
import com.pribenia.uom.common.items.tools.DreamShadowHoe;
import com.pribenia.uom.common.items.tools.DreamShadowPickaxe;
import com.pribenia.uom.common.items.tools.DreamShadowShovel;
import com.pribenia.uom.util.entity.EntityASMUtil;

import examplehost.ExampleHost;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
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
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.WitherSkull;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Armor sets and tools, worn, hit, ticked and used as the game does. */
class ArmorAndToolJobsTest {
    /**
     * A creeper type built here from the constructor with the id creeper; mob uses it to spawn
     * shooters and targets in the host level.
     */
    private static final EntityType<Creeper> MOB = EntityType.Builder.<Creeper>m_20704_(Creeper::new, MobCategory.MONSTER).m_20712_("creeper");
    /**
     * Set once in start and shared by every test, so all tests run in the same server and level.
     */
    private static ExampleHost host;
    /** Entities a test made; discarded after it. */
    private final List<Entity> made = new ArrayList<>();

    @BeforeAll
    static void start() throws Exception {
        host = ExampleHost.start();
    }

    @AfterEach
    void discard() {
        // Runs after each test, including failed ones, so entities from one test cannot hit or be
        // hit in the next. By JUnit's default each test gets a new instance, so the list starts
        // empty every time.
        made.forEach(Entity::m_146870_);
    }

    /**
     * Records the entity for discard and returns it unchanged, so creating and tracking fit in one
     * expression.
     */
    private <T extends Entity> T made(T entity) {
        made.add(entity);
        return entity;
    }

    /** A player of its own in the host's level, wearing the given registered pieces. */
    private ServerPlayer wearer(Class<? extends Item>... pieces) {
        // A random UUID keeps players from different tests apart; the player is placed at 10, 64,
        // 10 and added to the level before the armor goes on.
        ServerPlayer player = made(new ServerPlayer(host.server, host.level, UUID.randomUUID(), "Wearer"));
        player.m_6034_(10, 64, 10);
        host.level.m_7967_(player);
        wear(player, pieces);
        return player;
    }

    /** Puts the pieces into their armor slots, as equipping does. */
    private static void wear(Player player, Class<? extends Item>... pieces) {
        for (Class<? extends Item> piece : pieces) {
            // Looks up the registered instance by its class. The cast to ArmorItem means only
            // armor classes may be passed, and a piece whose slot repeats replaces the earlier
            // one.
            Item item = AutoRegisterManager.ITEM_ARH().get(piece);
            player.setItemSlot(((ArmorItem) item).m_266204_().m_266308_(), new ItemStack(item));
        }
    }

    private Creeper mob(double x) {
        Creeper mob = made(MOB.create(host.level));
        // Every mob stands at height 64 and z 10, the wearer's row, so x alone sets the distance:
        // mob(20) is 10 blocks past a wearer at x 10.
        mob.m_6034_(x, 64, 10);
        host.level.m_7967_(mob);
        return mob;
    }

    /** An arrow from a shooter 5 blocks off, flying at the target. */
    private Arrow arrowAt(LivingEntity target) {
        // The shooter stands 5 blocks along x from the target; the arrow starts 1 block along x
        // and 1 up from the target, with motion (-3, 0, 0) straight back at it.
        Arrow arrow = made(new Arrow(host.level, mob(target.m_20185_() + 5)));
        arrow.m_6034_(target.m_20185_() + 1, target.m_20186_() + 1, target.m_20189_());
        arrow.m_20256_(new Vec3(-3, 0, 0));
        return arrow;
    }

    /** The arrow hits the entity as in flight (AbstractArrow.onHitEntity). */
    private static void hit(AbstractArrow arrow, Entity entity) throws Exception {
        // The method is looked up on AbstractArrow by its declared name and opened, so an arrow
        // can hit a chosen entity without flying there.
        Method onHitEntity = AbstractArrow.class.getDeclaredMethod("m_5790_", EntityHitResult.class);
        onHitEntity.setAccessible(true);
        onHitEntity.invoke(arrow, new EntityHitResult(entity));
    }

    /**
     * A tick of the arrow in flight: it hits the wearer, the set sends it along its offset from the
     * wearer times (-5, -2, -5), the refused hit turns it round at a tenth of that speed, and it
     * leaves with that motion, offset times (0.5, 0.2, 0.5).
     */
    private static void assertTurnedBack(Arrow arrow, LivingEntity wearer) {
        Vec3 at = arrow.m_20182_();
        // Worked example: a wearer at (10, 64, 10) and an arrow from arrowAt at (11, 65, 10) give
        // an offset of (1, 1, 0); the set's push is (-5, -2, 0), a tenth of it reversed is (0.5,
        // 0.2, 0), so the arrow should end at (11.5, 65.2, 10).
        Vec3 turned = at.m_82546_(wearer.m_20182_()).m_82542_(0.5, 0.2, 0.5);
        // A single tick must do the whole sequence; the tolerance of 1e-6 allows no drift from the
        // expected point.
        arrow.m_8119_();
        assertEquals(0.0, arrow.m_20182_().m_82546_(at.m_82549_(turned)).m_82553_(), 1.0E-6, "moved to " + arrow.m_20182_());
    }

    /** A damage source of a free-standing type in the given tag (the data pack tags are not loaded). */
    private static DamageSource tagged(TagKey<DamageType> tag) {
        // Each call builds a fresh holder under the same key test:tagged, bound to just the one
        // tag, so the damage checks depend only on that tag and not on loaded data.
        Holder.Reference<DamageType> type = new Holder.Reference<>(ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("test", "tagged")), new DamageType("test", 0.1F));
        type.m_205769_(List.of(tag));
        return new DamageSource(type);
    }

    private static double base(LivingEntity living, Attribute attribute) {
        // The base value, before the armor's modifiers, is what the sets' bonuses are measured
        // against.
        return living.m_21051_(attribute).getBaseValue();
    }

    // ---- armor sets ----

    @Test
    void netherStarSetRefusesWitherAndTurnsArrowsBackAtHalfHealth() throws Exception {
        ServerPlayer player = wearer(NetherStarArmorHelmet.class, NetherStarArmorChestplate.class, NetherStarArmorLeggings.class, NetherStarArmorBoots.class);
        // One tick after wearing lets the set apply its attribute changes before anything is
        // measured.
        player.m_8119_();
        // Each piece adds half its tier defense (3, 8, 6, 3) to max health; the set adds 12.5 % attack speed.
        assertEquals(30.0F, player.m_21233_(), 1.0E-4F);
        // 24 armor in all, each piece one point above the tier defense listed above: 3, 8, 6, 3
        // become 4, 9, 7, 4.
        assertEquals(4 + 9 + 7 + 4, player.m_21133_(Attributes.f_22284_), 1.0E-6, "the material's armor");
        assertEquals(base(player, Attributes.f_22283_) * 1.125, player.m_21133_(Attributes.f_22283_), 1.0E-6);
        // Adding the Wither effect must return false and the other effect true, so the refusal is
        // limited to Wither.
        assertFalse(player.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 200)));
        assertTrue(player.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 200)));
        // Health set to the full 30, so the wither damage is checked at full health.
        player.m_21153_(30.0F);
        assertFalse(player.m_6469_(host.level.m_269111_().source(DamageTypes.f_268493_), 4.0F), "wither damage at full health");

        // Half of the 30 max; the arrow checks below are made at this health.
        player.m_21153_(15.0F);
        Arrow arrow = arrowAt(player);
        assertTurnedBack(arrow, player);
        // Health still at 15 shows the arrow's hit during its tick did no damage.
        assertEquals(15.0F, player.m_21223_());
        Creeper other = mob(20);
        hit(arrow, other);
        // Amplifier 2 is level III.
        assertEquals(2, other.m_21124_(MobEffects.f_19615_).m_19564_(), "the turned arrow carries Wither III");
        // Any other projectile is stopped at the damage stage.
        WitherSkull skull = made(new WitherSkull(host.level, other, 1, 0, 0));
        // A wither skull as the direct source with the mob as its owner; health staying at 15
        // shows the damage call did nothing.
        player.m_6469_(host.level.m_269111_().m_269299_(skull, other), 4.0F);
        assertEquals(15.0F, player.m_21223_());
    }

    @Test
    void dreamShadowSetHealsAndIgnoresItsDebuffsAndDamageKinds() throws Exception {
        ServerPlayer player = wearer(DreamShadowArmorHelmet.class, DreamShadowArmorChestplate.class, DreamShadowArmorLeggings.class, DreamShadowArmorBoots.class);
        player.m_8119_();
        // Four pieces at 6.25 each: 20 + 25 = 45 max health.
        assertEquals(20.0F + 4 * 6.25F, player.m_21233_(), 1.0E-4F);
        assertEquals(base(player, ForgeMod.ENTITY_REACH.get()) + 0.4, player.m_21133_(ForgeMod.ENTITY_REACH.get()), 1.0E-6);
        player.m_21153_(10.0F);
        player.m_8119_();
        // A tick from 10 health gives 10.05, a heal of 0.05 per tick.
        assertEquals(10.05F, player.m_21223_(), 1.0E-5F);
        assertFalse(player.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 200)));
        assertTrue(player.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 200)), "Weakness is not among the seven");
        // One damage type taken by key and two built by tag through tagged; each must be refused,
        // whatever its amount.
        for (DamageSource source : List.of(host.level.m_269111_().source(DamageTypes.f_268493_), tagged(DamageTypeTags.f_268419_), tagged(DamageTypeTags.f_268549_))) {
            assertFalse(player.m_6469_(source, 4.0F), source.toString());
        }
        Arrow arrow = arrowAt(player);
        assertTurnedBack(arrow, player);
        // Still 10.05 after the arrow's tick, so the turned arrow took no health.
        assertEquals(10.05F, player.m_21223_(), 1.0E-5F);
        Creeper other = mob(20);
        hit(arrow, other);
        assertEquals(2, other.m_21124_(MobEffects.f_19615_).m_19564_(), "the turned arrow carries Wither III");
    }

    @Test
    void starParticleAndFantasyEndingPiecesNeverWearDown() {
        ServerPlayer player = wearer();
        for (Class<? extends Item> piece : List.<Class<? extends Item>>of(StarParticleArmorChestplate.class, FantasyEndingArmorChestplate.class)) {
            ItemStack stack = new ItemStack(AutoRegisterManager.ITEM_ARH().get(piece));
            // Two rounds of 500 damage on each stack; its damage must stay 0 and the stack must
            // not become empty.
            stack.m_41622_(500, player, p -> {});
            stack.m_41622_(500, player, p -> {});
            assertEquals(0, stack.m_41773_(), piece.getSimpleName());
            assertFalse(stack.m_41619_());
        }
        // The nether star chestplate is the control: 5 damage stays 5, so the zero above comes
        // from the pieces and not from the damage call.
        ItemStack netherStar = new ItemStack(AutoRegisterManager.ITEM_ARH().get(NetherStarArmorChestplate.class));
        netherStar.m_41622_(5, player, p -> {});
        assertEquals(5, netherStar.m_41773_());
    }

    @Test
    void fantasyEndingPiecesWorkOnTheirOwn() {
        // Only three pieces and no boots, so each effect checked must come from its own piece
        // rather than the full set.
        ServerPlayer player = wearer(FantasyEndingArmorHelmet.class, FantasyEndingArmorChestplate.class, FantasyEndingArmorLeggings.class);
        // Sets the player on fire, so the leggings must put it out within the next tick.
        player.m_20254_(5);
        player.m_8119_();
        assertTrue(player.m_21023_(MobEffects.f_19611_), "helmet: Night Vision");
        assertTrue(player.m_150110_().f_35936_, "chestplate: may fly");
        assertFalse(player.isOnFire(), "leggings: put out");
        // Three pieces: (20 + 3 * 32) * (1 + 3 * 0.35)
        assertEquals(116.0F * 2.05F, player.m_21233_(), 1.0E-3F);
        // Filled to max (116 * 2.05 = 237.8), so the 200-point tagged hit would show if it landed.
        player.m_21153_(player.m_21233_());
        float health = player.m_21223_();
        assertFalse(player.m_6469_(tagged(DamageTypeTags.f_268745_), 200.0F), "leggings: tagged damage");
        assertEquals(health, player.m_21223_());
        // Boots go straight into the feet slot, then one tick, so the speed bonus is checked on
        // its own: base times 1.25.
        player.setItemSlot(EquipmentSlot.FEET, new ItemStack(AutoRegisterManager.ITEM_ARH().get(FantasyEndingArmorBoots.class)));
        player.m_8119_();
        assertEquals(player.m_21051_(Attributes.f_22279_).getBaseValue() * 1.25, player.m_21133_(Attributes.f_22279_), 1.0E-6, "boots: speed x1.25");
    }

    @Test
    void fantasyEndingSetCleansesKeepsItsShieldAndCancelsSmallHits() {
        ServerPlayer player = wearer();
        player.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 200));
        // Before the set goes on, the player gets an effect and a health delta of -5, so the first
        // tick with the set shows the cleansing.
        EntityASMUtil.setHealthDelta(player, -5.0F);
        player.f_19797_ = 0;
        wear(player, FantasyEndingArmorHelmet.class, FantasyEndingArmorChestplate.class, FantasyEndingArmorLeggings.class, FantasyEndingArmorBoots.class);
        player.m_8119_();
        assertFalse(player.m_21023_(MobEffects.f_19614_));
        assertFalse(player.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 200)));
        // From -5 to -4.9 in one tick: the delta moves 0.1 toward zero.
        assertEquals(-4.9F, EntityASMUtil.getHealthDelta(player), 1.0E-5F);
        IRunicShieldCapability shield = ModCapabilities.getCapability(player, ModCapabilities.FE_SHIELD_EC);
        // The shield capability must exist once the set has ticked, and its level reads 4936 after
        // that first tick.
        assertNotNull(shield);
        assertEquals(4936, shield.getLevel());

        // Delta cleared and health filled to max, so the hits below start from full health.
        EntityASMUtil.setHealthDelta(player, 0.0F);
        player.m_21153_(player.m_21233_());
        float health = player.m_21223_();
        DamageSource plain = host.level.m_269111_().m_269264_();
        // A hit of 128 is cancelled before the shield and leaves its hurtTime at 0, while 200 goes
        // through and lowers health, so the cutoff lies between the two.
        assertFalse(player.m_6469_(plain, 128.0F));
        assertEquals(0, shield.hurtTime(), "a hit of 128 never reaches the shield");
        assertTrue(player.m_6469_(plain, 200.0F));
        assertTrue(player.m_21223_() < health);
        // At half health or less, projectiles are cancelled whatever their damage.
        player.f_19802_ = 0;
        // 100 is under half of the 237.8 max (118.9), so the 200-point arrow falls under the
        // projectile rule, not the size rule.
        player.m_21153_(100.0F);
        Arrow arrow = arrowAt(player);
        // The arrow is the direct source and its shooter mob the owner.
        assertFalse(player.m_6469_(host.level.m_269111_().m_269299_(arrow, arrow.m_19749_()), 200.0F));
        assertEquals(100.0F, player.m_21223_());
    }

    @Test
    void fantasyEndingSetRevivesForExperienceOnlyWhileThereIsSome() {
        ServerPlayer player = wearer(FantasyEndingArmorHelmet.class, FantasyEndingArmorChestplate.class, FantasyEndingArmorLeggings.class, FantasyEndingArmorBoots.class);
        player.m_8119_();
        // Max read after a tick, so it includes the four-piece bonus.
        float max = player.m_21233_();
        // 30 is put in this field before the killing hit and must be lower afterwards, showing the
        // revive spends from it.
        player.f_36078_ = 30;
        DamageSource plain = host.level.m_269111_().m_269264_();
        player.m_6469_(plain, 100000.0F);
        assertTrue(player.m_6084_(), "revived from the death event");
        // Revived health must land in the range from 4 % of max up to 4 % of max plus 4.
        assertTrue(player.m_21223_() >= max * 0.04F && player.m_21223_() < max * 0.04F + 4.0F, "health " + player.m_21223_());
        assertTrue(player.f_36078_ < 30);
        // Health that reached zero without a death event is restored on the next tick.
        player.m_21153_(0.0F);
        player.m_8119_();
        assertTrue(player.m_21223_() >= max * 0.04F, "health " + player.m_21223_());

        // This field is emptied and the float beside it zeroed, so the next killing hit finds
        // nothing to spend and the player stays dead.
        player.f_36078_ = 0;
        player.f_36080_ = 0.0F;
        player.f_19802_ = 0;
        player.m_6469_(plain, 100000.0F);
        assertFalse(player.m_6084_(), "no experience, no revive");
    }

    @Test
    void fantasyEndingSetWeakensWhatTheWearerHits() {
        ServerPlayer player = wearer(FantasyEndingArmorHelmet.class, FantasyEndingArmorChestplate.class, FantasyEndingArmorLeggings.class, FantasyEndingArmorBoots.class);
        player.m_8119_();
        Creeper target = mob(12);
        // The wearer attacks the mob at x 12; both effects are then read from the target.
        player.m_5706_(target);
        assertEquals(3, target.m_21124_(MobEffects.f_19613_).m_19564_(), "Weakness IV");
        assertEquals(2, target.m_21124_(MobEffects.f_19602_).m_19564_(), "Instant Damage III");
    }

    @Test
    void fantasyEndingSetZeroesTheRightClickDelayOnTheClientWhenConfigured() throws Exception {
        Minecraft mc = Minecraft.m_91087_();
        // A client-side player on the client's current level with a new packet listener; it is not
        // tracked by made, so the finally discards it.
        LocalPlayer player = new LocalPlayer(mc.f_91073_, UUID.randomUUID(), "ClientWearer", new ClientPacketListener());
        wear(player, FantasyEndingArmorHelmet.class, FantasyEndingArmorChestplate.class, FantasyEndingArmorLeggings.class, FantasyEndingArmorBoots.class);
        // Read by reflection for the raw value; writes go through the setter.
        Field delay = Minecraft.class.getDeclaredField("rightClickDelay");
        delay.setAccessible(true);
        // Both the flag and the delay are saved, so finally can restore them for later tests.
        boolean configured = Config.Client.fe_armor_no_delay;
        int before = delay.getInt(mc);
        try {
            // Flag off first, so a delay of 4 must survive a tick; then on, and the next tick must
            // zero it.
            Config.Client.fe_armor_no_delay = false;
            mc.setRightClickDelay(4);
            player.m_8119_();
            assertEquals(4, delay.getInt(mc), "option off");
            Config.Client.fe_armor_no_delay = true;
            player.m_8119_();
            assertEquals(0, delay.getInt(mc));
        } finally {
            Config.Client.fe_armor_no_delay = configured;
            mc.setRightClickDelay(before);
            player.m_146870_();
        }
    }

    // ---- tools ----

    @Test
    void sneakingWithADreamShadowDiggerBreaksTheMatchingBlocksAroundTheMinedOne() {
        Block dirt = Blocks.f_50493_;
        // Dirt's current tags are saved, then three block tags are added, so each of the three
        // tools sees dirt as matching; finally puts the saved list back.
        List<TagKey<Block>> tags = dirt.m_204297_().m_203616_().collect(Collectors.toList());
        List<TagKey<Block>> mineable = new ArrayList<>(tags);
        mineable.addAll(List.of(BlockTags.f_144280_, BlockTags.f_144282_, BlockTags.f_144283_));
        dirt.m_204297_().m_205769_(mineable);
        ServerPlayer miner = wearer();
        miner.m_146926_(90.0F);
        List<BlockPos> placed = new ArrayList<>();
        try {
            // Grids at x 1010, 1020 and 1030, 10 apart, so one tool's 5-wide row never reaches the
            // next.
            int x = 1000;
            for (Item tool : List.of(AutoRegisterManager.ITEM_ARH().get(DreamShadowPickaxe.class), AutoRegisterManager.ITEM_ARH().get(DreamShadowAxe.class), AutoRegisterManager.ITEM_ARH().get(DreamShadowShovel.class))) {
                BlockPos c = new BlockPos(x += 10, 100, 1000);
                // A 5 by 3 patch of dirt, x from -2 to 2 and z from -1 to 1, so x of 2 lies
                // outside the 3x3 and checks the area's edge.
                for (int dx = -2; dx <= 2; dx++) {
                    for (int dz = -1; dz <= 1; dz++) {
                        placed.add(c.m_7918_(dx, 0, dz));
                        host.level.m_46597_(c.m_7918_(dx, 0, dz), dirt.m_49966_());
                    }
                }
                // One corner of the 3x3 gets a block outside the added tags and must be left
                // standing.
                host.level.m_46597_(c.m_7918_(1, 0, 1), Blocks.f_50085_.m_49966_());
                ItemStack stack = new ItemStack(tool);
                // Not sneaking: the neighbor at +1 x must still be dirt afterwards.
                miner.m_20260_(false);
                tool.m_6813_(stack, host.level, dirt.m_49966_(), c, miner);
                assertSame(dirt, host.level.m_8055_(c.m_7918_(1, 0, 0)).m_60734_(), "standing: one block only");

                miner.m_20260_(true);
                // A fresh stack, so its damage counts only the sneaking pass.
                stack = new ItemStack(tool);
                tool.m_6813_(stack, host.level, dirt.m_49966_(), c, miner);
                // Counts air cells in the 3x3; 8 of its nine cells hold dirt, and at least 7 must
                // have been cleared.
                int broken = 0;
                for (int dx = -1; dx <= 1; dx++) {
                    for (int dz = -1; dz <= 1; dz++) {
                        if (host.level.m_8055_(c.m_7918_(dx, 0, dz)).m_60795_()) {
                            broken++;
                        }
                    }
                }
                String name = tool.getClass().getSimpleName();
                assertTrue(host.level.m_8055_(c.m_7918_(-1, 0, -1)).m_60795_() && host.level.m_8055_(c.m_7918_(1, 0, 0)).m_60795_(), name);
                assertTrue(broken >= 7, name + ": " + broken);
                assertSame(Blocks.f_50085_, host.level.m_8055_(c.m_7918_(1, 0, 1)).m_60734_(), name + ": not in its tag");
                assertSame(dirt, host.level.m_8055_(c.m_7918_(2, 0, 0)).m_60734_(), name + ": outside the 3x3");
                // One point per block broken around, one for the mined block.
                assertEquals(broken + 1, stack.m_41773_(), name);
            }
        } finally {
            dirt.m_204297_().m_205769_(tags);
            placed.forEach(p -> host.level.m_46597_(p, Blocks.f_50016_.m_49966_()));
            List<Entity> drops = new ArrayList<>();
            // Drops are found by position: any entity with x and z over 990 covers all three grids
            // near 1000 and nothing near the players at 10.
            host.level.m_142646_().m_142273_().forEach(e -> { if (e.m_20182_().f_82479_ > 990 && e.m_20182_().f_82481_ > 990) drops.add(e); });
            drops.forEach(Entity::m_146870_);
        }
    }

    @Test
    void theDreamShadowHoeTillsTheThreeByThreeWithAirAbove() {
        ServerPlayer player = wearer();
        DreamShadowHoe hoe = AutoRegisterManager.ITEM_ARH().get(DreamShadowHoe.class);
        // The hoe is held in the main hand, the hand the use context names.
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(hoe));
        BlockPos c = new BlockPos(2000, 100, 2000);
        List<BlockPos> placed = new ArrayList<>();
        try {
            for (int dx = -1; dx <= 1; dx++) {
                for (int dz = -1; dz <= 1; dz++) {
                    placed.add(c.m_7918_(dx, 0, dz));
                    host.level.m_46597_(c.m_7918_(dx, 0, dz), Blocks.f_50493_.m_49966_());
                }
            }
            // Dirt above the (1, 1) corner; that cell must stay dirt because the hoe tills only
            // cells with air above.
            placed.add(c.m_7918_(1, 1, 1));
            host.level.m_46597_(c.m_7918_(1, 1, 1), Blocks.f_50493_.m_49966_());
            // Used on the top face of the center block, hitting its middle.
            InteractionResult result = hoe.m_6225_(new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(c), Direction.UP, c, false)));
            // CONSUME on the use that tilled.
            assertSame(InteractionResult.CONSUME, result);
            for (int dx = -1; dx <= 1; dx++) {
                for (int dz = -1; dz <= 1; dz++) {
                    Block expected = dx == 1 && dz == 1 ? Blocks.f_50493_ : Blocks.f_50093_;
                    assertSame(expected, host.level.m_8055_(c.m_7918_(dx, 0, dz)).m_60734_(), dx + "," + dz);
                }
            }
            // farmland has no tilled form, so a second use works nothing and passes
            assertSame(InteractionResult.PASS, hoe.m_6225_(new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(c), Direction.UP, c, false))));
        } finally {
            // Clears the 3x3 and the block placed above it.
            placed.forEach(p -> host.level.m_46597_(p, Blocks.f_50016_.m_49966_()));
        }
    }
}
