// Stand-in for Minecraft's Minecraft: the one client, with its player, game mode and open screen.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
  private static Minecraft instance;
  public final Font font = new Font();
  public final Player player;
  public final MultiPlayerGameMode gameMode;
  public AbstractContainerScreen<?> screen;

  public Minecraft(Player player, MultiPlayerGameMode gameMode) {
    this.player = player;
    this.gameMode = gameMode;
    instance = this;
  }

  public static Minecraft getInstance() { return instance; }

  // Opens the screen in a window of 400 by 260 scaled pixels.
  public void setScreen(AbstractContainerScreen<?> screen) {
    this.screen = screen;
    if (screen != null) screen.init(this, 400, 260);
  }
}
