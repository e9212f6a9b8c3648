// Stand-in for Minecraft's ListTag (not served here): a working NBT list of tags of one type.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list;
    private byte type;

    public ListTag() {
        this(new ArrayList<>(), TAG_END);
    }

    private ListTag(List<Tag> list, byte type) {
        this.list = list;
        this.type = type;
    }

    /**
     * Minecraft rejects a list whose element type is 0 while its size is above zero; here such
     * input fills the list with end tags.
     */
    static ListTag readBody(DataInput in, int depth) throws IOException {
        byte type = in.readByte();
        int size = in.readInt();
        List<Tag> list = new ArrayList<>(Math.max(0, size));
        for (int i = 0; i < size; i++) {
            list.add(Tag.read(type, in, depth + 1));
        }
        return new ListTag(list, type);
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeByte(this.list.isEmpty() ? TAG_END : this.type);
        out.writeInt(this.list.size());
        for (Tag tag : this.list) {
            tag.write(out);
        }
    }

    @Override
    public byte m_7060_() {
        return TAG_LIST;
    }

    // element type id
    public byte m_7264_() {
        return this.type;
    }

    @Override
    public ListTag m_6426_() {
        List<Tag> copy = new ArrayList<>();
        for (Tag tag : this.list) {
            copy.add(tag.m_6426_());
        }
        return new ListTag(copy, this.type);
    }

    @Override
    public String m_7916_() {
        return this.toString();
    }

    private void accept(Tag tag) {
        if (tag.m_7060_() == TAG_END) {
            throw new UnsupportedOperationException("Can't add an end tag to a list");
        }
        if (this.type == TAG_END || this.list.isEmpty()) {
            this.type = tag.m_7060_();
        } else if (this.type != tag.m_7060_()) {
            throw new UnsupportedOperationException("Trying to add tag of type " + tag.m_7060_() + " to list of " + this.type);
        }
    }

    @Override
    public Tag get(int index) {
        return this.list.get(index);
    }

    @Override
    public Tag set(int index, Tag tag) {
        this.accept(tag);
        return this.list.set(index, tag);
    }

    @Override
    public void add(int index, Tag tag) {
        this.accept(tag);
        this.list.add(index, tag);
    }

    @Override
    public Tag remove(int index) {
        return this.list.remove(index);
    }

    @Override
    public int size() {
        return this.list.size();
    }

    // getCompound(index)
    public CompoundTag m_128728_(int index) {
        return index >= 0 && index < this.list.size() && this.list.get(index) instanceof CompoundTag c ? c : new CompoundTag();
    }

    // getString(index)
    public String m_128778_(int index) {
        // For non-string elements this returns m_7916_, so a DoubleTag of 1.5 gives 1.5; Minecraft
        // returns toString there, giving 1.5d.
        return index >= 0 && index < this.list.size() ? this.list.get(index).m_7916_() : "";
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ListTag other && other.list.equals(this.list);
    }

    @Override
    public int hashCode() {
        return this.list.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < this.list.size(); i++) {
            sb.append(i == 0 ? "" : ",").append(this.list.get(i));
        }
        return sb.append(']').toString();
    }
}
