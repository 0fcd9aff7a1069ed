/*
 * Client screen for the trader menu: a sell panel with an input slot, a paged buy catalog with a
 * search box, a quantity selector, and the player inventory. Sell, buy and page buttons send a
 * menu button id to the server through handleInventoryButtonClick; the quantity button only
 * changes local state. Search text is sent through TraderNetwork after a short tick delay. Each
 * tick updateButtons re-reads prices, balance, unlock and page data from the menu to set button
 * activity, labels and tooltips. Rendering draws panels and slot borders, then text with amounts
 * formatted by money.
 */
package com.cyrera.universaltrader.client;

import com.cyrera.universaltrader.menu.TraderMenu;
import com.cyrera.universaltrader.network.TraderNetwork;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import org.lwjgl.glfw.GLFW;

public class TraderScreen extends AbstractContainerScreen<TraderMenu> {
  /**
   * ARGB colors with full alpha: TEXT for primary labels, MUTED for hints.
   */
  private static final int TEXT = 0xFFE7EBEF;
  private static final int MUTED = 0xFFAAB8C5;
  private Button sellButton;
  private Button buyButton;
  private Button quantityButton;
  private Button previous;
  private Button next;
  /**
   * Quantities the quantity button cycles through; index 0 (one item) is the fallback accepted
   * without an affordability check.
   */
  private static final int[] QUANTITIES = {1, 8, 32, 64};
  // Menu button ids sent for each entry of QUANTITIES.
  private static final int[] BUY_ACTIONS = {TraderMenu.BUTTON_BUY, TraderMenu.BUTTON_BUY_8,
      TraderMenu.BUTTON_BUY_32, TraderMenu.BUTTON_BUY_64};
  private EditBox search;
  // Ticks left before the current search text is sent to the server.
  private int searchDelay;
  /**
   * Index into both QUANTITIES and BUY_ACTIONS, so the two arrays must keep the same length and
   * order.
   */
  private int selectedQuantityIndex = 0;
  /**
   * Copy of the last seen selection, compared each update to detect a new catalog selection and
   * reset the quantity.
   */
  private ItemStack lastSelectedItem = ItemStack.EMPTY;

  public TraderScreen(TraderMenu menu, Inventory inventory, Component title) {
    // Image size is 306 by 238; the inventory label coordinates match where extractLabels draws
    // playerInventoryTitle.
    super(menu, inventory, title, 306, 238);
    inventoryLabelX = 72;
    inventoryLabelY = 140;
  }

  /**
   * Adds a 20-pixel-high button at an offset from the screen origin; a click sends id for the
   * server-side menu to act on.
   */
  private Button action(String label, int x, int y, int width, int id, String tip) {
    return addRenderableWidget(Button.builder(Component.literal(label),
        b -> minecraft.gameMode.handleInventoryButtonClick(menu.containerId, id))
        .bounds(leftPos + x, topPos + y, width, 20)
        .tooltip(Tooltip.create(Component.literal(tip))).build());
  }

  @Override
  protected void init() {
    super.init();
    // init runs again when widgets are rebuilt, for example on resize, so the old text is carried
    // over to the new box.
    String old = search == null ? "" : search.getValue();
    search = addRenderableWidget(new EditBox(font, leftPos + 140, topPos + 9, 157, 18,
        Component.literal("Search catalog by English name or item ID")));
    // The client length cap is the same TraderNetwork.MAX_QUERY limit used by the network code.
    search.setMaxLength(TraderNetwork.MAX_QUERY);
    search.setHint(Component.literal("Search name or ID"));
    // setValue comes before setResponder, so restoring old text does not schedule a new search.
    search.setValue(old);
    // Every edit restarts a 4-tick countdown, so only the text present when it runs out is sent.
    search.setResponder(value -> searchDelay = 4);
		    sellButton = action("Sell stack", 14, 104, 108, TraderMenu.BUTTON_SELL,
				        "Consumes ALL items in the left slot. Pays coins into your inventory. Enchantments and filled containers are refused.");
				    // Sends the buy id paired with the chosen quantity; for example, index 2 sends
				    // BUTTON_BUY_32.
				    buyButton = addRenderableWidget(Button.builder(Component.literal("Buy 1"), b -> {
				          minecraft.gameMode.handleInventoryButtonClick(menu.containerId, BUY_ACTIONS[selectedQuantityIndex]);
				        })
				        .bounds(leftPos + 140, topPos + 106, 98, 20)
						        .tooltip(Tooltip.create(Component.literal("Select an item to buy."))).build());
						    // Cycling is local only; nothing reaches the server until Buy is
						    // pressed.
						    quantityButton = addRenderableWidget(Button.builder(Component.literal("x1"), b -> cycleQuantity())
								        .bounds(leftPos + 242, topPos + 106, 55, 20)
										        .tooltip(Tooltip.create(Component.literal("Select purchase quantity."))).build());
						    previous = action("<", 260, 28, 18, TraderMenu.BUTTON_PREVIOUS_PAGE, "Previous catalog page");
			    next = action(">", 280, 28, 18, TraderMenu.BUTTON_NEXT_PAGE, "Next catalog page");
			    // Sets button state immediately instead of waiting for the first tick.
			    updateButtons();
			  }
	

		  private void cycleQuantity() {
		      // With nothing selected the quantity falls back to 1.
		      if (menu.getSelectedItem().isEmpty()) {
		          selectedQuantityIndex = 0;
		          updateButtons();
		          return;
		      }

		      int current = selectedQuantityIndex;
		      // Tries each following index with wraparound. Example: at index 1 (8) with 32 and 64
		      // unaffordable, offsets reach 2, then 3, then 0, which is always taken, so the
		      // quantity becomes 1.
		      for (int offset = 1; offset <= QUANTITIES.length; offset++) {
		          int nextIndex = (current + offset) % QUANTITIES.length;
		          int quantity = QUANTITIES[nextIndex];
		          if (nextIndex == 0 || menu.canBuyQuantity(quantity)) {
		              selectedQuantityIndex = nextIndex;
		              break;
		          }
		      }
		      updateButtons();
		  }

		  @Override
  protected void containerTick() {
    super.containerTick();
    // Decrements only while positive and sends once, on the tick it reaches zero; a value of 4 set
    // by an edit fires on the fourth following tick.
    if (searchDelay > 0 && --searchDelay == 0)
      TraderNetwork.search(menu.containerId, search.getValue());
    // Called every tick so buttons follow the menu's values as they update.
    updateButtons();
  }

  @Override
  public boolean keyPressed(KeyEvent event) {
    // While the search box has focus, every key except Escape goes to it and is consumed, so keys
    // such as the inventory key do not close the screen while typing.
    if (search != null && search.isFocused() && event.key() != GLFW.GLFW_KEY_ESCAPE) {
      search.keyPressed(event);
      return true;
    }
    return super.keyPressed(event);
  }

		  private void updateButtons() {
		    // Does nothing until init has created the buttons.
		    if (sellButton == null)
		      return;
		    // Selling needs sell state 1 and a positive stack price; states 2 and 3 appear as
		    // warnings in extractLabels.
		    sellButton.active = menu.getSellState() == 1 && menu.getSellPrice() > 0;
		    sellButton.setMessage(Component.literal("Sell " + menu.getSellCount()));

		    ItemStack selected = menu.getSelectedItem();
		    // A change of item or components resets the quantity to 1; the copy stops later
		    // changes to the menu's stack from affecting this comparison.
		    if (!ItemStack.isSameItemSameComponents(selected, lastSelectedItem)) {
		        lastSelectedItem = selected.copy();
		        selectedQuantityIndex = 0;
		    }

		    int quantity = QUANTITIES[selectedQuantityIndex];
		    // Drops back to 1 when a larger chosen quantity is no longer buyable.
		    if (selectedQuantityIndex > 0 && !menu.canBuyQuantity(quantity)) {
		        selectedQuantityIndex = 0;
		        quantity = QUANTITIES[0];
		    }
		    // Buy may still be disabled at quantity 1 if the menu reports it cannot be bought.
		    buyButton.active = menu.canBuyQuantity(quantity);
		    buyButton.setMessage(Component.literal("Buy " + quantity));

		    // The first failing reason wins, checked in this order: no selection, over max stack
		    // size, locked, unpriced, too expensive. For example, quantity 8 on an item with max
		    // stack 1 reports the stack limit.
		    String text = selected.isEmpty() ? "Select an item."
		        : quantity > selected.getMaxStackSize() ? "Maximum stack size: " + selected.getMaxStackSize()
		        : !menu.isUnlocked() ? "Sell this item once to unlock buying."
		        : menu.getBuyPrice() <= 0 ? "This item cannot be bought."
		        : menu.getBuyTotal(quantity) > menu.getBalance() ? "Not enough coins."
		        : "Buy " + quantity + ". Any inventory overflow drops beside you.";
		    // The total is shown even when the purchase is blocked, giving the would-be cost.
		    buyButton.setTooltip(Tooltip.create(Component.literal(text + " Total: " + money(menu.getBuyTotal(quantity)))));
		    
		    // Cycling needs a stackable item and the ability to buy at least 8.
		    quantityButton.active = !selected.isEmpty() && selected.getMaxStackSize() > 1 && menu.canBuyQuantity(QUANTITIES[1]);
		    quantityButton.setMessage(Component.literal("x" + quantity));
		    String qText = selected.isEmpty() ? "Select an item in the catalog to choose quantity."
		        : selected.getMaxStackSize() <= 1 ? "Item cannot be stacked (max 1)."
		        : !menu.canBuyQuantity(QUANTITIES[1]) ? "Not enough coins to buy more than 1."
		        : "Click to cycle purchase quantity (1, 8, 32, 64).";
		    quantityButton.setTooltip(Tooltip.create(Component.literal(qText)));

		    // Pages are zero-based: with 3 pages, index 1 enables both buttons, while index 2
		    // disables next because 3 < 3 fails.
		    previous.active = menu.getCatalogPage() > 0;
		    next.active = menu.getCatalogPage() + 1 < menu.getPageCount();
		  }

  @Override
  public void extractBackground(GuiGraphicsExtractor gui, int mouseX, int mouseY, float partialTick) {
    super.extractBackground(gui, mouseX, mouseY, partialTick);
    int x = leftPos, y = topPos;
    // Solid backdrop over the default background, then the sell panel and the catalog panel.
    gui.fill(x, y, x + imageWidth, y + imageHeight, 0xFF18232D);
    gui.outline(x, y, imageWidth, imageHeight, 0xFF8394A4);
    gui.fill(x + 8, y + 29, x + 128, y + 126, 0xFF263B38);
    gui.fill(x + 134, y + 29, x + 300, y + 149, 0xFF283449);
    // Each slot gets a dark inset and an 18-pixel outline one pixel outside its 16-pixel item
    // area.
    for (Slot slot : menu.slots) {
      gui.fill(x + slot.x - 1, y + slot.y - 1, x + slot.x + 17, y + slot.y + 17, 0xFF101820);
      int border = 0xFF526678;
      // The first menu slot gets a green border.
      if (slot.index == 0)
        border = 0xFF75D6A0;
      // Gold marks the selected-item slot and any non-empty catalog slot, from CATALOG_START up to
      // but excluding PLAYER_START, whose stack matches the selection in item and components.
      if (slot.index == TraderMenu.SELECTED_SLOT || (slot.index >= TraderMenu.CATALOG_START
          && slot.index < TraderMenu.PLAYER_START && !slot.getItem().isEmpty()
          && ItemStack.isSameItemSameComponents(slot.getItem(), menu.getSelectedItem())))
        border = 0xFFFFCE63;
      gui.outline(x + slot.x - 1, y + slot.y - 1, 18, 18, border);
    }
  }

		  /**
		   * Text positions here are relative to leftPos and topPos, like the inventory label set
		   * in the constructor.
		   */
		  protected void extractLabels(GuiGraphicsExtractor gui, int mouseX, int mouseY) {
		    gui.text(font, title, 8, 6, TEXT);
		    gui.text(font, "Wallet: " + money(menu.getBalance()), 8, 18, 0xFFFFCE63);

				    gui.text(font, "SELL YOUR ITEMS", 14, 35, 0xFF8BE0AD);
				    gui.text(font, "Place items", 39, 52, TEXT);
				    gui.text(font, "in this slot", 39, 63, MUTED);
				    gui.text(font, "Each: " + money(menu.getSellUnitPrice()), 14, 79, TEXT);
				    gui.text(font, "Stack: " + money(menu.getSellPrice()), 14, 91, 0xFF8BE0AD);

				    gui.text(font, "BUY CATALOG", 140, 35, 0xFFACC9FF);
		    // The page is shown one-based, for example 1/3 for index 0.
		    gui.text(font, (menu.getCatalogPage() + 1) + "/" + menu.getPageCount(), 218, 35, MUTED);
				    gui.text(font, "Each: " + money(menu.getBuyPrice()), 164, 91, 0xFFFFCE63);
				    // Wording depends on isUltimate, matching the unlock hints drawn below only
				    // for non-ultimate traders.
				    if (menu.getResultCount() == 0)
				      gui.text(font, menu.isUltimate() ? "No matches" : "No unlocked matches", 141, 57, MUTED);

		    // States 2 and 3 give warnings drawn in a salmon color; any other value, including 0
		    // and 1, shows the payout note.
		    String status = switch (menu.getSellState()) {
				      case 2 -> "Unsafe trade item";
				      case 3 -> "Trading disabled";
				      default -> "Payout auto-carries";
				    };
				    gui.text(font, status, 8, 130, menu.getSellState() > 1 ? 0xFFFFA598 : MUTED);

		    gui.text(font, "v0.1.3", 254, 228, MUTED);
		    gui.text(font, playerInventoryTitle, 72, 140, TEXT);
		    gui.text(font, "64c = 1s", 8, 161, MUTED);
		    gui.text(font, "64s = 1g", 8, 173, MUTED);
		    gui.text(font, "Auto", 8, 193, MUTED);
		    gui.text(font, "change", 8, 204, MUTED);
		    if (!menu.isUltimate()) {
		      gui.text(font, "Sell once", 239, 161, MUTED);
		      gui.text(font, "to unlock", 239, 173, MUTED);
		      gui.text(font, "buying.*", 239, 185, MUTED);
		      gui.text(font, "*Upgrade", 239, 204, MUTED);
		      gui.text(font, "always", 239, 216, MUTED);
		    }
		  }

  // Formats a copper amount as gold/silver/copper (64 copper per silver, 64 silver per gold).
  private static String money(long copper) {
    // Amounts under 64 return plain copper, so zero gives 0c rather than an empty string.
    if (copper < 64)
      return copper + "c";
    // One gold is 4096 copper (64 by 64). For example, 4225 gives 1 gold, 129 / 64 = 2 silver and
    // 4225 % 64 = 1 copper, so the result is 1g 2s 1c.
    long gold = copper / 4096;
    long silver = (copper % 4096) / 64;
    long rest = copper % 64;
    // Zero parts are skipped, and strip removes the trailing space, so 4096 gives 1g.
    return ((gold > 0 ? gold + "g " : "") + (silver > 0 ? silver + "s " : "")
        + (rest > 0 ? rest + "c" : "")).strip();
  }
}
