// Stand-in for Minecraft's ServerPlayer: the server's player, its known recipes and its menus.
package net.minecraft.server.level;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.crafting.Recipe;

public class ServerPlayer extends Player {
  public final Set<ResourceKey<Recipe<?>>> knownRecipes = new LinkedHashSet<>();
  private int containerCounter;

  public ServerPlayer(ServerLevel level) { super(level); }

  // Grants the recipes that exist, that is whose file data/<namespace>/recipe/<path>.json is loaded.
  public int awardRecipesByKey(List<ResourceKey<Recipe<?>>> recipes) {
    int before = knownRecipes.size();
    for (ResourceKey<Recipe<?>> key : recipes) {
      String file = "data/" + key.location().getNamespace() + "/recipe/" + key.location().getPath() + ".json";
      if (getClass().getClassLoader().getResource(file) != null) knownRecipes.add(key);
    }
    return knownRecipes.size() - before;
  }

  // Builds the server's menu, then has the client build its own from the extra data and show it.
  public void openMenu(MenuProvider provider, Consumer<FriendlyByteBuf> extraDataWriter) {
    closeContainer();
    containerCounter = containerCounter % 100 + 1;
    AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
    FriendlyByteBuf extraData = new FriendlyByteBuf();
    extraDataWriter.accept(extraData);
    containerMenu = menu;
    menu.setRemote(MenuScreens.create(menu.getType(), containerCounter, provider.getDisplayName(), extraData));
    menu.broadcastChanges();
  }

  public void closeContainer() {
    if (containerMenu != null) containerMenu.removed(this);
    // Minecraft falls back to the player's inventory menu; here it becomes null.
    containerMenu = null;
  }
}
