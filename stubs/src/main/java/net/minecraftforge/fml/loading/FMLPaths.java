// Stand-in for Forge's FMLPaths: folders under the game folder that the host sets.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
  GAMEDIR(""), CONFIGDIR("config");

  public static Path gameDir = Path.of("run");
  private final String folder;

  FMLPaths(String folder) { this.folder = folder; }

  public Path get() { return gameDir.resolve(folder); }
}
