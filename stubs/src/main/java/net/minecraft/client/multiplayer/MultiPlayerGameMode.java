// Stand-in for Minecraft's MultiPlayerGameMode: hands the client's menu clicks to the server.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;

public class MultiPlayerGameMode {
  // The server's player of this client: where its packets arrive.
  public final ServerPlayer connection;

  public MultiPlayerGameMode(ServerPlayer connection) { this.connection = connection; }

  private AbstractContainerMenu serverMenu(int containerId) {
    AbstractContainerMenu menu = connection.containerMenu;
    return menu != null && menu.containerId == containerId ? menu : null;
  }

  public void handleInventoryButtonClick(int containerId, int buttonId) {
    AbstractContainerMenu menu = serverMenu(containerId);
    if (menu != null && menu.clickMenuButton(connection, buttonId)) menu.broadcastChanges();
  }

  /**
   * This stub ignores player and applies the click straight to the server's menu. Minecraft's
   * version clicks the client's own menu and sends a container click packet to the server.
   */
  public void handleInventoryMouseClick(int containerId, int slotId, int button, ContainerInput type, Player player) {
    AbstractContainerMenu menu = serverMenu(containerId);
    if (menu == null) return;
    menu.clicked(slotId, button, type, connection);
    menu.broadcastChanges();
  }
}
