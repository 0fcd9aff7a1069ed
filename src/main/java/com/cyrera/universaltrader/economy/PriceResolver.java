package com.cyrera.universaltrader.economy;

import com.cyrera.universaltrader.config.ServerConfig;

import net.minecraft.world.item.ItemStack;

/**
 * Prices in copper, from prices.csv or the default price.
 */
public final class PriceResolver {
  private PriceResolver() {}

  private static long listedPrice(ServerConfig config, String itemId) {
    // An id missing from prices.csv gets the default price, so it is enabled only while that
    // default is above 0.
    return config.getPrices().getOrDefault(itemId, config.getDefaultPriceCopper());
  }

  /**
   * A price of 0 in prices.csv turns trading the item off.
   */
  public static boolean isEnabled(ServerConfig config, String itemId) {
    return listedPrice(config, itemId) > 0;
  }

  /**
   * What the trader pays for one item. A spawn egg is worth its price times the multiplier, and
   * never less than the spawn egg floor.
   */
  public static long sellPrice(ServerConfig config, ItemStack stack, String itemId, boolean spawnEgg) {
    long price = listedPrice(config, itemId);
    // Truncated toward zero. 2000 × 4.0 gives 8000; 1 × 4.0 gives 4, which is raised to the floor
    // of 4096, as is a listed 0.
    return spawnEgg ? Math.max(config.getSpawnEggMinPrice(), (long) (price * config.getSpawnEggMultiplier())) : price;
  }

  /**
   * What the trader asks for one item: twice its sell price, so selling and buying back never
   * makes coins.
   */
  public static long buyPrice(long sellPrice) { return sellPrice * 2; }
}
