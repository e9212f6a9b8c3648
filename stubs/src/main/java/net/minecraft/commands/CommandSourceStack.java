// Stand-in for Minecraft's CommandSourceStack (not served here): who runs a command, where, with what rights; collects the replies.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack implements SharedSuggestionProvider {
    public static final SimpleCommandExceptionType ERROR_NOT_PLAYER =
            new SimpleCommandExceptionType(Component.m_237115_("permissions.requires.player"));
    public static final SimpleCommandExceptionType ERROR_NOT_ENTITY =
            new SimpleCommandExceptionType(Component.m_237115_("permissions.requires.entity"));

    private final Entity entity;
    private final Vec3 position;
    private final ServerLevel level;
    private final MinecraftServer server;
    private final int permissionLevel;
    private final String textName;
    private final Component displayName;
    private final List<Feedback> feedback;

    // One reply of a command: a success or a failure message.
    public record Feedback(boolean success, Component message) {
        @Override
        public String toString() {
            return (this.success ? "" : "[failure] ") + this.message.getString();
        }
    }

    public CommandSourceStack(Entity entity, Vec3 position, ServerLevel level, MinecraftServer server,
                              int permissionLevel, String textName, Component displayName) {
        this(entity, position, level, server, permissionLevel, textName, displayName, new ArrayList<>());
    }

    private CommandSourceStack(Entity entity, Vec3 position, ServerLevel level, MinecraftServer server,
                               int permissionLevel, String textName, Component displayName, List<Feedback> feedback) {
        this.entity = entity;
        this.position = position;
        this.level = level;
        this.server = server;
        this.permissionLevel = permissionLevel;
        this.textName = textName;
        this.displayName = displayName;
        this.feedback = feedback;
    }

    // the replies sent so far (shared by the copies made with withX methods)
    public List<Feedback> getFeedback() {
        return this.feedback;
    }

    // withPermission
    public CommandSourceStack m_81325_(int permissionLevel) {
        // Always a new copy sharing this feedback list; Minecraft hands back the same source when
        // the level is unchanged.
        return new CommandSourceStack(this.entity, this.position, this.level, this.server, permissionLevel,
                this.textName, this.displayName, this.feedback);
    }

    // hasPermission
    public boolean m_6761_(int level) {
        return this.permissionLevel >= level;
    }

    // getTextName
    public String m_81368_() {
        return this.textName;
    }

    // getDisplayName
    public Component m_81357_() {
        return this.displayName;
    }

    // getEntity (null when no entity runs the command)
    public Entity m_81373_() {
        return this.entity;
    }

    // getEntityOrException
    public Entity m_81374_() throws CommandSyntaxException {
        if (this.entity == null) {
            throw ERROR_NOT_ENTITY.create();
        }
        return this.entity;
    }

    // getPlayerOrException
    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (this.entity instanceof ServerPlayer player) {
            return player;
        }
        throw ERROR_NOT_PLAYER.create();
    }

    // getPlayer (null when no player runs the command)
    public ServerPlayer m_230896_() {
        return this.entity instanceof ServerPlayer player ? player : null;
    }

    // isPlayer
    public boolean m_230897_() {
        return this.entity instanceof ServerPlayer;
    }

    // getPosition
    public Vec3 m_81371_() {
        return this.position;
    }

    // getLevel
    public ServerLevel m_81372_() {
        return this.level;
    }

    // getServer
    public MinecraftServer m_81377_() {
        return this.server;
    }

    // sendSuccess
    public void m_288197_(Supplier<Component> message, boolean allowLogging) {
        // Always records the message and ignores allowLogging; Minecraft sends it to the source
        // unless silent and, when logging is allowed, also to the server's operators.
        this.feedback.add(new Feedback(true, message.get()));
    }

    // sendFailure
    public void m_81352_(Component message) {
        // Recorded as a failure reply, where Minecraft sends it to the source in red unless
        // silent.
        this.feedback.add(new Feedback(false, message));
    }

    @Override
    public String toString() {
        return "CommandSourceStack[" + this.textName + ", permission " + this.permissionLevel + "]";
    }
}
