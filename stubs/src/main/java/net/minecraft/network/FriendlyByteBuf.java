// Stand-in for Minecraft's FriendlyByteBuf: a growing byte buffer with the game's encodings.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import net.minecraft.core.BlockPos;

public class FriendlyByteBuf {
  private byte[] bytes = new byte[32];
  private int writerIndex;
  private int readerIndex;

  public int readableBytes() { return writerIndex - readerIndex; }

  public FriendlyByteBuf writeByte(int value) {
    if (writerIndex == bytes.length) bytes = Arrays.copyOf(bytes, bytes.length * 2);
    bytes[writerIndex++] = (byte) value;
    return this;
  }

  public byte readByte() {
    if (readableBytes() < 1) throw new IndexOutOfBoundsException("No bytes left to read");
    return bytes[readerIndex++];
  }

  // Seven bits a byte, low first; the top bit says another byte follows.
  public FriendlyByteBuf writeVarInt(int value) {
    for (; (value & ~0x7F) != 0; value >>>= 7) writeByte(value & 0x7F | 0x80);
    return writeByte(value);
  }

  public int readVarInt() {
    int value = 0;
    for (int shift = 0; shift < 35; shift += 7) {
      byte b = readByte();
      value |= (b & 0x7F) << shift;
      if (b >= 0) return value;
    }
    throw new IllegalArgumentException("VarInt too big");
  }

  public FriendlyByteBuf writeLong(long value) {
    for (int shift = 56; shift >= 0; shift -= 8) writeByte((int) (value >> shift));
    return this;
  }

  public long readLong() {
    long value = 0;
    for (int i = 0; i < 8; i++) value = value << 8 | readByte() & 0xFF;
    return value;
  }

  public FriendlyByteBuf writeBoolean(boolean value) { return writeByte(value ? 1 : 0); }

  public boolean readBoolean() { return readByte() != 0; }

  public FriendlyByteBuf writeBlockPos(BlockPos pos) { return writeLong(pos.asLong()); }

  public BlockPos readBlockPos() { return BlockPos.of(readLong()); }

  // A UTF-8 string after its byte length; longer than maxLength characters is refused.
  public FriendlyByteBuf writeUtf(String text, int maxLength) {
    // Checks only the character count and throws IllegalArgumentException. Minecraft also refuses
    // text whose UTF-8 bytes pass three times maxLength, and throws its encoder and decoder
    // exceptions instead.
    if (text.length() > maxLength) {
      throw new IllegalArgumentException("String too big (was " + text.length() + " characters, max " + maxLength + ")");
    }
    byte[] utf = text.getBytes(StandardCharsets.UTF_8);
    writeVarInt(utf.length);
    for (byte b : utf) writeByte(b);
    return this;
  }

  public String readUtf(int maxLength) {
    int length = readVarInt();
    if (length < 0 || length > maxLength * 3 || length > readableBytes()) {
      throw new IllegalArgumentException("Bad string length " + length);
    }
    String text = new String(bytes, readerIndex, length, StandardCharsets.UTF_8);
    readerIndex += length;
    if (text.length() > maxLength) {
      throw new IllegalArgumentException("String too big (was " + text.length() + " characters, max " + maxLength + ")");
    }
    return text;
  }
}
