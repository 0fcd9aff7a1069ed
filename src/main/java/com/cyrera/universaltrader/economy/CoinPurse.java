package com.cyrera.universaltrader.economy;

import com.cyrera.universaltrader.registry.CoinItem;
import com.cyrera.universaltrader.registry.CoinItems;

import java.util.List;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegistryObject;

/**
 * The wallet is the coins in the player's inventory.
 */
public final class CoinPurse {
  private CoinPurse() {}

  private static long worth(ItemStack stack) {
    // Widened to long before multiplying, so worth times count cannot overflow int.
    return stack.getItem() instanceof CoinItem coin ? (long) coin.getWorthCopperUnits() * stack.getCount() : 0;
  }

  public static long balance(Player player) {
    Inventory inventory = player.getInventory();
    long balance = 0;
    for (int i = 0; i < inventory.getContainerSize(); i++) balance += worth(inventory.getItem(i));
    return balance;
  }

  /**
   * Pays the amount in the fewest coins; what does not fit drops at the player's feet.
   */
  public static void deposit(Player player, long copper) {
    // Largest first. Each worth divides the next larger one (1, 64 and 4096 in the tests), so this
    // greedy split uses the fewest coins: 4095 gives 63 silver and 63 copper.
    for (RegistryObject<Item> coin : List.of(CoinItems.GOLD_COIN, CoinItems.SILVER_COIN, CoinItems.COPPER_COIN)) {
      int worth = ((CoinItem) coin.get()).getWorthCopperUnits();
      for (long count = copper / worth; count > 0; ) {
        // Split into stacks of at most the item's default stack size.
        ItemStack stack = new ItemStack(coin.get(), (int) Math.min(count, coin.get().getDefaultMaxStackSize()));
        count -= stack.getCount();
        if (!player.getInventory().add(stack)) player.drop(stack, false);
      }
      copper %= worth;
    }
  }

  /**
   * Takes the amount and gives the change back in the fewest coins, or takes nothing and returns
   * false when the balance is short.
   */
  public static boolean withdraw(Player player, long copper) {
    long balance = balance(player);
    // A negative amount is refused, so a withdrawal can never add coins.
    if (copper < 0 || balance < copper) return false;
    // All coins go first so the change can land in the freed slots.
    removeCoins(player);
    deposit(player, balance - copper);
    return true;
  }

  /**
   * Changes the coins held into the fewest coins of the same worth, as a withdrawal of nothing.
   */
  public static void normalizeWallet(Player player) { withdraw(player, 0); }

  private static void removeCoins(Player player) {
    Inventory inventory = player.getInventory();
    for (int i = 0; i < inventory.getContainerSize(); i++) {
      if (worth(inventory.getItem(i)) > 0) inventory.setItem(i, ItemStack.EMPTY);
    }
  }
}
