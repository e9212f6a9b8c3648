// Stand-in for Minecraft's ServerPlayerGameMode (not served here): only what this mod calls.
package net.minecraft.server.level;

import net.minecraft.world.level.GameType;

public class ServerPlayerGameMode {
    protected final ServerPlayer player;
    private GameType gameModeForPlayer = GameType.SURVIVAL;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    public GameType m_9290_() {
        return this.gameModeForPlayer;
    }

    /** Switches the mode and the player's abilities with it; false if it was already that mode. */
    public boolean changeGameModeForPlayer(GameType type) {
        if (type == this.gameModeForPlayer) {
            return false;
        }
        this.gameModeForPlayer = type;
        this.player.m_150110_().f_35937_ = type == GameType.CREATIVE;
        this.player.m_150110_().f_35936_ = type == GameType.CREATIVE || type == GameType.SPECTATOR;
        this.player.m_150110_().invulnerable = type == GameType.CREATIVE || type == GameType.SPECTATOR;
        this.player.m_150110_().f_35935_ = type == GameType.SPECTATOR;
        return true;
    }

}
