// Stand-in for Minecraft's Minecraft client class (not served here): only what this mod calls; one instance whose level, player, options and screen are plain fields.
package net.minecraft.client;

import java.util.concurrent.CompletableFuture;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.Window;
import com.pribenia.endinglib.mixin.accessor.AccessorMC;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.font.FontManager;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft implements AccessorMC {
    private static Minecraft instance;

    private final FontManager fontManager = new FontManager();
    /** font */
    public final Font f_91062_ = new Font(id -> fontManager.getFontSets().getOrDefault(id, fontManager.getMissingFontSet()), false);
    /** gameRenderer */
    public final GameRenderer f_91063_ = new GameRenderer();
    /** gui */
    public final Gui f_91065_;
    /** options */
    public final Options f_91066_ = new Options();
    /** level */
    public ClientLevel f_91073_;
    /** player */
    public LocalPlayer f_91074_;
    /** cameraEntity */
    public Entity f_91075_;
    /** crosshairPickEntity */
    public Entity f_91076_;
    /** screen */
    public Screen f_91080_;

    private final Window window = new Window();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final RenderTarget mainRenderTarget = new RenderTarget();
    private final TextureManager textureManager = new TextureManager();
    private final ResourceManager resourceManager;
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    private final EntityModelSet entityModels = new EntityModelSet();
    private final SoundManager soundManager = new SoundManager();
    private final ProfilerFiller profiler = new ProfilerFiller() {
    };
    private final Timer timer = new Timer();
    private int rightClickDelay;
    private boolean pause;

    private Minecraft(ResourceManager resourceManager) {
        this.resourceManager = resourceManager;
        this.f_91065_ = new ForgeGui(this);
    }

    /** getInstance: the one client, made on first use */
    public static synchronized Minecraft m_91087_() {
        // The client is made lazily here with a null resource manager, so m_91098_ returns null.
        // Minecraft instead sets its single instance when the client is built at startup.
        if (instance == null) {
            instance = new Minecraft(null);
        }
        return instance;
    }

    public static Minecraft getInstance() {
        return m_91087_();
    }

    /** getWindow */
    public Window m_91268_() {
        return window;
    }

    /** renderBuffers */
    public RenderBuffers m_91269_() {
        return renderBuffers;
    }

    /** getResourceManager */
    public ResourceManager m_91098_() {
        return resourceManager;
    }

    /** getTextureManager */
    public TextureManager m_91097_() {
        return textureManager;
    }

    /** getMainRenderTarget */
    public RenderTarget m_91385_() {
        return mainRenderTarget;
    }

    /** isPaused */
    public boolean m_91104_() {
        // pause is never set in this stub, so this is always false, unlike Minecraft, which
        // reports whether the game is paused.
        return pause;
    }

    /** getProfiler */
    public ProfilerFiller m_91307_() {
        return profiler;
    }

    /** getEntityRenderDispatcher */
    public EntityRenderDispatcher m_91290_() {
        return entityRenderDispatcher;
    }

    /** getItemRenderer */
    public ItemRenderer m_91291_() {
        return itemRenderer;
    }

    /** getBlockRenderer */
    public BlockRenderDispatcher m_91289_() {
        return blockRenderer;
    }

    /** getEntityModels */
    public EntityModelSet m_167973_() {
        return entityModels;
    }

    /** getBlockEntityRenderDispatcher */
    public BlockEntityRenderDispatcher m_167982_() {
        return blockEntityRenderDispatcher;
    }

    /** getSoundManager */
    public SoundManager m_91106_() {
        return soundManager;
    }

    /** tick: Forge's client tick START, the level's entities, its animate tick around the player, then END. */
    public void m_91398_() {
        // Only the Forge tick events and the level's two ticks run here. Minecraft's tick also
        // advances the GUI, the screen, input handling and more.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (this.f_91073_ != null) {
            this.f_91073_.m_104804_();
        }
        if (this.f_91073_ != null && this.f_91074_ != null) {
            this.f_91073_.m_104784_(this.f_91074_.m_20183_().m_123341_(), this.f_91074_.m_20183_().m_123342_(), this.f_91074_.m_20183_().m_123343_());
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** reloadResourcePacks: nothing to reload here */
    public CompletableFuture<Void> m_91391_() {
        // This completes at once and reloads nothing, unlike Minecraft, which reloads the resource
        // packs.
        return CompletableFuture.completedFuture(null);
    }

    /** getFps */
    public int m_260875_() {
        // This is always 0 here, whereas Minecraft returns the frame count of the last second.
        return 0;
    }

    @Override
    public void setRightClickDelay(int delay) {
        this.rightClickDelay = delay;
    }

    @Override
    public FontManager getFontManager() {
        return fontManager;
    }

    /** Forge: the partial tick of the frame being drawn */
    public float getPartialTick() {
        // Nothing advances the timer in this stub, so this stays 0. Forge also returns the paused
        // partial tick while the game is paused.
        return timer.f_92518_;
    }
}
