// Stand-in for Minecraft's NBT Tag (not served here): only what this mod and the other stand-ins call.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    byte TAG_END = 0;
    byte TAG_BYTE = 1;
    byte TAG_SHORT = 2;
    byte TAG_INT = 3;
    byte TAG_LONG = 4;
    byte TAG_FLOAT = 5;
    byte TAG_DOUBLE = 6;
    byte TAG_BYTE_ARRAY = 7;
    byte TAG_STRING = 8;
    byte TAG_LIST = 9;
    byte TAG_COMPOUND = 10;
    byte TAG_INT_ARRAY = 11;
    byte TAG_LONG_ARRAY = 12;
    int TAG_ANY_NUMERIC = 99;

    // type id
    byte m_7060_();

    // deep copy
    Tag m_6426_();

    // value as text
    String m_7916_();

    void write(DataOutput out) throws IOException;

    /**
     * Minecraft reads through per-type loaders that charge an NbtAccounter size budget; this stub
     * counts no bytes, so array lengths from the stream are allocated as read.
     */
    static Tag read(byte type, DataInput in, int depth) throws IOException {
        // Past depth 512 this throws an IOException, where Minecraft throws a RuntimeException.
        if (depth > 512) {
            throw new IOException("NBT tree too deep");
        }
        switch (type) {
            case TAG_END:
                return EndTag.INSTANCE;
            case TAG_BYTE:
                return ByteTag.m_128266_(in.readByte());
            case TAG_SHORT:
                return ShortTag.m_129258_(in.readShort());
            case TAG_INT:
                return IntTag.m_128679_(in.readInt());
            case TAG_LONG:
                return LongTag.m_128882_(in.readLong());
            case TAG_FLOAT:
                return FloatTag.m_128566_(in.readFloat());
            case TAG_DOUBLE:
                return DoubleTag.m_128500_(in.readDouble());
            case TAG_BYTE_ARRAY: {
                byte[] bytes = new byte[in.readInt()];
                in.readFully(bytes);
                return new ByteArrayTag(bytes);
            }
            case TAG_STRING:
                return StringTag.m_129297_(in.readUTF());
            case TAG_LIST:
                return ListTag.readBody(in, depth);
            case TAG_COMPOUND:
                return CompoundTag.readBody(in, depth);
            case TAG_INT_ARRAY: {
                int[] ints = new int[in.readInt()];
                for (int i = 0; i < ints.length; i++) {
                    ints[i] = in.readInt();
                }
                return new IntArrayTag(ints);
            }
            case TAG_LONG_ARRAY: {
                long[] longs = new long[in.readInt()];
                for (int i = 0; i < longs.length; i++) {
                    longs[i] = in.readLong();
                }
                return new LongArrayTag(longs);
            }
            default:
                throw new IOException("Unknown NBT tag type " + type);
        }
    }
}
