// Stand-in for Minecraft's MenuScreens: which screen shows which menu type, and opening one.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public final class MenuScreens {
  private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

  private MenuScreens() {}

  public static <M extends AbstractContainerMenu, U extends AbstractContainerScreen<M>> void register(
      MenuType<? extends M> type, ScreenConstructor<M, U> constructor) {
    SCREENS.put(type, constructor);
  }

  // Builds the client's menu from the server's extra data and opens the screen bound to its type.
  @SuppressWarnings("unchecked")
  public static <M extends AbstractContainerMenu> M create(MenuType<M> type, int id, Component title,
                              FriendlyByteBuf extraData) {
    Minecraft minecraft = Minecraft.getInstance();
    M menu = type.create(id, minecraft.player.getInventory(), extraData);
    minecraft.player.containerMenu = menu;
    ScreenConstructor<M, AbstractContainerScreen<?>> constructor = (ScreenConstructor<M, AbstractContainerScreen<?>>) SCREENS.get(type);
    // With no screen registered, the menu is still made and set on the player; Minecraft's
    // MenuScreens logs a warning and makes neither.
    if (constructor != null) minecraft.setScreen(constructor.create(menu, minecraft.player.getInventory(), title));
    return menu;
  }

  public interface ScreenConstructor<M, U> { U create(M menu, Inventory inventory, Component title); }
}
