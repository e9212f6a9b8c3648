// Stand-in for Minecraft's ShortTag (not served here): one short value in NBT.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/**
 * Inherited m_7916_ gives 5 for this tag, where Minecraft gives 5s, the same text toString returns
 * here.
 */
public class ShortTag extends NumericTag {
    private final short value;

    private ShortTag(short value) {
        this.value = value;
    }

    // valueOf
    public static ShortTag m_129258_(short value) {
        return new ShortTag(value);
    }

    @Override
    public byte m_7060_() {
        return TAG_SHORT;
    }

    @Override
    public Tag m_6426_() {
        return this;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeShort(this.value);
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
        return this.value + "s";
    }
}
