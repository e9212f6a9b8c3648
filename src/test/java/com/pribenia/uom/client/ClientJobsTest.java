/*
 * Drives the mod's client code through the host's Minecraft instance by posting Forge events and
 * running client ticks. It then reads back the state that code keeps: the dispatcher's particle
 * list, item NBT on both client and host stacks, post-effect uniforms, boss music volume, overlay
 * cancellation, renderer layers and the aurora alpha. The host and mc are shared by all tests.
 * spawned is per test, and cleanUp after each test removes what was added and resets the held
 * items, the effect, sneaking and the inventory, so one test's changes do not leak into the next.
 */
package com.pribenia.uom.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;
import com.pribenia.uom.client.music.UomBossMusic;
import com.pribenia.uom.client.music.UomBossMusicHandler;
import com.pribenia.uom.client.render.curios.DomainOfFadeRenderer;
import com.pribenia.uom.client.render.custom.spell.NormalStarCustomRenderer;
import com.pribenia.uom.client.render.entity.layer.EvasionLayer;
import com.pribenia.uom.client.render.entity.layer.PlayerWitherArmorLayer;
import com.pribenia.uom.client.render.shader.screen.CustomScreenEffect;
import com.pribenia.uom.client.render.shader.screen.post.PostEffectHandler;
import com.pribenia.uom.client.render.shader.screen.post.custom.OverwhelmingPostEffect;
import com.pribenia.uom.client.render.shader.screen.pre.PreEffectHandler;
import com.pribenia.uom.client.render.shader.screen.pre.PreScreenEffect;
import com.pribenia.uom.client.render.shader.screen.pre.custom.AuroraPreEffect;
import com.pribenia.uom.common.entity.StarEntity;
import com.pribenia.uom.common.entity.boss.uom.UomWither;
import com.pribenia.uom.common.items.combat.ShockwaveData;
import com.pribenia.uom.common.items.combat.ShockwaveWeapon;
import com.pribenia.uom.common.items.misc.cb.CreativeBoneItem;
import com.pribenia.uom.common.register.ModMobEffects;
import com.pribenia.uom.common.register.TargetRegister;
import com.pribenia.uom.event.eventhandler.client.screen.CreativeBoneHandler;
import com.pribenia.uom.util.helper.TimeHelper;

import examplehost.ExampleHost;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import top.theillusivec4.curios.api.client.CuriosRendererRegistry;

/** Client jobs: what the client code keeps and reads back; drawing itself is stood in. */
class ClientJobsTest {
    private static ExampleHost host;
    private static Minecraft mc;
    /**
     * An instance field: with JUnit's default per-method lifecycle, each test starts with an empty
     * list that only its own addToClient calls fill.
     */
    private final List<Entity> spawned = new ArrayList<>();

    @BeforeAll
    static void start() throws Exception {
        host = ExampleHost.start();
        mc = Minecraft.m_91087_();
    }

    @AfterEach
    void cleanUp() {
        // Read once, so every entity is compared against the level that is current at clean-up
        // time.
        ClientLevel level = mc.f_91073_;
        for (Entity entity : spawned) {
            // An entity still in the current client level is removed through that level by its id.
            // Any other entity is removed on its own, since that level would not find it.
            if (entity.m_9236_() == level) {
                level.m_171642_(entity.m_19879_(), Entity.RemovalReason.DISCARDED);
            } else {
                entity.m_142467_(Entity.RemovalReason.DISCARDED);
            }
        }
        // Both the client-side and host-side main hands are emptied, because several tests set
        // them as a pair.
        mc.f_91074_.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
        host.player.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
        mc.f_91074_.m_21195_(ModMobEffects.OVERWHELMING.get());
        mc.f_91074_.m_20260_(false);
        mc.f_91074_.m_150109_().items.replaceAll(stack -> ItemStack.f_41583_);
    }

    /**
     * Every entity added this way is recorded, so cleanUp removes it even when the test fails.
     */
    private <T extends Entity> T addToClient(T entity) {
        mc.f_91073_.m_7967_(entity);
        spawned.add(entity);
        return entity;
    }


    private static void renderStage(RenderLevelStageEvent.Stage stage) {
        // Posts the stage with a fresh PoseStack and partial tick 1.0, so the handlers for that
        // stage run without a real frame being drawn.
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, new PoseStack(), 1.0F, mc.f_91063_.m_109153_()));
    }

    private static boolean hotbarReplaced() {
        // The AFTER_LEVEL stage goes first, so handlers that decide once per frame can update
        // before the overlay check.
        renderStage(RenderLevelStageEvent.Stage.AFTER_LEVEL);
        // Forge's post returns true when the event was cancelled. Here that means a handler took
        // over the vanilla hotbar.
        return MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(new GuiGraphics(mc, mc.m_91269_().m_110104_()), 1.0F,
                new NamedGuiOverlay(VanillaGuiOverlay.HOTBAR.id())));
    }

    /** A frame in which the renderer the dispatcher holds for the boss draws it (no boss when null). */
    @SuppressWarnings("unchecked")
    private static void bossFrame(UomWither uom) {
        // START and END render ticks frame the draw, so handlers that count frames between them
        // see one complete frame, with or without the boss.
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.START, 1.0F));
        if (uom != null) {
            ((EntityRenderer<UomWither>) mc.m_91290_().f_114362_.get(uom.m_6095_())).m_7392_(uom, 0, 1.0F, new PoseStack(), mc.m_91269_().m_110104_(), 0xF000F0);
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.END, 1.0F));
    }

    private static Item item(String name) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation("fantasy_ending", name));
    }

    @Test
    void aStarJoiningTheClientLevelIsDrawnByTheDispatcherUntilItsTrailHasFaded() {
        // Joining the client level is what registers the star's renderer with the dispatcher, as
        // the check right after shows.
        StarEntity star = addToClient(TargetRegister.STAR_ENTITY.get().create(mc.f_91073_));
        NormalStarCustomRenderer renderer = star.renderer;
        assertNotNull(renderer);
        assertTrue(CustomInLevelRendererDispatcher.textureParticles.contains(renderer));
        // One client tick plus the particle stage must leave the renderer in the list while the
        // star is alive.
        mc.m_91398_();
        renderStage(RenderLevelStageEvent.Stage.AFTER_PARTICLES);
        assertTrue(CustomInLevelRendererDispatcher.textureParticles.contains(renderer));

        // trailLifeTime 10: the trail keeps drawing for 10 ticks after the star is gone
        mc.f_91073_.m_171642_(star.m_19879_(), Entity.RemovalReason.DISCARDED);
        // Nine ticks keep the renderer listed and the tenth removes it, so the test pins down the
        // exact tick of removal.
        for (int i = 0; i < 9; i++) {
            mc.m_91398_();
        }
        assertTrue(CustomInLevelRendererDispatcher.textureParticles.contains(renderer), "the trail lingers");
        mc.m_91398_();
        assertFalse(CustomInLevelRendererDispatcher.textureParticles.contains(renderer));
    }

    private static Runnable updateTrail(NormalStarCustomRenderer renderer) throws ReflectiveOperationException {
        Field field = NormalStarCustomRenderer.class.getDeclaredField("updateTrail");
        field.setAccessible(true);
        return (Runnable) field.get(renderer);
    }

    // key C
    @Test
    void theShockwaveKeyMovesTheHeldWeaponToTheNextSelectorOnBothSides() {
        ItemStack local = new ItemStack(item("fantasy_ending_sword"));
        ItemStack server = new ItemStack(item("fantasy_ending_sword"));
        mc.f_91074_.setItemSlot(EquipmentSlot.MAINHAND, local);
        host.player.setItemSlot(EquipmentSlot.MAINHAND, server);
        ShockwaveWeapon weapon = (ShockwaveWeapon) local.m_41720_();

        // One C press moves the selector from 0 to 1. The host-side stack must change as well, so
        // the handler reaches the server copy and not only the client one.
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(GLFW.GLFW_KEY_C, 0, InputConstants.PRESS, 0));
        assertEquals(1, local.m_41783_().m_128451_(weapon.getSWDataName()));
        assertEquals(1, server.m_41783_().m_128451_(weapon.getSWDataName()));

        // past the last selector it wraps to the first
        weapon.changeType(local, null, ShockwaveData.MAPPING.get(ShockwaveData.size() - 1));
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(GLFW.GLFW_KEY_C, 0, InputConstants.PRESS, 0));
        assertEquals(0, local.m_41783_().m_128451_(weapon.getSWDataName()));
        assertEquals(0, server.m_41783_().m_128451_(weapon.getSWDataName()));
    }

    private static void click(int button) {
        // A press with no modifiers, posted after the game has handled the click.
        MinecraftForge.EVENT_BUS.post(new InputEvent.MouseButton.Post(button, InputConstants.PRESS, 0));
    }

    // key C picks the creative bone's ability in the overlay's order, a click fires it
    @Test
    void keyCPicksTheCreativeBoneAbilityAndTheClicksFireIt() {
        ItemStack local = new ItemStack(item("creative_bone"));
        ItemStack server = new ItemStack(item("creative_bone"));
        mc.f_91074_.setItemSlot(EquipmentSlot.MAINHAND, local);
        host.player.setItemSlot(EquipmentSlot.MAINHAND, server);
        // The overlay's ability names in display order. The index of get_5 is the number of
        // presses needed from 0: if it sits at index 5, five presses leave the stored index at 5.
        List<String> listed = CreativeBoneHandler.getAbilityComponent(mc.f_91062_).stream().map(Component::getString).toList();
        int invulnerable = listed.indexOf("bone.ability.get_5");
        for (int i = 0; i < invulnerable; i++) {
            MinecraftForge.EVENT_BUS.post(new InputEvent.Key(GLFW.GLFW_KEY_C, 0, InputConstants.PRESS, 0));
        }
        assertEquals(invulnerable, local.m_41783_().m_128451_(CreativeBoneItem.INDEX_OF_ABILITY));
        assertEquals(invulnerable, server.m_41783_().m_128451_(CreativeBoneItem.INDEX_OF_ABILITY));
        // A left click fires the chosen ability, making the host player invulnerable as read from
        // its saved NBT; a right click clears it again.
        click(GLFW.GLFW_MOUSE_BUTTON_LEFT);
        assertTrue(host.player.m_20240_(new CompoundTag()).m_128471_("Invulnerable"));
        click(GLFW.GLFW_MOUSE_BUTTON_RIGHT);
        assertFalse(host.player.m_20240_(new CompoundTag()).m_128471_("Invulnerable"));

        // past the last listed entry it wraps to the first
        for (int i = invulnerable; i < listed.size(); i++) {
            MinecraftForge.EVENT_BUS.post(new InputEvent.Key(GLFW.GLFW_KEY_C, 0, InputConstants.PRESS, 0));
        }
        assertEquals(0, local.m_41783_().m_128451_(CreativeBoneItem.INDEX_OF_ABILITY));
    }

    @Test
    void theOverwhelmingPostEffectRunsWhileTheEffectLastsAndDesaturatesStepByStep() {
        // the client start's resource reload built the post chains of the registered effects
        CustomScreenEffect overwhelming = PostEffectHandler.getData().values().stream()
                .filter(e -> e instanceof OverwhelmingPostEffect).findFirst().orElseThrow();

        mc.f_91074_.m_7292_(new MobEffectInstance(ModMobEffects.OVERWHELMING.get(), 200));
        // The effect is counted only while ticks run, so the number of ticks decides the
        // saturation step.
        for (int i = 0; i < 3; i++) {
            mc.m_91398_();
        }
        // Rendering the AFTER_LEVEL stage is what writes the current saturation into the uniform
        // read below.
        renderStage(RenderLevelStageEvent.Stage.AFTER_LEVEL);
        // 3 counted ticks: 1 - (3 - 1) * 0.01
        assertEquals(0.98F, PostEffectHandler.getUniform(overwhelming, "Saturation")[0], 1.0E-6F);

        mc.f_91074_.m_21195_(ModMobEffects.OVERWHELMING.get());
        // Removing the effect takes effect on the client ticks; after two ticks the post effect
        // reports it can no longer run.
        for (int i = 0; i < 2; i++) {
            mc.m_91398_();
        }
        assertFalse(overwhelming.canUse());
    }

    // the keep-alive comes from the boss's renderer, the default look's UomRenderer here
    @Test
    void bossMusicPlaysWhileTheBossIsDrawnAndFadesOutAfter() {
        UomWither uom = addToClient(TargetRegister.UOM.get().create(mc.f_91073_));
        // Creating the boss in the client level already binds it to the music instance, before any
        // frame is drawn.
        assertSame(uom, UomBossMusic.music.uom);
        // Forty frames with the boss, each followed by a tick, raise the volume to full and start
        // the music. Forty frames without it bring the volume to 0 and stop it.
        for (int i = 0; i < 40; i++) {
            bossFrame(uom);
            mc.m_91398_();
        }
        assertEquals(1.0F, UomBossMusicHandler.volume);
        assertEquals(1.0F, UomBossMusic.music.m_7769_());
        assertTrue(mc.m_91106_().m_120403_(UomBossMusic.music));
        for (int i = 0; i < 40; i++) {
            bossFrame(null);
            mc.m_91398_();
        }
        assertEquals(0.0F, UomBossMusicHandler.volume);
        assertFalse(mc.m_91106_().m_120403_(UomBossMusic.music));
    }

    @Test
    void sneakingWithTheScreenEffectItemReplacesTheHotbar() {
        // Holding the item in the inventory is not enough on its own. Only sneaking with it there
        // cancels the hotbar, and emptying the inventory undoes that.
        mc.f_91074_.m_150109_().add(new ItemStack(item("screen_effect")));
        assertFalse(hotbarReplaced());
        mc.f_91074_.m_20260_(true);
        assertTrue(hotbarReplaced());
        mc.f_91074_.m_150109_().items.replaceAll(stack -> ItemStack.f_41583_);
        assertFalse(hotbarReplaced());
    }

    // the client parts joined where Forge calls them (AddLayers, client setup)
    @Test
    void playerSkinsGetTheWitherArmorAndEvasionLayersAndTheDomainOfFadeItsCurioRenderer() throws ReflectiveOperationException {
        // The renderer's private layer list, read reflectively.
        Field layers = LivingEntityRenderer.class.getDeclaredField("f_115291_");
        layers.setAccessible(true);
        // The host offers exactly the two player skins, and each must carry exactly these two
        // layers in this order.
        assertEquals(Set.of("default", "slim"), host.skins.keySet());
        for (PlayerRenderer renderer : host.skins.values()) {
            assertEquals(List.of(PlayerWitherArmorLayer.class, EvasionLayer.class),
                    ((List<?>) layers.get(renderer)).stream().map(Object::getClass).toList());
        }
        // The domain of fade item must have its curio renderer registered.
        assertTrue(CuriosRendererRegistry.getRenderer(item("the_domain_of_fade")).orElseThrow() instanceof DomainOfFadeRenderer);
    }

    // the faded void's aurora pre effect shows at night, as bright as the stars
    @Test
    void theAuroraPreEffectRunsInTheFadedVoidAtNightWithTheStarBrightness() {
        ClientLevel overworld = mc.f_91073_;
        // Swaps in a faded-void client level; finally puts the overworld back, so later tests keep
        // their level.
        mc.f_91073_ = new ClientLevel(TargetRegister.FADED_VOID_DIMENSION);
        try {
            PreScreenEffect aurora = PreEffectHandler.getData().values().stream().filter(e -> e instanceof AuroraPreEffect).findFirst().orElseThrow();
            // Sets the night time the test name refers to, before the sky stage is rendered.
            mc.f_91073_.m_104752_(18000L);
            renderStage(RenderLevelStageEvent.Stage.AFTER_SKY);
            // Rendering the sky stage sets the effect's alpha, which must equal 0.5 within 1e-3.
            assertEquals(0.5F, PostEffectHandler.getUniform(aurora, "Alpha")[0], 1.0E-3F);
        } finally {
            mc.f_91073_ = overworld;
        }
    }
}
