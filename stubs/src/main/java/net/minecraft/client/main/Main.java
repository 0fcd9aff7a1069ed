// The launcher: plays the host's part for the stand-in of Minecraft and Forge. It loads the mod,
// starts a server whose world is <game folder>/world and a client, then reads one player action
// a line from standard input (see the README).
package net.minecraft.client.main;

import com.cyrera.universaltrader.UniversalTrader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Unlike Minecraft's own launcher class, which parses launch options and opens the game window,
 * this one takes at most one argument, the game folder (run if absent). It then runs a server and
 * a client in one process, driven by text commands.
 */
public final class Main {
  public static final List<String> CREATIVE_TABS = List.of("building_blocks", "colored_blocks",
      "natural_blocks", "functional_blocks", "redstone_blocks", "tools_and_utilities", "combat",
      "food_and_drinks", "ingredients", "spawn_eggs");
  private static boolean modLoaded;

  public final MinecraftServer server;
  public final ServerPlayer player;
  public final Minecraft minecraft;

  // Loads the mod once, then starts a server and logs a player in beside two traders.
  public Main(Path gameDir) throws IOException {
    FMLPaths.gameDir = gameDir;
    loadMod();
    server = new MinecraftServer(gameDir.resolve("world"));
    ServerLevel level = server.overworld();
    level.setBlockAndUpdate(new BlockPos(2, 64, 0), block("universaltrader:universal_trader"));
    level.setBlockAndUpdate(new BlockPos(-2, 64, 0), block("universaltrader:ultimate_trader"));
    player = new ServerPlayer(level);
    player.setPos(0.5, 64, 0.5);
    minecraft = new Minecraft(new Player(new Level(true)), new MultiPlayerGameMode(player));
    PlayerEvent.PlayerLoggedInEvent.BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    System.out.println("Logged in; recipes known: " + player.knownRecipes.stream().map(ResourceKey::location).toList());
  }

  private static BlockState block(String id) {
    return BuiltInRegistries.BLOCK.getValue(Identifier.parse(id)).defaultBlockState();
  }

  // As Forge does: the mod named in mods.toml is built, registries fill (blocks, then items, then
  // menu types), then common and client setup run and the creative tabs are built.
  private static synchronized void loadMod() throws IOException {
    if (modLoaded) return;
    modLoaded = true;
    String modId = UniversalTrader.class.getAnnotation(Mod.class).value();
    try (var toml = Main.class.getResourceAsStream("/META-INF/mods.toml")) {
      if (toml == null || !new String(toml.readAllBytes()).contains("modId = \"" + modId + "\"")) {
        throw new IllegalStateException("No mods.toml declares the mod " + modId);
      }
    }
    new UniversalTrader();
    BusGroup modBus = FMLJavaModLoadingContext.get().getModBusGroup();
    // Only these three registries get a RegisterEvent here, where Forge posts one for every
    // registry.
    for (Registry<?> registry : List.of(BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM, BuiltInRegistries.MENU)) {
      RegisterEvent.getBus(modBus).post(new RegisterEvent(registry));
    }
    FMLCommonSetupEvent.getBus(modBus).post(new FMLCommonSetupEvent());
    FMLClientSetupEvent.getBus(modBus).post(new FMLClientSetupEvent());
    for (String tab : CREATIVE_TABS) System.out.println("Creative tab " + tab + ": " + buildCreativeTab(tab));
  }

  public static List<ItemStack> buildCreativeTab(String name) {
    BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(
        ResourceKey.create(Registries.CREATIVE_MODE_TAB, Identifier.withDefaultNamespace(name)), new ArrayList<>());
    BuildCreativeModeTabContentsEvent.BUS.post(event);
    return event.getEntries();
  }

  // Runs one player action and returns what it prints.
  public String run(String line) {
    String[] words = line.strip().split("\\s+");
    AbstractContainerScreen<?> screen = minecraft.screen;
    String out = "";
    if (screen == null && List.of("click", "shift", "type", "key").contains(words[0])) return "No screen is open\n";
    switch (words[0]) {
      case "give" -> {
        Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(words[1]));
        if (item == null) return "Unknown item " + words[1] + "\n";
        ItemStack stack = new ItemStack(item, words.length > 2 ? Integer.parseInt(words[2]) : 1);
        if (!player.getInventory().add(stack)) player.drop(stack, false);
      }
      case "use" -> {
        for (Map.Entry<BlockPos, BlockState> placed : server.overworld().blocks().entrySet()) {
          if (BuiltInRegistries.BLOCK.getKey(placed.getValue().getBlock()).toString().equals(words[1])) {
            out = placed.getValue().useWithoutItem(server.overworld(), player,
                new BlockHitResult(placed.getKey())) + "\n";
          }
        }
      }
      case "click", "shift" -> screen.mouseClicked(screen.getGuiLeft() + Integer.parseInt(words[1]),
          screen.getGuiTop() + Integer.parseInt(words[2]), words[0].equals("shift"));
      case "type" -> line.strip().substring(4).strip().chars().forEach(c -> screen.charTyped((char) c));
      case "key" -> screen.keyPressed(new KeyEvent(Integer.parseInt(words[1])));
      case "tick" -> { }
      case "show" -> out = screen == null ? "No screen is open\n" : show(screen);
      case "inv" -> {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
          if (!player.getInventory().getItem(i).isEmpty()) text.append("slot ").append(i).append(": ").append(player.getInventory().getItem(i)).append('\n');
        }
        out = text + "on the ground: " + player.level().droppedItems + "\n";
      }
      case "close" -> { if (screen != null) screen.onClose(); }
      default -> out = "Unknown command " + words[0] + "\n";
    }
    // A tick passes, or n for "tick n": the server's open menu sends its changes, then the
    // client's screen ticks.
    for (int i = words[0].equals("tick") && words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
      if (player.containerMenu != null) player.containerMenu.broadcastChanges();
      if (minecraft.screen != null) minecraft.screen.tick();
    }
    return out;
  }

  // Each text drawn, each widget, and the items in the slots, at points counted from the
  // screen's top-left.
  private static String show(AbstractContainerScreen<?> screen) {
    GuiGraphicsExtractor gui = new GuiGraphicsExtractor();
    screen.render(gui, 0, 0, 0);
    int left = screen.getGuiLeft();
    int top = screen.getGuiTop();
    StringBuilder text = new StringBuilder();
    for (GuiGraphicsExtractor.Text drawn : gui.texts) {
      text.append(String.format("text %d,%d #%08X %s%n", drawn.x() - left, drawn.y() - top, drawn.color(), drawn.text()));
    }
    for (AbstractWidget widget : screen.children()) {
      text.append(String.format("widget %d,%d [%s] %s%s%n", widget.x - left, widget.y - top, widget.getMessage().getString(),
          widget.active ? "active" : "inactive", widget.getTooltip() == null ? "" : " - " + widget.getTooltip().message().getString()));
    }
    for (Slot slot : screen.getMenu().slots) {
      if (slot.hasItem()) text.append(String.format("slot %d at %d,%d: %s%n", slot.index, slot.x, slot.y, slot.getItem()));
    }
    return text.toString();
  }

  public void stop() {
    if (minecraft.screen != null) minecraft.screen.onClose();
    server.stopServer();
  }

  /**
   * Reads commands until standard input ends, then closes any open screen and saves the world
   * through stop.
   */
  public static void main(String[] args) throws IOException {
    Main game = new Main(Path.of(args.length > 0 ? args[0] : "run"));
    BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
    for (String line; (line = input.readLine()) != null; ) {
      if (line.isBlank()) continue;
      System.out.println("> " + line);
      System.out.print(game.run(line));
    }
    game.stop();
    System.out.println("Server stopped; world saved.");
  }
}
