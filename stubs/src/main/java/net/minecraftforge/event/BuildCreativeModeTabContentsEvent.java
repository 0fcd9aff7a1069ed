// Stand-in for Forge's BuildCreativeModeTabContentsEvent: posted once for each creative tab.
package net.minecraftforge.event;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.eventbus.api.bus.EventBus;

public record BuildCreativeModeTabContentsEvent(ResourceKey<CreativeModeTab> getTabKey, List<ItemStack> getEntries) {
  public static final EventBus<BuildCreativeModeTabContentsEvent> BUS = new EventBus<>();

  public void accept(Supplier<? extends ItemLike> item) { getEntries.add(new ItemStack(item.get())); }
}
