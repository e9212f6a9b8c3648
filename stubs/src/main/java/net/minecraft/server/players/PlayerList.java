// Stand-in for Minecraft's PlayerList (not served here): only what this mod calls; the players on a server.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final List<ServerPlayer> f_11196_ = new ArrayList<>();

    /** A player joining the server. */
    public void m_11262_(ServerPlayer player) {
        if (!f_11196_.contains(player)) {
            f_11196_.add(player);
        }
    }


    public List<ServerPlayer> m_11314_() {
        return Collections.unmodifiableList(f_11196_);
    }

    @Nullable
    public ServerPlayer m_11255_(String name) {
        for (ServerPlayer p : f_11196_) {
            if (p.getScoreboardName().equalsIgnoreCase(name)) {
                return p;
            }
        }
        return null;
    }
}
