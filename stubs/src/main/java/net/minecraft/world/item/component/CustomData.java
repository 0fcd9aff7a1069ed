// Stand-in for Minecraft's CustomData: a free-form tag, here a map of keys to values.
package net.minecraft.world.item.component;

import java.util.Map;

public record CustomData(Map<String, Object> tag) {
  public static final CustomData EMPTY = new CustomData(Map.of());

  public boolean isEmpty() { return tag.isEmpty(); }
}
