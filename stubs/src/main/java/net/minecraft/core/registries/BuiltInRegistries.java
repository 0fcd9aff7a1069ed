// Stand-in for Minecraft's BuiltInRegistries, with a small set of vanilla items registered first.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/**
 * Registers only a few vanilla items and no vanilla blocks or menu types, where Minecraft's
 * built-in registries hold every vanilla entry.
 */
public final class BuiltInRegistries {
  public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM);
  public static final Registry<Block> BLOCK = new Registry<>(Registries.BLOCK);
  public static final Registry<MenuType<?>> MENU = new Registry<>(Registries.MENU);

  static {
    // name/size: the item's stack size where it is not 64.
    for (String entry : ("air bedrock command_block stone dirt cobblestone gravel sand glass oak_log"
        + " oak_planks stick torch coal iron_ingot gold_ingot diamond emerald redstone lapis_lazuli"
        + " quartz flint clay_ball brick wheat bread apple carrot potato leather feather string bone"
        + " ender_pearl/16 iron_pickaxe/1 shulker_box/1 bundle/1 enchanted_book/1 pig_spawn_egg").split(" ")) {
      String[] parts = entry.split("/");
      Identifier id = Identifier.withDefaultNamespace(parts[0]);
      ITEM.register(id, new Item(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id))
          .stacksTo(parts.length > 1 ? Integer.parseInt(parts[1]) : 64)));
    }
  }

  private BuiltInRegistries() {}
}
