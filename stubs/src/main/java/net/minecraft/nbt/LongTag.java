// Stand-in for Minecraft's LongTag (not served here): one long value in NBT.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/**
 * Inherited m_7916_ gives 5 for this tag, where Minecraft gives 5L, the same text toString returns
 * here.
 */
public class LongTag extends NumericTag {
    private final long value;

    private LongTag(long value) {
        this.value = value;
    }

    // valueOf
    public static LongTag m_128882_(long value) {
        return new LongTag(value);
    }

    @Override
    public byte m_7060_() {
        return TAG_LONG;
    }

    @Override
    public Tag m_6426_() {
        return this;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeLong(this.value);
    }

    @Override
    public long m_7046_() {
        return this.value;
    }

    @Override
    public int m_7047_() {
        return (int) this.value;
    }

    @Override
    public short m_7053_() {
        return (short) this.value;
    }

    @Override
    public byte m_7063_() {
        return (byte) this.value;
    }

    @Override
    public double m_7061_() {
        return this.value;
    }

    @Override
    public float m_7057_() {
        return this.value;
    }

    @Override
    public Number m_8103_() {
        return this.value;
    }

    @Override
    public String toString() {
        return this.value + "L";
    }
}
