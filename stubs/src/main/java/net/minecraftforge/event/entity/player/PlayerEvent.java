// Stand-in for Forge's PlayerEvent and its PlayerLoggedInEvent.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.bus.EventBus;

public interface PlayerEvent {
  Player getEntity();

  record PlayerLoggedInEvent(Player getEntity) implements PlayerEvent {
    public static final EventBus<PlayerLoggedInEvent> BUS = new EventBus<>();
  }
}
