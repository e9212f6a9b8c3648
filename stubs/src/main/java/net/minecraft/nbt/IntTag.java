// Stand-in for Minecraft's IntTag (not served here): one int value in NBT.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class IntTag extends NumericTag {
    private final int value;

    private IntTag(int value) {
        this.value = value;
    }

    // valueOf
    public static IntTag m_128679_(int value) {
        // A new tag is built on every call; Minecraft hands cached instances for small values, so
        // identity comparisons differ.
        return new IntTag(value);
    }

    @Override
    public byte m_7060_() {
        return TAG_INT;
    }

    @Override
    public Tag m_6426_() {
        return this;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeInt(this.value);
    }

    @Override
    public long m_7046_() {
        return (long) this.value;
    }

    @Override
    public int m_7047_() {
        return this.value;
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
        return this.value + "";
    }
}
