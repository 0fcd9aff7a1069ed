// Stand-in for Minecraft's Player: a position in a level, an inventory and the open menu.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player {
  private final Level level;
  private final Inventory inventory = new Inventory(this);
  private double x;
  private double y;
  private double z;
  public AbstractContainerMenu containerMenu;
  // Every chat message the player was sent, oldest first.
  public final List<String> chat = new ArrayList<>();

  public Player(Level level) { this.level = level; }

  public Level level() { return level; }

  public Inventory getInventory() { return inventory; }

  public void setPos(double x, double y, double z) {
    this.x = x;
    this.y = y;
    this.z = z;
  }

  public double distanceToSqr(double toX, double toY, double toZ) {
    return (x - toX) * (x - toX) + (y - toY) * (y - toY) + (z - toZ) * (z - toZ);
  }

  // Drops the stack at the player's feet.
  public void drop(ItemStack stack, boolean throwRandomly) {
    if (!stack.isEmpty()) level.droppedItems.add(stack);
  }

  // Shows the message on standard output, as the chat would.
  public void sendSystemMessage(Component message) {
    chat.add(message.getString());
    System.out.println("[Chat] " + message.getString());
  }
}
