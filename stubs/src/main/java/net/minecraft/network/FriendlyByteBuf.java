// Stand-in for Minecraft's FriendlyByteBuf (not served here): a netty ByteBuf wrapper with Minecraft's extra readers and writers.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;

import org.joml.Vector3f;

/**
 * Only a handful of Minecraft's extra methods exist here; writers and readers such as
 * writeBlockPos, writeResourceLocation and writeEnum are absent.
 */
public class FriendlyByteBuf extends ByteBuf {
    public static final int MAX_STRING_LENGTH = 32767;

    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    // writeVarInt
    public FriendlyByteBuf m_130130_(int value) {
        while ((value & -128) != 0) {
            this.writeByte(value & 127 | 128);
            value >>>= 7;
        }
        this.writeByte(value);
        return this;
    }

    // readVarInt
    public int m_130242_() {
        int value = 0;
        int shift = 0;
        byte b;
        do {
            b = this.readByte();
            value |= (b & 127) << shift;
            shift += 7;
            if (shift > 35) {
                throw new RuntimeException("VarInt too big");
            }
        } while ((b & 128) == 128);
        return value;
    }

    // writeUtf
    public FriendlyByteBuf m_130070_(String text) {
        // No length check is made; Minecraft throws an EncoderException when the text exceeds
        // 32767 characters or its UTF-8 form exceeds 32767 * 3 = 98301 bytes.
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        this.m_130130_(bytes.length);
        this.writeBytes(bytes);
        return this;
    }

    // readUtf
    public String m_130277_() {
        int length = this.m_130242_();
        // Minecraft throws a DecoderException rather than an IllegalStateException, and after
        // decoding also rejects text longer than 32767 characters; the byte bound of 98301 is the
        // same.
        if (length < 0 || length > MAX_STRING_LENGTH * 3) {
            throw new IllegalStateException("The received encoded string buffer length is not valid: " + length);
        }
        String text = this.toString(this.readerIndex(), length, StandardCharsets.UTF_8);
        this.readerIndex(this.readerIndex() + length);
        return text;
    }

    // writeComponent: the component's JSON text
    public FriendlyByteBuf m_130083_(Component component) {
        // Minecraft writes component JSON with a limit of 262144 characters; here m_130070_
        // applies none.
        return this.m_130070_(Component.Serializer.m_130703_(component));
    }

    // readComponent
    public Component m_130238_() {
        // Minecraft reads component JSON with a 262144-character limit, but this goes through
        // m_130277_, so JSON over 98301 encoded bytes throws here even where Minecraft accepts it.
        return Component.Serializer.m_130701_(this.m_130277_());
    }

    // writeUUID
    public FriendlyByteBuf m_130077_(UUID uuid) {
        this.writeLong(uuid.getMostSignificantBits());
        this.writeLong(uuid.getLeastSignificantBits());
        return this;
    }

    // readUUID
    public UUID m_130259_() {
        return new UUID(this.readLong(), this.readLong());
    }

    public FriendlyByteBuf writeUUID(UUID uuid) {
        return this.m_130077_(uuid);
    }

    public UUID readUUID() {
        return this.m_130259_();
    }

    // writeVector3f
    public void m_269582_(Vector3f v) {
        this.writeFloat(v.x());
        this.writeFloat(v.y());
        this.writeFloat(v.z());
    }

    // readVector3f
    public Vector3f m_269394_() {
        return new Vector3f(this.readFloat(), this.readFloat(), this.readFloat());
    }

    // writeNbt: a type byte (0 for null), then the tag body
    public FriendlyByteBuf m_130079_(CompoundTag tag) {
        if (tag == null) {
            this.writeByte(Tag.TAG_END);
            return this;
        }
        try (ByteBufOutputStream out = new ByteBufOutputStream(this)) {
            out.writeByte(Tag.TAG_COMPOUND);
            tag.write(out);
        } catch (IOException e) {
            // Minecraft wraps the IOException in an EncoderException instead.
            throw new IllegalStateException(e);
        }
        return this;
    }

    // readNbt: null when a null tag was written
    public CompoundTag m_130260_() {
        int start = this.readerIndex();
        byte type = this.readByte();
        if (type == Tag.TAG_END) {
            return null;
        }
        this.readerIndex(start);
        try (ByteBufInputStream in = new ByteBufInputStream(this)) {
            // The type byte is discarded and the body is always parsed as a compound; Minecraft
            // rejects a root tag of any other type and charges the read against a 2097152-byte
            // budget, and neither happens here.
            in.readByte();
            return (CompoundTag) Tag.read(Tag.TAG_COMPOUND, in, 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // Everything below hands the ByteBuf methods to the wrapped buffer.
    @Override
    public boolean equals(java.lang.Object a0) {
        return this.source.equals(a0);
    }
    @Override
    public boolean getBoolean(int a0) {
        return this.source.getBoolean(a0);
    }
    @Override
    public boolean hasArray() {
        return this.source.hasArray();
    }
    @Override
    public boolean hasMemoryAddress() {
        return this.source.hasMemoryAddress();
    }
    @Override
    public boolean isDirect() {
        return this.source.isDirect();
    }
    @Override
    public boolean isReadOnly() {
        return this.source.isReadOnly();
    }
    @Override
    public boolean isReadable() {
        return this.source.isReadable();
    }
    @Override
    public boolean isReadable(int a0) {
        return this.source.isReadable(a0);
    }
    @Override
    public boolean isWritable() {
        return this.source.isWritable();
    }
    @Override
    public boolean isWritable(int a0) {
        return this.source.isWritable(a0);
    }
    @Override
    public boolean readBoolean() {
        return this.source.readBoolean();
    }
    @Override
    public boolean release() {
        return this.source.release();
    }
    @Override
    public boolean release(int a0) {
        return this.source.release(a0);
    }
    @Override
    public byte getByte(int a0) {
        return this.source.getByte(a0);
    }
    @Override
    public byte readByte() {
        return this.source.readByte();
    }
    @Override
    public byte[] array() {
        return this.source.array();
    }
    @Override
    public char getChar(int a0) {
        return this.source.getChar(a0);
    }
    @Override
    public char readChar() {
        return this.source.readChar();
    }
    @Override
    public double getDouble(int a0) {
        return this.source.getDouble(a0);
    }
    @Override
    public double readDouble() {
        return this.source.readDouble();
    }
    @Override
    public float getFloat(int a0) {
        return this.source.getFloat(a0);
    }
    @Override
    public float readFloat() {
        return this.source.readFloat();
    }
    @Override
    public int arrayOffset() {
        return this.source.arrayOffset();
    }
    @Override
    public int bytesBefore(byte a0) {
        return this.source.bytesBefore(a0);
    }
    @Override
    public int bytesBefore(int a0, byte a1) {
        return this.source.bytesBefore(a0, a1);
    }
    @Override
    public int bytesBefore(int a0, int a1, byte a2) {
        return this.source.bytesBefore(a0, a1, a2);
    }
    @Override
    public int capacity() {
        return this.source.capacity();
    }
    @Override
    public int compareTo(io.netty.buffer.ByteBuf a0) {
        return this.source.compareTo(a0);
    }
    @Override
    public int ensureWritable(int a0, boolean a1) {
        return this.source.ensureWritable(a0, a1);
    }
    @Override
    public int forEachByte(int a0, int a1, io.netty.util.ByteProcessor a2) {
        return this.source.forEachByte(a0, a1, a2);
    }
    @Override
    public int forEachByte(io.netty.util.ByteProcessor a0) {
        return this.source.forEachByte(a0);
    }
    @Override
    public int forEachByteDesc(int a0, int a1, io.netty.util.ByteProcessor a2) {
        return this.source.forEachByteDesc(a0, a1, a2);
    }
    @Override
    public int forEachByteDesc(io.netty.util.ByteProcessor a0) {
        return this.source.forEachByteDesc(a0);
    }
    @Override
    public int getBytes(int a0, java.nio.channels.FileChannel a1, long a2, int a3) throws java.io.IOException {
        return this.source.getBytes(a0, a1, a2, a3);
    }
    @Override
    public int getBytes(int a0, java.nio.channels.GatheringByteChannel a1, int a2) throws java.io.IOException {
        return this.source.getBytes(a0, a1, a2);
    }
    @Override
    public int getInt(int a0) {
        return this.source.getInt(a0);
    }
    @Override
    public int getIntLE(int a0) {
        return this.source.getIntLE(a0);
    }
    @Override
    public int getMedium(int a0) {
        return this.source.getMedium(a0);
    }
    @Override
    public int getMediumLE(int a0) {
        return this.source.getMediumLE(a0);
    }
    @Override
    public int getUnsignedMedium(int a0) {
        return this.source.getUnsignedMedium(a0);
    }
    @Override
    public int getUnsignedMediumLE(int a0) {
        return this.source.getUnsignedMediumLE(a0);
    }
    @Override
    public int getUnsignedShort(int a0) {
        return this.source.getUnsignedShort(a0);
    }
    @Override
    public int getUnsignedShortLE(int a0) {
        return this.source.getUnsignedShortLE(a0);
    }
    @Override
    public int hashCode() {
        return this.source.hashCode();
    }
    @Override
    public int indexOf(int a0, int a1, byte a2) {
        return this.source.indexOf(a0, a1, a2);
    }
    @Override
    public int maxCapacity() {
        return this.source.maxCapacity();
    }
    @Override
    public int maxWritableBytes() {
        return this.source.maxWritableBytes();
    }
    @Override
    public int nioBufferCount() {
        return this.source.nioBufferCount();
    }
    @Override
    public int readBytes(java.nio.channels.FileChannel a0, long a1, int a2) throws java.io.IOException {
        return this.source.readBytes(a0, a1, a2);
    }
    @Override
    public int readBytes(java.nio.channels.GatheringByteChannel a0, int a1) throws java.io.IOException {
        return this.source.readBytes(a0, a1);
    }
    @Override
    public int readInt() {
        return this.source.readInt();
    }
    @Override
    public int readIntLE() {
        return this.source.readIntLE();
    }
    @Override
    public int readMedium() {
        return this.source.readMedium();
    }
    @Override
    public int readMediumLE() {
        return this.source.readMediumLE();
    }
    @Override
    public int readUnsignedMedium() {
        return this.source.readUnsignedMedium();
    }
    @Override
    public int readUnsignedMediumLE() {
        return this.source.readUnsignedMediumLE();
    }
    @Override
    public int readUnsignedShort() {
        return this.source.readUnsignedShort();
    }
    @Override
    public int readUnsignedShortLE() {
        return this.source.readUnsignedShortLE();
    }
    @Override
    public int readableBytes() {
        return this.source.readableBytes();
    }
    @Override
    public int readerIndex() {
        return this.source.readerIndex();
    }
    @Override
    public int setBytes(int a0, java.io.InputStream a1, int a2) throws java.io.IOException {
        return this.source.setBytes(a0, a1, a2);
    }
    @Override
    public int setBytes(int a0, java.nio.channels.FileChannel a1, long a2, int a3) throws java.io.IOException {
        return this.source.setBytes(a0, a1, a2, a3);
    }
    @Override
    public int setBytes(int a0, java.nio.channels.ScatteringByteChannel a1, int a2) throws java.io.IOException {
        return this.source.setBytes(a0, a1, a2);
    }
    @Override
    public int setCharSequence(int a0, java.lang.CharSequence a1, java.nio.charset.Charset a2) {
        return this.source.setCharSequence(a0, a1, a2);
    }
    @Override
    public int writableBytes() {
        return this.source.writableBytes();
    }
    @Override
    public int writeBytes(java.io.InputStream a0, int a1) throws java.io.IOException {
        return this.source.writeBytes(a0, a1);
    }
    @Override
    public int writeBytes(java.nio.channels.FileChannel a0, long a1, int a2) throws java.io.IOException {
        return this.source.writeBytes(a0, a1, a2);
    }
    @Override
    public int writeBytes(java.nio.channels.ScatteringByteChannel a0, int a1) throws java.io.IOException {
        return this.source.writeBytes(a0, a1);
    }
    @Override
    public int writeCharSequence(java.lang.CharSequence a0, java.nio.charset.Charset a1) {
        return this.source.writeCharSequence(a0, a1);
    }
    @Override
    public int writerIndex() {
        return this.source.writerIndex();
    }
    @Override
    public int refCnt() {
        return this.source.refCnt();
    }
    @Override
    public io.netty.buffer.ByteBuf asReadOnly() {
        return this.source.asReadOnly();
    }
    @Override
    public io.netty.buffer.ByteBuf capacity(int a0) {
        return this.source.capacity(a0);
    }
    @Override
    public io.netty.buffer.ByteBuf clear() {
        return this.source.clear();
    }
    @Override
    public io.netty.buffer.ByteBuf copy() {
        return this.source.copy();
    }
    @Override
    public io.netty.buffer.ByteBuf copy(int a0, int a1) {
        return this.source.copy(a0, a1);
    }
    @Override
    public io.netty.buffer.ByteBuf discardReadBytes() {
        return this.source.discardReadBytes();
    }
    @Override
    public io.netty.buffer.ByteBuf discardSomeReadBytes() {
        return this.source.discardSomeReadBytes();
    }
    @Override
    public io.netty.buffer.ByteBuf duplicate() {
        return this.source.duplicate();
    }
    @Override
    public io.netty.buffer.ByteBuf ensureWritable(int a0) {
        return this.source.ensureWritable(a0);
    }
    @Override
    public io.netty.buffer.ByteBuf getBytes(int a0, byte[] a1) {
        return this.source.getBytes(a0, a1);
    }
    @Override
    public io.netty.buffer.ByteBuf getBytes(int a0, byte[] a1, int a2, int a3) {
        return this.source.getBytes(a0, a1, a2, a3);
    }
    @Override
    public io.netty.buffer.ByteBuf getBytes(int a0, io.netty.buffer.ByteBuf a1) {
        return this.source.getBytes(a0, a1);
    }
    @Override
    public io.netty.buffer.ByteBuf getBytes(int a0, io.netty.buffer.ByteBuf a1, int a2) {
        return this.source.getBytes(a0, a1, a2);
    }
    @Override
    public io.netty.buffer.ByteBuf getBytes(int a0, io.netty.buffer.ByteBuf a1, int a2, int a3) {
        return this.source.getBytes(a0, a1, a2, a3);
    }
    @Override
    public io.netty.buffer.ByteBuf getBytes(int a0, java.io.OutputStream a1, int a2) throws java.io.IOException {
        return this.source.getBytes(a0, a1, a2);
    }
    @Override
    public io.netty.buffer.ByteBuf getBytes(int a0, java.nio.ByteBuffer a1) {
        return this.source.getBytes(a0, a1);
    }
    @Override
    public io.netty.buffer.ByteBuf markReaderIndex() {
        return this.source.markReaderIndex();
    }
    @Override
    public io.netty.buffer.ByteBuf markWriterIndex() {
        return this.source.markWriterIndex();
    }
    @Override
    public io.netty.buffer.ByteBuf order(java.nio.ByteOrder a0) {
        return this.source.order(a0);
    }
    @Override
    public io.netty.buffer.ByteBuf readBytes(byte[] a0) {
        return this.source.readBytes(a0);
    }
    @Override
    public io.netty.buffer.ByteBuf readBytes(byte[] a0, int a1, int a2) {
        return this.source.readBytes(a0, a1, a2);
    }
    @Override
    public io.netty.buffer.ByteBuf readBytes(int a0) {
        return this.source.readBytes(a0);
    }
    @Override
    public io.netty.buffer.ByteBuf readBytes(io.netty.buffer.ByteBuf a0) {
        return this.source.readBytes(a0);
    }
    @Override
    public io.netty.buffer.ByteBuf readBytes(io.netty.buffer.ByteBuf a0, int a1) {
        return this.source.readBytes(a0, a1);
    }
    @Override
    public io.netty.buffer.ByteBuf readBytes(io.netty.buffer.ByteBuf a0, int a1, int a2) {
        return this.source.readBytes(a0, a1, a2);
    }
    @Override
    public io.netty.buffer.ByteBuf readBytes(java.io.OutputStream a0, int a1) throws java.io.IOException {
        return this.source.readBytes(a0, a1);
    }
    @Override
    public io.netty.buffer.ByteBuf readBytes(java.nio.ByteBuffer a0) {
        return this.source.readBytes(a0);
    }
    @Override
    public io.netty.buffer.ByteBuf readRetainedSlice(int a0) {
        return this.source.readRetainedSlice(a0);
    }
    @Override
    public io.netty.buffer.ByteBuf readSlice(int a0) {
        return this.source.readSlice(a0);
    }
    @Override
    public io.netty.buffer.ByteBuf readerIndex(int a0) {
        return this.source.readerIndex(a0);
    }
    @Override
    public io.netty.buffer.ByteBuf resetReaderIndex() {
        return this.source.resetReaderIndex();
    }
    @Override
    public io.netty.buffer.ByteBuf resetWriterIndex() {
        return this.source.resetWriterIndex();
    }
    @Override
    public io.netty.buffer.ByteBuf retain() {
        return this.source.retain();
    }
    @Override
    public io.netty.buffer.ByteBuf retain(int a0) {
        return this.source.retain(a0);
    }
    @Override
    public io.netty.buffer.ByteBuf retainedDuplicate() {
        return this.source.retainedDuplicate();
    }
    @Override
    public io.netty.buffer.ByteBuf retainedSlice() {
        return this.source.retainedSlice();
    }
    @Override
    public io.netty.buffer.ByteBuf retainedSlice(int a0, int a1) {
        return this.source.retainedSlice(a0, a1);
    }
    @Override
    public io.netty.buffer.ByteBuf setBoolean(int a0, boolean a1) {
        return this.source.setBoolean(a0, a1);
    }
    @Override
    public io.netty.buffer.ByteBuf setByte(int a0, int a1) {
        return this.source.setByte(a0, a1);
    }
    @Override
    public io.netty.buffer.ByteBuf setBytes(int a0, byte[] a1) {
        return this.source.setBytes(a0, a1);
    }
    @Override
    public io.netty.buffer.ByteBuf setBytes(int a0, byte[] a1, int a2, int a3) {
        return this.source.setBytes(a0, a1, a2, a3);
    }
    @Override
    public io.netty.buffer.ByteBuf setBytes(int a0, io.netty.buffer.ByteBuf a1) {
        return this.source.setBytes(a0, a1);
    }
    @Override
    public io.netty.buffer.ByteBuf setBytes(int a0, io.netty.buffer.ByteBuf a1, int a2) {
        return this.source.setBytes(a0, a1, a2);
    }
    @Override
    public io.netty.buffer.ByteBuf setBytes(int a0, io.netty.buffer.ByteBuf a1, int a2, int a3) {
        return this.source.setBytes(a0, a1, a2, a3);
    }
    @Override
    public io.netty.buffer.ByteBuf setBytes(int a0, java.nio.ByteBuffer a1) {
        return this.source.setBytes(a0, a1);
    }
    @Override
    public io.netty.buffer.ByteBuf setChar(int a0, int a1) {
        return this.source.setChar(a0, a1);
    }
    @Override
    public io.netty.buffer.ByteBuf setDouble(int a0, double a1) {
        return this.source.setDouble(a0, a1);
    }
    @Override
    public io.netty.buffer.ByteBuf setFloat(int a0, float a1) {
        return this.source.setFloat(a0, a1);
    }
    @Override
    public io.netty.buffer.ByteBuf setIndex(int a0, int a1) {
        return this.source.setIndex(a0, a1);
    }
    @Override
    public io.netty.buffer.ByteBuf setInt(int a0, int a1) {
        return this.source.setInt(a0, a1);
    }
    @Override
    public io.netty.buffer.ByteBuf setIntLE(int a0, int a1) {
        return this.source.setIntLE(a0, a1);
    }
    @Override
    public io.netty.buffer.ByteBuf setLong(int a0, long a1) {
        return this.source.setLong(a0, a1);
    }
    @Override
    public io.netty.buffer.ByteBuf setLongLE(int a0, long a1) {
        return this.source.setLongLE(a0, a1);
    }
    @Override
    public io.netty.buffer.ByteBuf setMedium(int a0, int a1) {
        return this.source.setMedium(a0, a1);
    }
    @Override
    public io.netty.buffer.ByteBuf setMediumLE(int a0, int a1) {
        return this.source.setMediumLE(a0, a1);
    }
    @Override
    public io.netty.buffer.ByteBuf setShort(int a0, int a1) {
        return this.source.setShort(a0, a1);
    }
    @Override
    public io.netty.buffer.ByteBuf setShortLE(int a0, int a1) {
        return this.source.setShortLE(a0, a1);
    }
    @Override
    public io.netty.buffer.ByteBuf setZero(int a0, int a1) {
        return this.source.setZero(a0, a1);
    }
    @Override
    public io.netty.buffer.ByteBuf skipBytes(int a0) {
        return this.source.skipBytes(a0);
    }
    @Override
    public io.netty.buffer.ByteBuf slice() {
        return this.source.slice();
    }
    @Override
    public io.netty.buffer.ByteBuf slice(int a0, int a1) {
        return this.source.slice(a0, a1);
    }
    @Override
    public io.netty.buffer.ByteBuf touch() {
        return this.source.touch();
    }
    @Override
    public io.netty.buffer.ByteBuf touch(java.lang.Object a0) {
        return this.source.touch(a0);
    }
    @Override
    public io.netty.buffer.ByteBuf unwrap() {
        return this.source.unwrap();
    }
    @Override
    public io.netty.buffer.ByteBuf writeBoolean(boolean a0) {
        return this.source.writeBoolean(a0);
    }
    @Override
    public io.netty.buffer.ByteBuf writeByte(int a0) {
        return this.source.writeByte(a0);
    }
    @Override
    public io.netty.buffer.ByteBuf writeBytes(byte[] a0) {
        return this.source.writeBytes(a0);
    }
    @Override
    public io.netty.buffer.ByteBuf writeBytes(byte[] a0, int a1, int a2) {
        return this.source.writeBytes(a0, a1, a2);
    }
    @Override
    public io.netty.buffer.ByteBuf writeBytes(io.netty.buffer.ByteBuf a0) {
        return this.source.writeBytes(a0);
    }
    @Override
    public io.netty.buffer.ByteBuf writeBytes(io.netty.buffer.ByteBuf a0, int a1) {
        return this.source.writeBytes(a0, a1);
    }
    @Override
    public io.netty.buffer.ByteBuf writeBytes(io.netty.buffer.ByteBuf a0, int a1, int a2) {
        return this.source.writeBytes(a0, a1, a2);
    }
    @Override
    public io.netty.buffer.ByteBuf writeBytes(java.nio.ByteBuffer a0) {
        return this.source.writeBytes(a0);
    }
    @Override
    public io.netty.buffer.ByteBuf writeChar(int a0) {
        return this.source.writeChar(a0);
    }
    @Override
    public io.netty.buffer.ByteBuf writeDouble(double a0) {
        return this.source.writeDouble(a0);
    }
    @Override
    public io.netty.buffer.ByteBuf writeFloat(float a0) {
        return this.source.writeFloat(a0);
    }
    @Override
    public io.netty.buffer.ByteBuf writeInt(int a0) {
        return this.source.writeInt(a0);
    }
    @Override
    public io.netty.buffer.ByteBuf writeIntLE(int a0) {
        return this.source.writeIntLE(a0);
    }
    @Override
    public io.netty.buffer.ByteBuf writeLong(long a0) {
        return this.source.writeLong(a0);
    }
    @Override
    public io.netty.buffer.ByteBuf writeLongLE(long a0) {
        return this.source.writeLongLE(a0);
    }
    @Override
    public io.netty.buffer.ByteBuf writeMedium(int a0) {
        return this.source.writeMedium(a0);
    }
    @Override
    public io.netty.buffer.ByteBuf writeMediumLE(int a0) {
        return this.source.writeMediumLE(a0);
    }
    @Override
    public io.netty.buffer.ByteBuf writeShort(int a0) {
        return this.source.writeShort(a0);
    }
    @Override
    public io.netty.buffer.ByteBuf writeShortLE(int a0) {
        return this.source.writeShortLE(a0);
    }
    @Override
    public io.netty.buffer.ByteBuf writeZero(int a0) {
        return this.source.writeZero(a0);
    }
    @Override
    public io.netty.buffer.ByteBuf writerIndex(int a0) {
        return this.source.writerIndex(a0);
    }
    @Override
    public io.netty.buffer.ByteBufAllocator alloc() {
        return this.source.alloc();
    }
    @Override
    public java.lang.CharSequence getCharSequence(int a0, int a1, java.nio.charset.Charset a2) {
        return this.source.getCharSequence(a0, a1, a2);
    }
    @Override
    public java.lang.CharSequence readCharSequence(int a0, java.nio.charset.Charset a1) {
        return this.source.readCharSequence(a0, a1);
    }
    @Override
    public java.lang.String toString() {
        return this.source.toString();
    }
    @Override
    public java.lang.String toString(int a0, int a1, java.nio.charset.Charset a2) {
        return this.source.toString(a0, a1, a2);
    }
    @Override
    public java.lang.String toString(java.nio.charset.Charset a0) {
        return this.source.toString(a0);
    }
    @Override
    public java.nio.ByteBuffer internalNioBuffer(int a0, int a1) {
        return this.source.internalNioBuffer(a0, a1);
    }
    @Override
    public java.nio.ByteBuffer nioBuffer() {
        return this.source.nioBuffer();
    }
    @Override
    public java.nio.ByteBuffer nioBuffer(int a0, int a1) {
        return this.source.nioBuffer(a0, a1);
    }
    @Override
    public java.nio.ByteBuffer[] nioBuffers() {
        return this.source.nioBuffers();
    }
    @Override
    public java.nio.ByteBuffer[] nioBuffers(int a0, int a1) {
        return this.source.nioBuffers(a0, a1);
    }
    @Override
    public java.nio.ByteOrder order() {
        return this.source.order();
    }
    @Override
    public long getLong(int a0) {
        return this.source.getLong(a0);
    }
    @Override
    public long getLongLE(int a0) {
        return this.source.getLongLE(a0);
    }
    @Override
    public long getUnsignedInt(int a0) {
        return this.source.getUnsignedInt(a0);
    }
    @Override
    public long getUnsignedIntLE(int a0) {
        return this.source.getUnsignedIntLE(a0);
    }
    @Override
    public long memoryAddress() {
        return this.source.memoryAddress();
    }
    @Override
    public long readLong() {
        return this.source.readLong();
    }
    @Override
    public long readLongLE() {
        return this.source.readLongLE();
    }
    @Override
    public long readUnsignedInt() {
        return this.source.readUnsignedInt();
    }
    @Override
    public long readUnsignedIntLE() {
        return this.source.readUnsignedIntLE();
    }
    @Override
    public short getShort(int a0) {
        return this.source.getShort(a0);
    }
    @Override
    public short getShortLE(int a0) {
        return this.source.getShortLE(a0);
    }
    @Override
    public short getUnsignedByte(int a0) {
        return this.source.getUnsignedByte(a0);
    }
    @Override
    public short readShort() {
        return this.source.readShort();
    }
    @Override
    public short readShortLE() {
        return this.source.readShortLE();
    }
    @Override
    public short readUnsignedByte() {
        return this.source.readUnsignedByte();
    }
}
