// Stand-in for Minecraft's DataComponents: the component types the mod's validator names.
package net.minecraft.core.component;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.component.BundleContents;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.enchantment.ItemEnchantments;

/**
 * Holds only nine of Minecraft's many component types, each known by a name alone.
 */
public final class DataComponents {
  public static final DataComponentType<ItemContainerContents> CONTAINER = new DataComponentType<>("container");
  public static final DataComponentType<BundleContents> BUNDLE_CONTENTS = new DataComponentType<>("bundle_contents");
  public static final DataComponentType<ItemEnchantments> ENCHANTMENTS = new DataComponentType<>("enchantments");
  public static final DataComponentType<ItemEnchantments> STORED_ENCHANTMENTS = new DataComponentType<>("stored_enchantments");
  public static final DataComponentType<Integer> DAMAGE = new DataComponentType<>("damage");
  public static final DataComponentType<Component> CUSTOM_NAME = new DataComponentType<>("custom_name");
  /**
   * Minecraft types LORE as ItemLore, not a plain list of Component.
   */
  public static final DataComponentType<List<Component>> LORE = new DataComponentType<>("lore");
  public static final DataComponentType<Integer> REPAIR_COST = new DataComponentType<>("repair_cost");
  public static final DataComponentType<CustomData> CUSTOM_DATA = new DataComponentType<>("custom_data");

  private DataComponents() {}
}
