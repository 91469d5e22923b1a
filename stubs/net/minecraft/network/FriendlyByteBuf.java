// Stand-in for Minecraft's FriendlyByteBuf.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Unlike Minecraft's FriendlyByteBuf, which extends ByteBuf itself, this one only wraps a ByteBuf
 * and exposes it through source().
 */
public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) { this.source = source; }
    public ByteBuf source() { return source; }

    public FriendlyByteBuf writeBoolean(boolean value) {
        source.writeBoolean(value);
        return this;
    }

    public boolean readBoolean() { return source.readBoolean(); }

    public FriendlyByteBuf m_130130_(int value) {
        while ((value & -128) != 0) {
            source.writeByte(value & 127 | 128);
            value >>>= 7;
        }
        source.writeByte(value);
        return this;
    }

    public int m_130242_() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new RuntimeException("VarInt too big");
            byte b = source.readByte();
            value |= (b & 127) << shift;
            if ((b & 128) == 0) return value;
        }
    }

    public FriendlyByteBuf m_130077_(UUID id) {
        source.writeLong(id.getMostSignificantBits());
        source.writeLong(id.getLeastSignificantBits());
        return this;
    }

    public UUID m_130259_() { return new UUID(source.readLong(), source.readLong()); }
    public FriendlyByteBuf m_130068_(Enum<?> value) { return m_130130_(value.ordinal()); }
    public <T extends Enum<T>> T m_130066_(Class<T> enumClass) { return enumClass.getEnumConstants()[m_130242_()]; }

    /**
     * No length limit is checked here, where Minecraft throws once a string passes its maximum
     * length.
     */
    public FriendlyByteBuf m_130070_(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        source.writeBytes(bytes);
        return this;
    }

    public String m_130277_() {
        byte[] bytes = new byte[m_130242_()];
        source.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * The item is written as its location string with no tag data, where Minecraft writes a
     * numeric registry id, then the count, then the stack's tag.
     */
    public FriendlyByteBuf m_130055_(ItemStack stack) {
        if (stack.m_41619_()) { return writeBoolean(false); }
        writeBoolean(true);
        m_130070_(stack.m_41720_().id().toString());
        source.writeByte(stack.m_41613_());
        return this;
    }

    public ItemStack m_130267_() {
        if (!readBoolean()) { return ItemStack.f_41583_; }
        return new ItemStack(Item.byId(new ResourceLocation(m_130277_())), source.readByte());
    }
}
