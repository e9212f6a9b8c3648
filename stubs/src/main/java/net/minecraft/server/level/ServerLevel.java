// Stand-in for Minecraft's ServerLevel (not served here): only what this mod calls; a server-side level of a server.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer f_8548_;

    /** A server level of the given dimension; it joins the server's levels. */
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.f_8548_ = server;
        server.addLevel(this);
    }

    @Override
    public MinecraftServer m_7654_() {
        return f_8548_;
    }

    @Override
    public ServerLevel m_6018_() {
        return this;
    }

    @Override
    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity e : entities()) {
            if (e instanceof ServerPlayer p) {
                players.add(p);
            }
        }
        return players;
    }

    public List<ServerPlayer> players() {
        return m_6907_();
    }

    public List<ServerPlayer> m_8795_(Predicate<? super ServerPlayer> filter) {
        List<ServerPlayer> list = new ArrayList<>();
        for (ServerPlayer p : m_6907_()) {
            if (filter.test(p)) {
                list.add(p);
            }
        }
        return list;
    }

    @Nullable
    public Entity m_8791_(UUID uuid) {
        return entityByUuid(uuid);
    }

    /** A player entering this level: joins it and the server's player list. */
    public void m_8834_(ServerPlayer player) {
        if (m_7967_(player)) {
            f_8548_.m_6846_().m_11262_(player);
        }
    }

    /** sendParticles: the number of players they went to; none are sent here. */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        return 0;
    }

    /** One game tick: every entity of the level counts one tick more, then ticks. */
    public void m_8793_(BooleanSupplier hasTimeLeft) {
        for (Entity e : entities()) {
            if (!e.m_213877_()) {
                e.tickCount = ++e.f_19797_;
                e.m_8119_();
            }
        }
    }
}
