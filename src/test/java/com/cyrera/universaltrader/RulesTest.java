/*
 * Tests the rules directly, without driving the menu screen. They cover the validator's refusals
 * and normalizing, price arithmetic on a hand-made ServerConfig, and CoinPurse giving change. They
 * also cover the menu's search limits and its synced balance, the network cap on search text, and
 * the saved-data codec. Tests that need a player start their own game in the temporary folder.
 */
package com.cyrera.universaltrader;

import static org.junit.jupiter.api.Assertions.*;

import com.cyrera.universaltrader.config.ServerConfig;
import com.cyrera.universaltrader.economy.CoinPurse;
import com.cyrera.universaltrader.economy.PriceResolver;
import com.cyrera.universaltrader.menu.TraderMenu;
import com.cyrera.universaltrader.network.TraderNetwork;
import com.cyrera.universaltrader.validation.ItemValidator;
import com.cyrera.universaltrader.world.TraderSavedData;
import com.google.gson.JsonParser;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import net.minecraft.client.main.Main;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.BundleContents;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules the jobs rest on. */
class RulesTest {
  @TempDir Path dir;
  /**
   * The arguments follow TraderConfig.validator: spawn eggs off, multiplier 4.0 and floor 4096.
   */
  static final ItemValidator VALIDATOR = new ItemValidator(false, 4.0, 4096);
  static final String UNSAFE = "Enchanted or custom-state items cannot be traded.";

  static ItemStack stack(String id, int count) { return new ItemStack(JobsTest.item(id), count); }
  /**
   * The reason is null when a stack is approved, which unsafeComponents relies on.
   */
  static String reason(ItemStack stack) { return VALIDATOR.validate(stack, false).getReason(); }

  @Test void validatorRefusals() {
    String technical = "Coins, traders and technical items are not trade goods.";
    assertEquals(technical, reason(stack("minecraft:command_block", 1)));
    assertEquals(technical, reason(stack("universaltrader:gold_coin", 1)));
    // Ender pearls stack to 16, so a stack of 17 is refused.
    assertEquals("Invalid stack size.", reason(stack("minecraft:ender_pearl", 17)));
    assertEquals("Spawn eggs are disabled on this server.", reason(stack("minecraft:pig_spawn_egg", 1)));
    assertTrue(new ItemValidator(true, 4.0, 4096).validate(stack("minecraft:pig_spawn_egg", 1), false).isApproved());
    ItemStack box = stack("minecraft:shulker_box", 1);
    box.set(DataComponents.CONTAINER, new ItemContainerContents(List.of(stack("minecraft:stone", 1))));
    assertEquals("Empty this container before selling it.", reason(box));
    ItemStack bundle = stack("minecraft:bundle", 1);
    bundle.set(DataComponents.BUNDLE_CONTENTS, new BundleContents(List.of(stack("minecraft:stone", 1))));
    assertEquals("Empty this container before selling it.", reason(bundle));
  }

  /**
   * Stored enchantments and non-empty custom data are refused, while empty custom data passes.
   * Removing a component an item has by default also counts as custom state.
   */
  @Test void unsafeComponents() {
    ItemStack book = stack("minecraft:enchanted_book", 1);
    book.set(DataComponents.STORED_ENCHANTMENTS, new ItemEnchantments(Map.of("minecraft:mending", 1)));
    assertEquals(UNSAFE, reason(book));
    ItemStack tagged = stack("minecraft:stone", 1);
    tagged.set(DataComponents.CUSTOM_DATA, new CustomData(Map.of("owner", "x")));
    assertEquals(UNSAFE, reason(tagged));
    tagged.set(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
    assertNull(reason(tagged));
    ItemStack emptied = stack("minecraft:shulker_box", 1);
    emptied.remove(DataComponents.CONTAINER);
    assertEquals(UNSAFE, reason(emptied), "a removed default component is custom state");
  }

  /**
   * Normalizing drops the custom name and the damage, leaving no component changes and the default
   * name.
   */
  @Test void normalizeStripsNameAndDamage() {
    ItemStack pickaxe = stack("minecraft:iron_pickaxe", 1);
    pickaxe.set(DataComponents.CUSTOM_NAME, Component.literal("Digger"));
    pickaxe.set(DataComponents.DAMAGE, 40);
    ItemStack normalized = VALIDATOR.validate(pickaxe, false).getNormalizedStack();
    assertTrue(normalized.getComponentsPatch().isEmpty());
    assertEquals("Iron Pickaxe", normalized.getHoverName().getString());
  }

  /**
   * Coal lists at 4. Stone is unlisted and falls back to the default of 1. Dirt at 0 is off. The
   * pig egg gives 2000 × 4 = 8000, above the floor. The unlisted cow egg gives 1 × 4 = 4, so the
   * floor of 4096 applies. Buying costs 4 × 2 = 8.
   */
  @Test void prices() {
    ServerConfig config = new ServerConfig(1, true, 4.0, 4096, 1, Map.of("minecraft:coal", 4L, "minecraft:pig_spawn_egg", 2000L, "minecraft:dirt", 0L));
    ItemStack any = ItemStack.EMPTY;
    assertEquals(4, PriceResolver.sellPrice(config, any, "minecraft:coal", false));
    assertEquals(1, PriceResolver.sellPrice(config, any, "minecraft:stone", false));
    assertFalse(PriceResolver.isEnabled(config, "minecraft:dirt"));
    assertEquals(8000, PriceResolver.sellPrice(config, any, "minecraft:pig_spawn_egg", true));
    assertEquals(4096, PriceResolver.sellPrice(config, any, "minecraft:cow_spawn_egg", true), "the spawn egg floor");
    assertEquals(8, PriceResolver.buyPrice(4));
  }

  /**
   * Two gold coins hold 8192 copper. Taking 4097 leaves 4095, given back as 63 silver (4032) and
   * 63 copper. Asking for 4096 then fails and leaves the balance as it was.
   */
  @Test void coinPurseGivesChangeAndRefusesShortBalance() throws Exception {
    Main game = new Main(dir);
    game.run("give universaltrader:gold_coin 2");
    assertTrue(CoinPurse.withdraw(game.player, 4097));
    assertEquals("[63 universaltrader:silver_coin, 63 universaltrader:copper_coin]",
        List.of(game.player.getInventory().getItem(0), game.player.getInventory().getItem(1)).toString());
    assertFalse(CoinPurse.withdraw(game.player, 4096));
    assertEquals(4095, CoinPurse.balance(game.player));
  }

  /**
   * 20 gold is 81920 copper, more than one 16-bit slot holds, yet the client reads it whole.
   * Search ignores case, refuses text longer than 64 characters and ignores a request for another
   * container id.
   */
  @Test void menuSearchTermsAndLargeValues() throws Exception {
    Main game = new Main(dir);
    game.run("give universaltrader:gold_coin 20");
    game.run("use universaltrader:ultimate_trader");
    TraderMenu server = (TraderMenu) game.player.containerMenu;
    TraderMenu client = (TraderMenu) game.minecraft.player.containerMenu;
    assertEquals(81920, client.getBalance(), "an int is split over two 16-bit data slots");
    assertTrue(server.setSearch(game.player, "IRON_pick"));
    game.run("tick");
    assertEquals(1, client.getResultCount());
    assertFalse(server.setSearch(game.player, "x".repeat(65)));
    TraderNetwork.handle(game.player, new TraderNetwork.Search(server.containerId + 1, "coal"));
    game.run("tick");
    assertEquals(1, client.getResultCount(), "a search for an older container is ignored");
  }

  /**
   * Both encoding and decoding refuse a 65-character search, even when the buffer was written with
   * a limit of 100.
   */
  @Test void networkCap() {
    assertThrows(IllegalArgumentException.class, () -> new TraderNetwork.Search(1, "x".repeat(65)).encode(new FriendlyByteBuf()));
    FriendlyByteBuf buffer = new FriendlyByteBuf().writeVarInt(1).writeUtf("x".repeat(65), 100);
    assertThrows(IllegalArgumentException.class, () -> TraderNetwork.Search.decode(buffer));
  }

  /**
   * A duplicated id decodes once. Unlocking a known item returns false and leaves the data clean,
   * while a new unlock marks it dirty. An encode-decode round trip keeps the set.
   */
  @Test void savedDataCodec() {
    TraderSavedData data = TraderSavedData.CODEC.decode(JsonParser.parseString("[\"minecraft:coal\",\"minecraft:coal\"]"));
    assertEquals(List.of("minecraft:coal"), data.asList());
    assertFalse(data.unlock("minecraft:coal"));
    assertFalse(data.isDirty());
    assertTrue(data.unlock("minecraft:bone"));
    assertTrue(data.isDirty());
    assertEquals(data.unlockedItems(), TraderSavedData.CODEC.decode(TraderSavedData.CODEC.encode(data)).unlockedItems());
  }
}
