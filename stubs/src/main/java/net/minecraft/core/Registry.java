// Stand-in for Minecraft's Registry: values by id, in the order they were registered.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Registry<T> implements Iterable<T> {
  private final ResourceKey<Registry<T>> key;
  private final Map<Identifier, T> byId = new LinkedHashMap<>();
  private final Map<T, Identifier> ids = new HashMap<>();

  public Registry(ResourceKey<Registry<T>> key) { this.key = key; }

  public ResourceKey<Registry<T>> key() { return key; }

  public T register(Identifier id, T value) {
    if (byId.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate registration " + id);
    ids.put(value, id);
    return value;
  }

  public Identifier getKey(T value) { return ids.get(value); }

  /**
   * An unknown id gives null in this stub, unlike Minecraft's item and block registries, which are
   * defaulted and give air.
   */
  public T getValue(Identifier id) { return byId.get(id); }

  @Override
  public Iterator<T> iterator() { return byId.values().iterator(); }
}
