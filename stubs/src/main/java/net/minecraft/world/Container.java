// Stand-in for Minecraft's Container: a fixed number of item slots.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
  int getContainerSize();

  ItemStack getItem(int slot);

  void setItem(int slot, ItemStack stack);

  default void setChanged() {}

  default boolean isEmpty() {
    for (int i = 0; i < getContainerSize(); i++) if (!getItem(i).isEmpty()) return false;
    return true;
  }

  default ItemStack removeItem(int slot, int amount) {
    ItemStack taken = getItem(slot).split(amount);
    if (!taken.isEmpty()) setChanged();
    return taken;
  }

  default ItemStack removeItemNoUpdate(int slot) {
    ItemStack stack = getItem(slot);
    setItemNoUpdate(slot, ItemStack.EMPTY);
    return stack;
  }

  // Sets the slot without calling setChanged.
  void setItemNoUpdate(int slot, ItemStack stack);
}
