// Stand-in for Minecraft's Inventory: the player's 36 slots, hotbar first.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
  public final Player player;

  public Inventory(Player player) {
    // Only 36 slots; Minecraft's inventory also holds armor and offhand.
    super(36);
    this.player = player;
  }

  // Merges into like stacks, then fills empty slots; shrinks the stack and says whether all of
  // it went in.
  public boolean add(ItemStack stack) {
    for (int pass = 0; pass < 2; pass++) {
      for (int i = 0; i < getContainerSize() && !stack.isEmpty(); i++) {
        ItemStack slot = getItem(i);
        int room = stack.getMaxStackSize() - slot.getCount();
        if (pass == 0 && ItemStack.isSameItemSameComponents(slot, stack) && room > 0) {
          int count = Math.min(room, stack.getCount());
          slot.grow(count);
          stack.shrink(count);
        } else if (pass == 1 && slot.isEmpty()) { setItem(i, stack.split(stack.getMaxStackSize())); }
      }
    }
    return stack.isEmpty();
  }
}
