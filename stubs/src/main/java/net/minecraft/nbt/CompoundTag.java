// Stand-in for Minecraft's CompoundTag (not served here): a working string-keyed NBT map.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags;

    public CompoundTag() {
        // Keeps entries in insertion order, so write and toString follow that order; Minecraft's
        // CompoundTag backs onto a plain HashMap, whose order follows hashing.
        this(new LinkedHashMap<>());
    }

    protected CompoundTag(Map<String, Tag> tags) {
        this.tags = tags;
    }

    static CompoundTag readBody(DataInput in, int depth) throws IOException {
        CompoundTag tag = new CompoundTag();
        byte type;
        while ((type = in.readByte()) != TAG_END) {
            String key = in.readUTF();
            tag.tags.put(key, Tag.read(type, in, depth + 1));
        }
        return tag;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Tag> e : this.tags.entrySet()) {
            out.writeByte(e.getValue().m_7060_());
            out.writeUTF(e.getKey());
            e.getValue().write(out);
        }
        out.writeByte(TAG_END);
    }

    @Override
    public byte m_7060_() {
        return TAG_COMPOUND;
    }

    // copy
    @Override
    public CompoundTag m_6426_() {
        Map<String, Tag> copy = new LinkedHashMap<>();
        this.tags.forEach((k, v) -> copy.put(k, v.m_6426_()));
        return new CompoundTag(copy);
    }

    @Override
    public String m_7916_() {
        return this.toString();
    }

    // getAllKeys
    public Set<String> m_128431_() {
        return this.tags.keySet();
    }

    // size
    public int m_128440_() {
        return this.tags.size();
    }

    // isEmpty
    public boolean m_128456_() {
        return this.tags.isEmpty();
    }

    // put
    public Tag m_128365_(String key, Tag value) {
        if (value == null) {
            throw new NullPointerException("Invalid null NBT value with key " + key);
        }
        return this.tags.put(key, value);
    }

    // putByte
    public void m_128344_(String key, byte value) {
        this.tags.put(key, ByteTag.m_128266_(value));
    }

    // putShort
    public void m_128376_(String key, short value) {
        this.tags.put(key, ShortTag.m_129258_(value));
    }

    // putInt
    public void m_128405_(String key, int value) {
        this.tags.put(key, IntTag.m_128679_(value));
    }

    // putLong
    public void m_128356_(String key, long value) {
        this.tags.put(key, LongTag.m_128882_(value));
    }

    // putFloat
    public void m_128350_(String key, float value) {
        this.tags.put(key, FloatTag.m_128566_(value));
    }

    // putDouble
    public void m_128347_(String key, double value) {
        this.tags.put(key, DoubleTag.m_128500_(value));
    }

    // putString
    public void m_128359_(String key, String value) {
        this.tags.put(key, StringTag.m_129297_(value));
    }

    // putBoolean
    public void m_128379_(String key, boolean value) {
        this.tags.put(key, ByteTag.m_128266_((byte) (value ? 1 : 0)));
    }

    // putUUID
    public void m_128362_(String key, UUID value) {
        long most = value.getMostSignificantBits();
        long least = value.getLeastSignificantBits();
        this.tags.put(key, new IntArrayTag(new int[]{(int) (most >> 32), (int) most, (int) (least >> 32), (int) least}));
    }

    // hasUUID
    public boolean m_128403_(String key) {
        Tag tag = this.tags.get(key);
        return tag instanceof IntArrayTag array && array.getAsArray().length == 4;
    }

    // getUUID
    public UUID m_128342_(String key) {
        Tag tag = this.tags.get(key);
        if (!(tag instanceof IntArrayTag array) || array.getAsArray().length != 4) {
            throw new IllegalArgumentException("Expected UUID-Array to be of length 4");
        }
        int[] a = array.getAsArray();
        return new UUID((long) a[0] << 32 | (a[1] & 0xFFFFFFFFL), (long) a[2] << 32 | (a[3] & 0xFFFFFFFFL));
    }

    // get
    public Tag m_128423_(String key) {
        return this.tags.get(key);
    }

    // getTagType
    public byte m_128435_(String key) {
        Tag tag = this.tags.get(key);
        return tag == null ? TAG_END : tag.m_7060_();
    }

    // contains
    public boolean m_128441_(String key) {
        return this.tags.containsKey(key);
    }

    // contains with a type id (99 = any number)
    public boolean m_128425_(String key, int type) {
        byte actual = this.m_128435_(key);
        if (actual == type) {
            return true;
        }
        return type == TAG_ANY_NUMERIC && actual >= TAG_BYTE && actual <= TAG_DOUBLE;
    }

    private NumericTag number(String key) {
        return this.tags.get(key) instanceof NumericTag n ? n : null;
    }

    // getByte
    public byte m_128445_(String key) {
        NumericTag n = this.number(key);
        return n == null ? 0 : n.m_7063_();
    }

    // getShort
    public short m_128448_(String key) {
        NumericTag n = this.number(key);
        return n == null ? 0 : n.m_7053_();
    }

    // getInt
    public int m_128451_(String key) {
        NumericTag n = this.number(key);
        return n == null ? 0 : n.m_7047_();
    }

    // getLong
    public long m_128454_(String key) {
        NumericTag n = this.number(key);
        return n == null ? 0L : n.m_7046_();
    }

    // getFloat
    public float m_128457_(String key) {
        NumericTag n = this.number(key);
        return n == null ? 0.0F : n.m_7057_();
    }

    // getDouble
    public double m_128459_(String key) {
        NumericTag n = this.number(key);
        return n == null ? 0.0D : n.m_7061_();
    }

    // getBoolean
    public boolean m_128471_(String key) {
        return this.m_128445_(key) != 0;
    }

    // getString
    public String m_128461_(String key) {
        return this.tags.get(key) instanceof StringTag s ? s.m_7916_() : "";
    }

    // getCompound: a fresh empty tag (not stored) when absent
    public CompoundTag m_128469_(String key) {
        return this.tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    // getList: a fresh empty list when absent or of another element type
    public ListTag m_128437_(String key, int elementType) {
        if (this.tags.get(key) instanceof ListTag list) {
            if (list.isEmpty() || list.m_7264_() == elementType) {
                return list;
            }
        }
        return new ListTag();
    }

    // remove
    public void m_128473_(String key) {
        this.tags.remove(key);
    }

    // merge: copies the other tag's entries in; nested compounds merge recursively
    public CompoundTag m_128391_(CompoundTag other) {
        for (Map.Entry<String, Tag> e : other.tags.entrySet()) {
            Tag value = e.getValue();
            if (value instanceof CompoundTag otherChild && this.tags.get(e.getKey()) instanceof CompoundTag child) {
                child.m_128391_(otherChild);
            } else {
                this.tags.put(e.getKey(), value.m_6426_());
            }
        }
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag other && other.tags.equals(this.tags);
    }

    @Override
    public int hashCode() {
        return this.tags.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        boolean first = true;
        // Prints keys in insertion order; Minecraft's string form sorts the keys first, so a tag
        // filled with b then a prints {b:1b,a:1b} here where Minecraft gives {a:1b,b:1b}.
        for (Map.Entry<String, Tag> e : this.tags.entrySet()) {
            if (!first) {
                sb.append(',');
            }
            first = false;
            String key = e.getKey();
            sb.append(key.matches("[A-Za-z0-9._+-]+") ? key : StringTag.m_129297_(key).toString());
            sb.append(':').append(e.getValue());
        }
        return sb.append('}').toString();
    }
}
