// Stand-in for Minecraft's AbstractContainerMenu: slots, data values, clicks, and the sync to the
// client's copy of the menu.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public abstract class AbstractContainerMenu {
  public final int containerId;
  public final List<Slot> slots = new ArrayList<>();
  private final MenuType<?> menuType;
  private final List<ContainerData> dataSlots = new ArrayList<>();
  private ItemStack carried = ItemStack.EMPTY;
  // The client's copy of this menu, which broadcastChanges keeps in step.
  private AbstractContainerMenu remote;

  protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
    this.menuType = menuType;
    this.containerId = containerId;
  }

  public MenuType<?> getType() { return menuType; }

  public void setRemote(AbstractContainerMenu remote) { this.remote = remote; }

  protected Slot addSlot(Slot slot) {
    slot.index = slots.size();
    slots.add(slot);
    return slot;
  }

  // Three rows of the main inventory, then the hotbar 58 below their top.
  protected void addStandardInventorySlots(Container inventory, int x, int y) {
    for (int i = 0; i < 27; i++) addSlot(new Slot(inventory, 9 + i, x + i % 9 * 18, y + i / 9 * 18));
    for (int i = 0; i < 9; i++) addSlot(new Slot(inventory, i, x + i * 18, y + 58));
  }

  protected void addDataSlots(ContainerData data) { dataSlots.add(data); }

  public abstract ItemStack quickMoveStack(Player player, int index);

  public abstract boolean stillValid(Player player);

  public void slotsChanged(Container container) {}

  public boolean clickMenuButton(Player player, int id) { return false; }

  public boolean canTakeItemForPickAll(ItemStack stack, Slot slot) { return true; }

  public ItemStack getCarried() { return carried; }

  /**
   * The button is ignored, so a click on a stack always takes all of it, where Minecraft's
   * right-click takes half; QUICK_MOVE calls quickMoveStack once, where Minecraft repeats it while
   * the same item is still left in the slot.
   */
  public void clicked(int slotIndex, int button, ContainerInput type, Player player) {
    if (slotIndex < 0 || slotIndex >= slots.size()) return;
    if (type == ContainerInput.QUICK_MOVE) {
      quickMoveStack(player, slotIndex);
      return;
    }
    Slot slot = slots.get(slotIndex);
    ItemStack inSlot = slot.getItem();
    if (carried.isEmpty()) {
      if (!inSlot.isEmpty() && slot.mayPickup(player)) carried = slot.remove(inSlot.getCount());
    } else if (slot.mayPlace(carried)) {
      if (inSlot.isEmpty()) {
        slot.set(carried.split(slot.getMaxStackSize(carried)));
      } else if (ItemStack.isSameItemSameComponents(inSlot, carried)) {
        int moved = Math.min(carried.getCount(), slot.getMaxStackSize(carried) - inSlot.getCount());
        carried.shrink(moved);
        inSlot.grow(moved);
        slot.setChanged();
      } else if (slot.mayPickup(player) && carried.getCount() <= slot.getMaxStackSize(carried)) {
        slot.set(carried);
        carried = inSlot;
      }
    }
    if (carried.isEmpty()) carried = ItemStack.EMPTY;
  }

  // Merges into like stacks first, then fills empty slots, within each slot's limit.
  protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
    boolean moved = false;
    for (int pass = 0; pass < 2; pass++) {
      for (int k = 0; k < end - start && !stack.isEmpty(); k++) {
        Slot slot = slots.get(reverse ? end - 1 - k : start + k);
        ItemStack target = slot.getItem();
        int limit = slot.getMaxStackSize(stack);
        if (pass == 0 && ItemStack.isSameItemSameComponents(target, stack) && target.getCount() < limit) {
          int count = Math.min(stack.getCount(), limit - target.getCount());
          target.grow(count);
          stack.shrink(count);
          slot.setChanged();
          moved = true;
        } else if (pass == 1 && target.isEmpty() && slot.mayPlace(stack)) {
          slot.setByPlayer(stack.split(limit));
          moved = true;
        }
      }
    }
    return moved;
  }

  // The block still stands at the menu's position and the player is within 8 blocks of it.
  protected static boolean stillValid(ContainerLevelAccess access, Player player, Block block) {
    BlockState state = access.level().getBlockState(access.pos());
    return state != null && state.is(block) && player.distanceToSqr(access.pos().getX() + 0.5,
        access.pos().getY() + 0.5, access.pos().getZ() + 0.5) <= 64.0;
  }

  protected void clearContainer(Player player, Container container) {
    for (int i = 0; i < container.getContainerSize(); i++) {
      ItemStack stack = container.removeItemNoUpdate(i);
      if (!player.getInventory().add(stack)) player.drop(stack, false);
    }
  }

  public void removed(Player player) {
    if (!carried.isEmpty() && !player.getInventory().add(carried)) player.drop(carried, false);
    carried = ItemStack.EMPTY;
  }

  // Copies changed slot items, the data values (16 bits each, as the game sends them) and the
  // carried stack to the client's menu.
  public void broadcastChanges() {
    if (remote == null) return;
    for (int i = 0; i < slots.size(); i++) {
      ItemStack stack = slots.get(i).getItem();
      Slot client = remote.slots.get(i);
      if (stack.getCount() != client.getItem().getCount() || !ItemStack.isSameItemSameComponents(stack, client.getItem())) {
        client.set(stack.copy());
      }
    }
    for (int i = 0; i < dataSlots.size(); i++) {
      for (int k = 0; k < dataSlots.get(i).getCount(); k++) {
        remote.dataSlots.get(i).set(k, (short) dataSlots.get(i).get(k));
      }
    }
    remote.carried = carried.copy();
  }
}
