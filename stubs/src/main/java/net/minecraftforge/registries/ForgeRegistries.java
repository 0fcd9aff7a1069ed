// Stand-in for Forge's ForgeRegistries: the game's registries, by Forge's names.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public final class ForgeRegistries {
  /**
   * Plain game registries here; Forge exposes IForgeRegistry wrappers.
   */
  public static final Registry<Item> ITEMS = BuiltInRegistries.ITEM;
  public static final Registry<Block> BLOCKS = BuiltInRegistries.BLOCK;
  public static final Registry<MenuType<?>> MENU_TYPES = BuiltInRegistries.MENU;

  private ForgeRegistries() {}
}
