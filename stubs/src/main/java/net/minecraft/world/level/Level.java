// Stand-in for Minecraft's Level: blocks by position, on the client or the server side.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
  private final boolean clientSide;
  private final Map<BlockPos, BlockState> blocks = new HashMap<>();
  // Items dropped into the world, oldest first.
  public final List<ItemStack> droppedItems = new ArrayList<>();

  public Level(boolean clientSide) { this.clientSide = clientSide; }

  public boolean isClientSide() { return clientSide; }

  public MinecraftServer getServer() { return null; }

  /**
   * Gives null for an unset position; Minecraft gives air.
   */
  public BlockState getBlockState(BlockPos pos) { return blocks.get(pos); }

  public void setBlockAndUpdate(BlockPos pos, BlockState state) { blocks.put(pos, state); }

  public void removeBlock(BlockPos pos, boolean moving) { blocks.remove(pos); }

  public Map<BlockPos, BlockState> blocks() { return blocks; }
}
