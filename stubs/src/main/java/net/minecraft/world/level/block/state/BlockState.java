// Stand-in for Minecraft's BlockState: a placed block; the host right-clicks blocks through it.
package net.minecraft.world.level.block.state;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;

public record BlockState(Block getBlock) {
  public boolean is(Block block) { return getBlock == block; }

  public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) {
    return getBlock.useWithoutItem(this, level, hit.getBlockPos(), player, hit);
  }
}
