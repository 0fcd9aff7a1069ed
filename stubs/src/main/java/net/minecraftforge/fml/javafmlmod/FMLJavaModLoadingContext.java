// Stand-in for Forge's FMLJavaModLoadingContext: hands the mod being loaded its bus group.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.bus.BusGroup;

public final class FMLJavaModLoadingContext {
  private static final FMLJavaModLoadingContext CONTEXT = new FMLJavaModLoadingContext();
  private final BusGroup modBusGroup = new BusGroup();

  public static FMLJavaModLoadingContext get() { return CONTEXT; }

  public BusGroup getModBusGroup() { return modBusGroup; }
}
