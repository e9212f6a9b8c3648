// Stand-in for Minecraft's EntitySelector (not served here): a parsed target selector, name or UUID.
package net.minecraft.commands.arguments.selector;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;

public class EntitySelector {
    // '@' kind ('a', 'e', 'p', 'r', 's'), or 0 for a name or UUID
    private final char kind;
    private final String playerName;
    private final UUID entityUUID;
    private final int maxResults;
    private final String nameFilter;
    private final boolean includesEntities;
    // type=: entities of this type, or with typeInverse all others
    private final ResourceLocation type;
    private final boolean typeInverse;

    public EntitySelector(char kind, String playerName, UUID entityUUID, int maxResults, String nameFilter, ResourceLocation type, boolean typeInverse) {
        this.kind = kind;
        this.playerName = playerName;
        this.entityUUID = entityUUID;
        this.maxResults = maxResults;
        this.nameFilter = nameFilter;
        this.type = type;
        this.typeInverse = typeInverse;
        this.includesEntities = kind == 'e' || kind == 's' || entityUUID != null;
    }

    // getMaxResults
    public int m_121138_() {
        return this.maxResults;
    }

    // includesEntities
    public boolean m_121159_() {
        return this.includesEntities;
    }

    private static List<Entity> allEntities(CommandSourceStack source) {
        List<Entity> result = new ArrayList<>();
        MinecraftServer server = source.m_81377_();
        if (server != null) {
            for (ServerLevel level : server.m_129785_()) {
                level.m_142646_().m_142273_().forEach(result::add);
            }
        } else if (source.m_81372_() != null) {
            source.m_81372_().m_142646_().m_142273_().forEach(result::add);
        }
        return result;
    }

    // findEntities
    public List<? extends Entity> m_121160_(CommandSourceStack source) throws CommandSyntaxException {
        List<Entity> found = new ArrayList<>();
        if (this.kind == 's') {
            Entity self = source.m_81373_();
            if (self != null && this.matches(self)) {
                found.add(self);
            }
            return found;
        }
        for (Entity entity : allEntities(source)) {
            if (this.playerName != null) {
                // Names are matched by exact, case-sensitive equality with a player's name here;
                // Minecraft looks the name up in the server's player list, which ignores case.
                if (entity instanceof ServerPlayer && entity.m_7755_().getString().equals(this.playerName)) {
                    found.add(entity);
                }
            } else if (this.entityUUID != null) {
                if (this.entityUUID.equals(entity.m_20148_())) {
                    found.add(entity);
                }
            } else if ((this.kind == 'e' || entity instanceof ServerPlayer) && entity.m_6084_() || this.kind == 'a' && entity instanceof ServerPlayer) {
                if (this.matches(entity)) {
                    found.add(entity);
                }
            }
        }
        if (this.kind == 'p') {
            Vec3 origin = source.m_81371_() == null ? Vec3.f_82478_ : source.m_81371_();
            found.sort(Comparator.comparingDouble(e -> e.m_20182_().m_82557_(origin)));
        } else if (this.kind == 'r') {
            java.util.Collections.shuffle(found);
        }
        return found.size() > this.maxResults ? found.subList(0, this.maxResults) : found;
    }

    private boolean matches(Entity entity) {
        return (this.nameFilter == null || entity.m_7755_().getString().equals(this.nameFilter))
                && (this.type == null || this.type.equals(EntityType.m_20613_(entity.m_6095_())) != this.typeInverse);
    }

    // findPlayers
    public List<ServerPlayer> m_121166_(CommandSourceStack source) throws CommandSyntaxException {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity entity : this.m_121160_(source)) {
            if (entity instanceof ServerPlayer player) {
                players.add(player);
            }
        }
        return players;
    }
}
