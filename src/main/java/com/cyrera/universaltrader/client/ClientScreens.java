/*
 * Binds the registered trader menu type to a factory that creates a TraderScreen for each opened
 * menu.
 */
package com.cyrera.universaltrader.client;

import com.cyrera.universaltrader.menu.TraderMenus;

import net.minecraft.client.gui.screens.MenuScreens;

public final class ClientScreens {
  private ClientScreens() {
  }

  public static void register() {
    MenuScreens.register(TraderMenus.TRADER_MENU.get(),
        (menu, inventory, title) -> new TraderScreen(menu, inventory, title));
  }
}
