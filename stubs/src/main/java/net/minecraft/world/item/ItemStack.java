// Stand-in for Minecraft's ItemStack: an item, a count and a patch of data components.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
  public static final ItemStack EMPTY = new ItemStack((ItemLike) null, 0);

  private final Item item;
  private int count;
  // An empty Optional marks a default component removed from the item.
  private final Map<DataComponentType<?>, Optional<?>> patch = new LinkedHashMap<>();

  public ItemStack(ItemLike item) { this(item, 1); }

  public ItemStack(ItemLike item, int count) {
    this.item = item == null ? null : item.asItem();
    this.count = count;
  }

  public boolean isEmpty() {
    return item == null || count <= 0 || "minecraft:air".equals(String.valueOf(BuiltInRegistries.ITEM.getKey(item)));
  }

  public Item getItem() { return item; }

  public int getCount() { return isEmpty() ? 0 : count; }

  public void setCount(int count) { this.count = count; }

  public void grow(int amount) { count += amount; }

  public void shrink(int amount) { count -= amount; }

  /**
   * A MAX_STACK_SIZE component set in the patch is ignored here, unlike Minecraft, which reads
   * that component first.
   */
  public int getMaxStackSize() { return isEmpty() ? 64 : item.getDefaultMaxStackSize(); }

  public boolean is(Item other) { return !isEmpty() && item == other; }

  public ItemStack copyWithCount(int newCount) {
    if (isEmpty()) return EMPTY;
    ItemStack copy = new ItemStack(item, newCount);
    copy.patch.putAll(patch);
    return copy;
  }

  public ItemStack copy() { return copyWithCount(count); }

  public ItemStack split(int amount) {
    ItemStack taken = copyWithCount(Math.min(amount, getCount()));
    shrink(taken.getCount());
    return taken;
  }

  public Component getHoverName() {
    Component name = get(DataComponents.CUSTOM_NAME);
    return name != null ? name : Component.translatable(item.getDescriptionId());
  }

  public <T> T set(DataComponentType<T> type, T value) {
    patch.put(type, Optional.of(value));
    return value;
  }

  public void remove(DataComponentType<?> type) { patch.put(type, Optional.empty()); }

  /**
   * Only the patch is read, so a component the item has by default gives null here, unlike
   * Minecraft, which merges the item's defaults with the patch.
   */
  @SuppressWarnings("unchecked")
  public <T> T get(DataComponentType<T> type) {
    Optional<?> value = patch.get(type);
    return value == null ? null : (T) value.orElse(null);
  }

  public <T> T getOrDefault(DataComponentType<T> type, T fallback) {
    T value = get(type);
    return value != null ? value : fallback;
  }

  public Map<DataComponentType<?>, Optional<?>> getComponentsPatch() { return patch; }

  public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
    return a.isEmpty() ? b.isEmpty() : !b.isEmpty() && a.item == b.item && Objects.equals(a.patch, b.patch);
  }

  @Override
  public String toString() {
    return isEmpty() ? "empty" : count + " " + BuiltInRegistries.ITEM.getKey(item);
  }
}
