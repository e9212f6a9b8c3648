// Stand-in for Minecraft's DoubleTag (not served here): one double value in NBT.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/**
 * Inherited m_7916_ omits the d suffix and equals counts NaN equal to NaN; Minecraft keeps the
 * suffix and compares with ==.
 */
public class DoubleTag extends NumericTag {
    private final double value;

    private DoubleTag(double value) {
        this.value = value;
    }

    // valueOf
    public static DoubleTag m_128500_(double value) {
        return new DoubleTag(value);
    }

    @Override
    public byte m_7060_() {
        return TAG_DOUBLE;
    }

    @Override
    public Tag m_6426_() {
        return this;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeDouble(this.value);
    }

    @Override
    public long m_7046_() {
        return (long) Math.floor(this.value);
    }

    @Override
    public int m_7047_() {
        return (int) Math.floor(this.value);
    }

    @Override
    public short m_7053_() {
        return (short) Math.floor(this.value);
    }

    @Override
    public byte m_7063_() {
        return (byte) Math.floor(this.value);
    }

    @Override
    public double m_7061_() {
        return this.value;
    }

    @Override
    public float m_7057_() {
        return (float) this.value;
    }

    @Override
    public Number m_8103_() {
        return this.value;
    }

    @Override
    public String toString() {
        return this.value + "d";
    }
}
