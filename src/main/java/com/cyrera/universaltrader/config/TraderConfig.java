package com.cyrera.universaltrader.config;

import com.cyrera.universaltrader.UniversalTrader;
import com.cyrera.universaltrader.validation.ItemValidator;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import net.minecraftforge.fml.loading.FMLPaths;

public final class TraderConfig {
  private static ServerConfig config;

  private TraderConfig() {}

  /**
   * Loads the config from the config folder on the first call and returns the same one after.
   */
  public static synchronized ServerConfig get() {
    // Cached for the life of the process: later edits to the files are not seen here, only by a
    // direct load().
    if (config == null) config = load(FMLPaths.CONFIGDIR.get().resolve(UniversalTrader.MOD_ID));
    return config;
  }

  public static ItemValidator validator(ServerConfig config) {
    return new ItemValidator(config.isAllowSpawnEggs(), config.getSpawnEggMultiplier(),
        config.getSpawnEggMinPrice());
  }

  /**
   * Reads server.properties and prices.csv from the folder, first writing any missing file there
   * from the default in the jar. A setting left out of server.properties keeps its default.
   */
  public static ServerConfig load(Path folder) {
    try {
      Properties defaults = new Properties();
      // The jar's copy supplies a value for every key read below, so a folder file may leave any
      // of them out.
      try (InputStream in = TraderConfig.class.getResourceAsStream("/universaltrader/server.properties")) {
        defaults.load(in);
      }
      Properties settings = new Properties(defaults);
      try (Reader reader = Files.newBufferedReader(fileOrDefault(folder, "server.properties"))) {
        settings.load(reader);
      }
      // One "namespace:path,price" a line; blank lines and # comments are skipped.
      Map<String, Long> prices = new HashMap<>();
      for (String line : Files.readAllLines(fileOrDefault(folder, "prices.csv"))) {
        line = line.strip();
        if (line.isEmpty() || line.startsWith("#")) continue;
        // A repeated id keeps its last price, and fields past the second are ignored. A line with
        // no comma or no number throws and fails the whole load.
        String[] fields = line.split(",");
        prices.put(fields[0].strip(), Long.parseLong(fields[1].strip()));
      }
      return new ServerConfig(
          Long.parseLong(settings.getProperty("ultimateTraderPriceCopper").strip()),
          Boolean.parseBoolean(settings.getProperty("allowSpawnEggs").strip()),
          Double.parseDouble(settings.getProperty("spawnEggMultiplier").strip()),
          Long.parseLong(settings.getProperty("spawnEggMinPrice").strip()),
          Long.parseLong(settings.getProperty("defaultPriceCopper").strip()),
          Map.copyOf(prices));
    } catch (IOException e) { throw new UncheckedIOException(e); }
  }

  private static Path fileOrDefault(Path folder, String name) throws IOException {
    Path file = folder.resolve(name);
    // An existing file is never overwritten, so the owner's edits survive; only a missing one is
    // restored from the jar.
    if (Files.notExists(file)) {
      Files.createDirectories(folder);
      try (InputStream in = TraderConfig.class.getResourceAsStream("/universaltrader/" + name)) {
        Files.copy(in, file);
      }
    }
    return file;
  }
}
