// Stand-in for Brigadier's FloatArgumentType (not served here): a bounded float argument.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.BuiltInExceptions;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class FloatArgumentType implements ArgumentType<Float> {
    private final float minimum;
    private final float maximum;

    private FloatArgumentType(float minimum, float maximum) {
        this.minimum = minimum;
        this.maximum = maximum;
    }

    public static FloatArgumentType floatArg() {
        return new FloatArgumentType(-Float.MAX_VALUE, Float.MAX_VALUE);
    }

    public static float getFloat(CommandContext<?> context, String name) {
        return context.getArgument(name, float.class);
    }

    @Override
    public Float parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        float result = reader.readFloat();
        if (result < this.minimum) {
            reader.setCursor(start);
            throw BuiltInExceptions.FLOAT_TOO_SMALL.createWithContext(reader, result, this.minimum);
        }
        if (result > this.maximum) {
            reader.setCursor(start);
            throw BuiltInExceptions.FLOAT_TOO_BIG.createWithContext(reader, result, this.maximum);
        }
        return result;
    }

    @Override
    public String toString() {
        // Both bounds are always printed, so floatArg() shows as float(-3.4028235E38,
        // 3.4028235E38). Brigadier's prints float() when there are no bounds.
        return "float(" + this.minimum + ", " + this.maximum + ")";
    }
}
