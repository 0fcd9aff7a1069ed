/*
 * Each test runs the mod inside a game built fresh in its own temporary folder and drives it with
 * text commands. The commands give items, use a block, shift-click or click at screen coordinates,
 * type, tick, close and show the screen as text. Checks then read both copies of the TraderMenu,
 * the player's coins and chat, saved unlocks and dropped items. The server and client menus are
 * separate objects, so a value read from client() has passed through the menu sync. The sell
 * helper performs the whole sell flow that several later tests need before they can buy, search or
 * browse.
 */
package com.cyrera.universaltrader;

import static org.junit.jupiter.api.Assertions.*;

import com.cyrera.universaltrader.client.TraderScreen;
import com.cyrera.universaltrader.config.TraderConfig;
import com.cyrera.universaltrader.economy.CoinPurse;
import com.cyrera.universaltrader.menu.TraderMenu;
import com.cyrera.universaltrader.registry.CoinItem;
import com.cyrera.universaltrader.registry.TraderBlock;
import com.cyrera.universaltrader.world.TraderSavedData;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** One test a job of shared/JOBS.md, driven through the launcher as a player drives it. */
class JobsTest {
  /**
   * JUnit gives each test a new empty folder, so the game's files, including the
   * config/universaltrader folder that the config test loads, never carry over between tests.
   */
  @TempDir Path dir;
  Main game;

  /**
   * A new game before every test keeps coins, unlocks and open menus from leaking from one test
   * into the next.
   */
  @BeforeEach void start() throws Exception { game = new Main(dir); }

  static Item item(String id) { return BuiltInRegistries.ITEM.getValue(Identifier.parse(id)); }
  /**
   * server() is the menu held by the server player and client() is the one held by the client
   * player; openTrader checks that they are different objects.
   */
  TraderMenu server() { return (TraderMenu) game.player.containerMenu; }
  TraderMenu client() { return (TraderMenu) game.minecraft.player.containerMenu; }
  String show() { return game.run("show"); }
  String lastChat() { return game.player.chat.getLast(); }

  void run(String... lines) { for (String line : lines) game.run(line); }

  /**
   * Gives the items, opens a Universal Trader, shift-clicks the stack at 72,209 into the sell slot
   * and presses the control at 20,110, which sells it and unlocks the item, as the sell test's
   * chat and saved data show.
   */
  void sell(String id, int count) {
    run("give " + id + " " + count, "use universaltrader:universal_trader", "shift 72 209", "click 20 110");
  }

  /**
   * A gold coin is worth 4096 copper, and TraderConfig.get caches its result, so two calls return
   * the same instance.
   */
  @Test void loadMod() {
    assertEquals(4096, ((CoinItem) item("universaltrader:gold_coin")).getWorthCopperUnits());
    assertTrue(((TraderBlock) BuiltInRegistries.BLOCK.getValue(Identifier.parse("universaltrader:ultimate_trader"))).isUltimate());
    assertNotNull(item("universaltrader:universal_trader"));
    assertSame(TraderConfig.get(), TraderConfig.get());
  }

  @Test void creativeTabs() {
    assertEquals("[1 universaltrader:universal_trader, 1 universaltrader:ultimate_trader]", Main.buildCreativeTab("functional_blocks").toString());
    assertEquals(3, Main.buildCreativeTab("ingredients").size());
    assertTrue(Main.buildCreativeTab("combat").isEmpty());
  }

  @Test void recipeOnLogin() {
    assertEquals("[universaltrader:universal_trader]", game.player.knownRecipes.stream().map(key -> key.location().toString()).toList().toString());
  }

  @Test void openTrader() {
    // Using the block must open the TraderScreen on the client with the ultimate flag synced to
    // it.
    assertEquals("SUCCESS_SERVER", game.run("use universaltrader:ultimate_trader").strip());
    assertInstanceOf(TraderScreen.class, game.minecraft.screen);
    assertTrue(client().isUltimate());
    assertNotSame(server(), client());
    // A menu cannot be built from an empty network buffer; the attempt throws rather than opening
    // a half-made menu.
    assertThrows(IllegalArgumentException.class, () -> TraderMenu.fromNetwork(1, game.player.getInventory(), new net.minecraft.network.FriendlyByteBuf()));
  }

  /**
   * Coal lists at 4 copper, so the quote for 10 coal is 4 × 10 = 40 with state 1. The pig spawn
   * egg gives state 2 and an "Unsafe trade item" message while the coal stays selected. Dirt then
   * gives state 3.
   */
  @Test void sellQuote() {
    run("give minecraft:coal 10", "give minecraft:pig_spawn_egg", "use universaltrader:universal_trader", "shift 72 209");
    assertEquals(4, client().getSellUnitPrice());
    assertEquals(40, client().getSellPrice());
    assertEquals(1, client().getSellState());
    assertTrue(client().getSelectedItem().is(item("minecraft:coal")));
    run("shift 16 52", "shift 90 209");
    assertEquals(2, client().getSellState());
    assertTrue(client().getSelectedItem().is(item("minecraft:coal")), "a refused sample keeps the selection");
    assertTrue(show().contains("Unsafe trade item"));
    run("shift 16 52", "give minecraft:dirt", "shift 72 209");
    assertEquals(3, client().getSellState());
  }

  /**
   * 20 coal at 4 copper each pays 20 × 4 = 80 copper. A second press with nothing in the sell slot
   * only sends a chat message.
   */
  @Test void sell() {
    sell("minecraft:coal", 20);
    assertEquals("Sold 20 Coal for 80 copper.", lastChat());
    assertEquals(80, CoinPurse.balance(game.player));
    assertTrue(TraderSavedData.get(game.server).isUnlocked("minecraft:coal"));
    assertTrue(server().slots.get(3).getItem().is(item("minecraft:coal")));
    game.minecraft.gameMode.handleInventoryButtonClick(server().containerId, TraderMenu.BUTTON_SELL);
    assertEquals("Place an item in the sell slot.", lastChat());
  }

  /**
   * Two next-page clicks on a two-page catalog stop at page index 1, shown as 2/2. Two back clicks
   * stop at 0, so paging is clamped at both ends.
   */
  @Test void browseCatalog() {
    run("use universaltrader:ultimate_trader", "click 285 32", "click 285 32");
    assertEquals(1, client().getCatalogPage());
    assertTrue(show().contains("2/2"));
    run("click 265 32", "click 265 32", "click 159 51");
    assertEquals(0, client().getCatalogPage());
    assertTrue(client().getSelectedItem().is(item("minecraft:bone")));
  }

  /**
   * The search is held back while typing goes on. After 2 ticks the count is still the unfiltered
   * 2; after 2 more it is 1, so words given out of order still match. A search with no matches
   * keeps the page count at 1.
   */
  @Test void search() {
    sell("minecraft:iron_ingot", 1);
    run("click 150 15", "type ingot iron", "tick 2");
    assertEquals(2, client().getResultCount(), "not sent while typing goes on");
    run("tick 2");
    assertEquals(1, client().getResultCount());
    run("type x", "tick 4");
    assertTrue(show().contains("No unlocked matches"));
    assertEquals(1, client().getPageCount());
  }

  /**
   * Stone has no listed price, so 64 stone sell for 64 × 1 copper and buy back at 64 × 2 = 128.
   * The balance is 4096 + 64 − 128. With all 36 main slots full of sticks, the second purchase
   * drops the stone on the ground.
   */
  @Test void buy() {
    sell("minecraft:stone", 64);
    run("give universaltrader:gold_coin", "click 159 51", "click 245 110", "click 245 110", "click 245 110");
    assertTrue(show().contains("[Buy 64] active"));
    run("click 200 110");
    assertEquals("Bought 64 Stone for 128 copper.", lastChat());
    assertEquals(4096 + 64 - 128, CoinPurse.balance(game.player));
    for (int i = 0; i < 36; i++) game.player.getInventory().setItem(i, new net.minecraft.world.item.ItemStack(item("minecraft:stick"), 64));
    game.player.getInventory().setItem(0, new net.minecraft.world.item.ItemStack(item("universaltrader:gold_coin")));
    run("click 200 110");
    assertEquals("[64 minecraft:stone]", game.player.level().droppedItems.toString());
  }

  /**
   * 64 gold coins are 64 × 4096 = 262144 copper, short of the 2359296 (576 gold) asked for an
   * Ultimate Trader, so the buy is refused with a chat message.
   */
  @Test void upgrade() {
    run("give universaltrader:gold_coin 64", "use universaltrader:universal_trader", "click 141 51");
    assertEquals(2359296, client().getBuyPrice());
    game.minecraft.gameMode.handleInventoryButtonClick(server().containerId, TraderMenu.BUTTON_BUY);
    assertEquals("Each Ultimate Trader costs 576 gold. Not enough coins for this quantity.", lastChat());
  }

  @Test void ultimateTrader() {
    run("use universaltrader:ultimate_trader");
    assertEquals(34, client().getResultCount());
    assertTrue(client().slots.get(2).getItem().is(item("minecraft:apple")));
  }

  @Test void wallet() {
    // 70 copper coins are turned into 1 silver and 6 copper when the trader opens, so one silver
    // is worth 64 copper.
    run("give universaltrader:copper_coin 64", "give universaltrader:copper_coin 6", "use universaltrader:universal_trader");
    assertTrue(show().contains("Wallet: 1s 6c"));
    assertEquals("1 universaltrader:silver_coin", game.player.getInventory().getItem(0).toString());
  }

  /**
   * The first load writes the default files and returns the jar's ultimate price. A
   * server.properties holding only defaultPriceCopper still loads, because the other settings fall
   * back to the defaults. The comment line and the blank line in prices.csv are skipped.
   */
  @Test void config() throws Exception {
    Path folder = dir.resolve("config/universaltrader");
    assertEquals(2359296, TraderConfig.load(folder).getUltimateTraderPriceCopper());
    Files.writeString(folder.resolve("server.properties"), "defaultPriceCopper=3\n");
    Files.writeString(folder.resolve("prices.csv"), "# off\n\nminecraft:coal,0\n");
    assertEquals(3, TraderConfig.load(folder).getDefaultPriceCopper());
    assertEquals(Map.of("minecraft:coal", 0L), TraderConfig.load(folder).getPrices());
  }

  /**
   * Stopping the game and starting a new one on the same folder must still find the unlock, so
   * unlocks are saved to disk.
   */
  @Test void unlocksPersist() throws Exception {
    sell("minecraft:bone", 1);
    game.stop();
    assertTrue(TraderSavedData.get(new Main(dir).server).isUnlocked("minecraft:bone"));
  }

  /**
   * Closing the trader hands the 5 bones in the sell slot back to the inventory. The menu stays
   * valid only for its own player standing near the block. Once the block at 2,64,0 is removed,
   * button presses are refused.
   */
  @Test void close() {
    run("give minecraft:bone 5", "use universaltrader:universal_trader", "shift 72 209", "close");
    assertEquals("5 minecraft:bone", game.player.getInventory().getItem(0).toString());
    run("use universaltrader:universal_trader");
    TraderMenu menu = server();
    assertFalse(menu.stillValid(new ServerPlayer(game.server.overworld())));
    game.player.setPos(30, 64, 0);
    assertFalse(menu.stillValid(game.player));
    game.player.setPos(0, 64, 0);
    assertTrue(menu.stillValid(game.player));
    game.server.overworld().removeBlock(new BlockPos(2, 64, 0), false);
    assertFalse(menu.clickMenuButton(game.player, TraderMenu.BUTTON_NEXT_PAGE));
  }

  /**
   * After selling one coal the wallet holds 4 copper, less than the 8c buy price, so the Buy and
   * quantity controls are inactive and show the reason.
   */
  @Test void screen() {
    sell("minecraft:coal", 1);
    run("click 159 51");
    String screen = show();
    assertTrue(screen.contains("text 8,6 #FFE7EBEF Universal Trader"));
    assertTrue(screen.contains("Each: 8c"));
    assertTrue(screen.contains("[Buy 1] inactive - Not enough coins. Total: 8c"));
    assertTrue(screen.contains("[x1] inactive - Not enough coins to buy more than 1."));
  }
}
