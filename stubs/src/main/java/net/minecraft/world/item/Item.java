// Stand-in for Minecraft's Item: an id and a stack size.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
  private final ResourceKey<Item> id;
  private final int maxStackSize;

  /**
   * A null id is accepted here; Minecraft's constructor throws when the id is not set.
   */
  public Item(Properties properties) {
    this.id = properties.id;
    this.maxStackSize = properties.maxStackSize;
  }

  @Override
  public Item asItem() { return this; }

  public int getDefaultMaxStackSize() { return maxStackSize; }

  public String getDescriptionId() {
    return "item." + id.location().getNamespace() + "." + id.location().getPath();
  }

  public static class Properties {
    private ResourceKey<Item> id;
    private int maxStackSize = 64;

    public Properties setId(ResourceKey<Item> id) {
      this.id = id;
      return this;
    }

    public Properties stacksTo(int maxStackSize) {
      this.maxStackSize = maxStackSize;
      return this;
    }
  }
}
