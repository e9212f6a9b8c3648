// Stand-in for Minecraft's ServerPlayer (not served here): only what this mod calls.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    public final ServerPlayerGameMode gameMode;
    public ServerGamePacketListenerImpl f_8906_;
    /** The same connection as f_8906_, under its plain name for the callers that read it so. */
    public ServerGamePacketListenerImpl connection;

    public ServerPlayer(MinecraftServer server, ServerLevel level, UUID uuid, String name) {
        super(level, uuid, name);
        this.f_8924_ = server;
        this.gameMode = server.m_177933_(this);
        this.f_8906_ = new ServerGamePacketListenerImpl();
        this.connection = this.f_8906_;
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) this.m_9236_();
    }

    public ServerLevel serverLevel() {
        return this.m_284548_();
    }

    @Override
    public boolean m_5833_() {
        return this.gameMode.m_9290_() == GameType.SPECTATOR;
    }

    @Override
    public boolean m_7500_() {
        return this.gameMode.m_9290_() == GameType.CREATIVE;
    }

    /** Chat and system messages are printed, as the example host has no client. */
    @Override
    public void m_213846_(Component message) {
        System.out.println("[" + this.getScoreboardName() + "] " + message.getString());
    }
}
