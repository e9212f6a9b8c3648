// Stand-in for Minecraft's MinecraftServer (not served here): only what this mod calls; holds the levels and the player list.
package net.minecraft.server;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.ServerPlayerGameMode;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> f_129762_ = new LinkedHashMap<>();
    private final PlayerList f_129763_ = new PlayerList();

    public ServerPlayerGameMode m_177933_(ServerPlayer player) {
        return new ServerPlayerGameMode(player);
    }

    /** Called by a new ServerLevel: the level becomes one of this server's. */
    public void addLevel(ServerLevel level) {
        f_129762_.put(level.m_46472_(), level);
    }

    public Iterable<ServerLevel> m_129785_() {
        return Collections.unmodifiableCollection(f_129762_.values());
    }

    @Nullable
    public ServerLevel m_129880_(ResourceKey<Level> dimension) {
        return f_129762_.get(dimension);
    }

    public ServerLevel m_129783_() {
        return f_129762_.get(Level.f_46428_);
    }

    public PlayerList m_6846_() {
        return f_129763_;
    }

    /** tickChildren: each level ticks once. */
    public void m_5703_(BooleanSupplier hasTimeLeft) {
        for (ServerLevel level : f_129762_.values()) {
            level.m_8793_(hasTimeLeft);
        }
    }
}
