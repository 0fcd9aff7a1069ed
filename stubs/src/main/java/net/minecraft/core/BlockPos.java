// Stand-in for Minecraft's BlockPos: a block position, packed into one long for the network.
package net.minecraft.core;

public record BlockPos(int getX, int getY, int getZ) {
  public BlockPos immutable() { return this; }

  // 26 bits of x, 26 of z, 12 of y.
  public long asLong() {
    return ((long) getX & 0x3FFFFFF) << 38 | ((long) getZ & 0x3FFFFFF) << 12 | getY & 0xFFF;
  }

  public static BlockPos of(long packed) {
    return new BlockPos((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
  }
}
