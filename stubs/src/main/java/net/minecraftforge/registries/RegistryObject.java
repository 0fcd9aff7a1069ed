// Stand-in for Forge's RegistryObject: a registry entry that exists once registration has run.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;

public final class RegistryObject<T> implements Supplier<T> {
  private final Identifier id;
  private final Supplier<? extends T> factory;
  private T value;

  RegistryObject(Identifier id, Supplier<? extends T> factory) {
    this.id = id;
    this.factory = factory;
  }

  void register(Registry<? super T> registry) {
    // Keeps the factory's object itself; Forge looks the value up in the registry afterwards.
    value = factory.get();
    registry.register(id, value);
  }

  @Override
  public T get() {
    if (value == null) throw new NullPointerException("Registry Object not present: " + id);
    return value;
  }
}
