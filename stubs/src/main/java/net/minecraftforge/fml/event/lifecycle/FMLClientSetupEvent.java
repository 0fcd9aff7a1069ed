// Stand-in for Forge's FMLClientSetupEvent: posted on the mod bus on the client after common setup.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.eventbus.api.bus.EventBus;

public class FMLClientSetupEvent {
  public static EventBus<FMLClientSetupEvent> getBus(BusGroup group) {
    return group.bus(FMLClientSetupEvent.class);
  }
}
