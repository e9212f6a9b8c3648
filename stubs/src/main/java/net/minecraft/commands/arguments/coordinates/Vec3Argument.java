// Stand-in for Minecraft's Vec3Argument (not served here): "x y z" with '~' for offsets from the source.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;

public class Vec3Argument implements ArgumentType<Vec3Argument.WorldCoordinates> {
    public static final SimpleCommandExceptionType ERROR_NOT_COMPLETE =
            new SimpleCommandExceptionType(Component.m_237115_("argument.pos3d.incomplete"));
    public static final SimpleCommandExceptionType ERROR_EXPECTED_DOUBLE =
            new SimpleCommandExceptionType(Component.m_237115_("argument.pos.missing.double"));

    // whole numbers given without '~' aim at the block centre on x and z
    private final boolean centerCorrect;

    public Vec3Argument(boolean centerCorrect) {
        this.centerCorrect = centerCorrect;
    }

    // vec3
    public static Vec3Argument m_120841_() {
        return new Vec3Argument(true);
    }

    // getVec3
    public static Vec3 m_120844_(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, WorldCoordinates.class).position(context.getSource());
    }

    @Override
    public WorldCoordinates parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        Part x = readPart(reader, this.centerCorrect);
        if (!reader.canRead() || reader.peek() != ' ') {
            reader.setCursor(start);
            throw ERROR_NOT_COMPLETE.createWithContext(reader);
        }
        reader.skip();
        Part y = readPart(reader, false);
        if (!reader.canRead() || reader.peek() != ' ') {
            reader.setCursor(start);
            throw ERROR_NOT_COMPLETE.createWithContext(reader);
        }
        reader.skip();
        Part z = readPart(reader, this.centerCorrect);
        return new WorldCoordinates(x, y, z);
    }

    private static Part readPart(StringReader reader, boolean centerCorrect) throws CommandSyntaxException {
        // Local '^' coordinates are refused here with ERROR_EXPECTED_DOUBLE, whereas Minecraft's
        // Vec3Argument accepts "^x ^y ^z" as offsets along the source's facing.
        if (reader.canRead() && reader.peek() == '^') {
            throw ERROR_EXPECTED_DOUBLE.createWithContext(reader);
        }
        if (!reader.canRead()) {
            throw ERROR_EXPECTED_DOUBLE.createWithContext(reader);
        }
        boolean relative = false;
        if (reader.peek() == '~') {
            relative = true;
            reader.skip();
        }
        int start = reader.getCursor();
        double value = reader.canRead() && reader.peek() != ' ' ? reader.readDouble() : 0.0D;
        String text = reader.getString().substring(start, reader.getCursor());
        if (relative && text.isEmpty()) {
            return new Part(true, 0.0D);
        }
        if (text.isEmpty()) {
            throw ERROR_EXPECTED_DOUBLE.createWithContext(reader);
        }
        if (!relative && centerCorrect && !text.contains(".")) {
            value += 0.5D;
        }
        return new Part(relative, value);
    }

    public record Part(boolean relative, double value) {
        double resolve(double origin) {
            return this.relative ? origin + this.value : this.value;
        }
    }

    public record WorldCoordinates(Part x, Part y, Part z) {
        public Vec3 position(CommandSourceStack source) {
            Vec3 origin = source.m_81371_() == null ? Vec3.f_82478_ : source.m_81371_();
            return new Vec3(this.x.resolve(origin.f_82479_), this.y.resolve(origin.f_82480_), this.z.resolve(origin.f_82481_));
        }
    }
}
