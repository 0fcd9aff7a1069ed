// Stand-in for Forge's DeferredRegister: entries kept until their registry's RegisterEvent.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraftforge.eventbus.api.bus.BusGroup;

public final class DeferredRegister<T> {
  private final Registry<T> registry;
  private final String modId;
  private final List<RegistryObject<? extends T>> entries = new ArrayList<>();

  private DeferredRegister(Registry<T> registry, String modId) {
    this.registry = registry;
    this.modId = modId;
  }

  public static <T> DeferredRegister<T> create(Registry<T> registry, String modId) {
    return new DeferredRegister<>(registry, modId);
  }

  public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> factory) {
    // No check for duplicate names or late calls, unlike Forge, which throws for both.
    RegistryObject<I> entry = new RegistryObject<>(Identifier.fromNamespaceAndPath(modId, name), factory);
    entries.add(entry);
    return entry;
  }

  public ResourceKey<T> key(String name) {
    return ResourceKey.create(registry.key(), Identifier.fromNamespaceAndPath(modId, name));
  }

  public void register(BusGroup group) {
    RegisterEvent.getBus(group).addListener(event -> {
      if (event.getRegistry() == registry) entries.forEach(entry -> entry.register(registry));
    });
  }
}
