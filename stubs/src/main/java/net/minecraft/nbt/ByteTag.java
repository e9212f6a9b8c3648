// Stand-in for Minecraft's ByteTag (not served here): one byte value in NBT.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class ByteTag extends NumericTag {
    private final byte value;

    private ByteTag(byte value) {
        this.value = value;
    }

    // valueOf
    public static ByteTag m_128266_(byte value) {
        // Allocates a new tag on every call; Minecraft's valueOf returns cached instances, one per
        // byte value.
        return new ByteTag(value);
    }

    @Override
    public byte m_7060_() {
        return TAG_BYTE;
    }

    @Override
    public Tag m_6426_() {
        return this;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeByte(this.value);
    }

    @Override
    public long m_7046_() {
        return (long) this.value;
    }

    @Override
    public int m_7047_() {
        return (int) this.value;
    }

    @Override
    public short m_7053_() {
        return this.value;
    }

    @Override
    public byte m_7063_() {
        return this.value;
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
        return this.value + "b";
    }
}
