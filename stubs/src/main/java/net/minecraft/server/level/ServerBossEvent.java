// Stand-in for Minecraft's ServerBossEvent (not served here): only what this mod calls.
package net.minecraft.server.level;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

/**
 * Only keeps the player set and the visible flag; Minecraft's class also sends bar packets to
 * players when they are added, removed or visibility changes.
 */
public class ServerBossEvent extends BossEvent {
    private final Set<ServerPlayer> f_8296_ = new LinkedHashSet<>();
    private boolean f_8298_ = true;

    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        super(UUID.randomUUID(), name, color, overlay);
    }

    /** addPlayer: the player now sees the bar. */
    public void m_6543_(ServerPlayer player) {
        f_8296_.add(player);
    }

    /** removePlayer */
    public void m_6539_(ServerPlayer player) {
        f_8296_.remove(player);
    }

    /** getPlayers */
    public Collection<ServerPlayer> m_8324_() {
        return Collections.unmodifiableCollection(f_8296_);
    }

    public boolean m_8323_() {
        return f_8298_;
    }

    public void m_8321_(boolean visible) {
        this.f_8298_ = visible;
    }
}
