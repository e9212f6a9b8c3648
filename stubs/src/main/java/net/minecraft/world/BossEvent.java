// Stand-in for Minecraft's BossEvent (not served here): only what this mod calls.
package net.minecraft.world;

import java.util.UUID;

import net.minecraft.network.chat.Component;

public abstract class BossEvent {
    // The mod's accessor mixin writes it (@Mutable @Accessor("id")).
    private final UUID f_18840_;
    protected Component f_18841_;
    protected float f_146638_;
    protected BossBarColor f_18843_;
    protected BossBarOverlay f_18844_;
    protected boolean f_18845_;
    protected boolean f_18846_;
    protected boolean f_18847_;

    public BossEvent(UUID id, Component name, BossBarColor color, BossBarOverlay overlay) {
        this.f_18840_ = id;
        this.f_18841_ = name;
        this.f_18843_ = color;
        this.f_18844_ = overlay;
        this.f_146638_ = 1.0F;
    }

    public UUID m_18860_() {
        return f_18840_;
    }

    public void m_6456_(Component name) {
        this.f_18841_ = name;
    }

    public void m_142711_(float progress) {
        this.f_146638_ = progress;
    }

    public BossEvent m_7003_(boolean darkenScreen) {
        this.f_18845_ = darkenScreen;
        return this;
    }

    public BossEvent m_7006_(boolean playBossMusic) {
        this.f_18846_ = playBossMusic;
        return this;
    }

    public BossEvent m_7005_(boolean createWorldFog) {
        this.f_18847_ = createWorldFog;
        return this;
    }

    /**
     * The constants carry no name string or chat formatting here, unlike Minecraft's, which pair
     * each colour and overlay with a string id.
     */
    public enum BossBarColor {
        PINK,
        BLUE,
        RED,
        GREEN,
        YELLOW,
        PURPLE,
        WHITE
    }

    public enum BossBarOverlay {
        PROGRESS,
        NOTCHED_6,
        NOTCHED_10,
        NOTCHED_12,
        NOTCHED_20
    }
}
