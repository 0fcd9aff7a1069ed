// Stand-in for Forge's EventBus: listeners of one kind of event, called in the order added.
package net.minecraftforge.eventbus.api.bus;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class EventBus<T> {
  private final List<Consumer<T>> listeners = new ArrayList<>();

  public void addListener(Consumer<T> listener) { listeners.add(listener); }

  public void post(T event) { List.copyOf(listeners).forEach(listener -> listener.accept(event)); }
}
