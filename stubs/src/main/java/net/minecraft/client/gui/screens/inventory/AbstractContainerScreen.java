// Stand-in for Minecraft's AbstractContainerScreen (with what it takes from Screen): a menu's
// screen, centred in the window, with its widgets, and the host's ways in.
package net.minecraft.client.gui.screens.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.Slot;
import org.lwjgl.glfw.GLFW;

/**
 * Renders no slots, item stacks or hovered tooltip in this stub, unlike Minecraft, whose container
 * screen draws slot contents and the tooltip of the hovered item as well.
 */
public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> {
  protected final T menu;
  protected final Component title;
  protected final Component playerInventoryTitle = Component.translatable("container.inventory");
  protected Minecraft minecraft;
  protected Font font;
  protected int width;
  protected int height;
  protected int leftPos;
  protected int topPos;
  protected final int imageWidth;
  protected final int imageHeight;
  protected int titleLabelX = 8;
  protected int titleLabelY = 6;
  protected int inventoryLabelX = 8;
  protected int inventoryLabelY;
  private final List<AbstractWidget> children = new ArrayList<>();

  protected AbstractContainerScreen(T menu, Inventory inventory, Component title, int imageWidth, int imageHeight) {
    this.menu = menu;
    this.title = title;
    this.imageWidth = imageWidth;
    this.imageHeight = imageHeight;
    this.inventoryLabelY = imageHeight - 94;
  }

  public T getMenu() { return menu; }

  public List<AbstractWidget> children() { return children; }

  public int getGuiLeft() { return leftPos; }

  public int getGuiTop() { return topPos; }

  public void init(Minecraft minecraft, int width, int height) {
    this.minecraft = minecraft;
    this.font = minecraft.font;
    this.width = width;
    this.height = height;
    children.clear();
    init();
  }

  protected void init() {
    leftPos = (width - imageWidth) / 2;
    topPos = (height - imageHeight) / 2;
  }

  protected <W extends AbstractWidget> W addRenderableWidget(W widget) {
    children.add(widget);
    return widget;
  }

  public void tick() { containerTick(); }

  protected void containerTick() {}

  // Escape and the inventory key (E) close the screen.
  public boolean keyPressed(KeyEvent event) {
    // Fixed GLFW codes in this stub. Minecraft gives other keys to the focused widget first, tests
    // the inventory key binding (E only by default), and also handles hotbar and drop keys over a
    // hovered slot.
    if (event.key() != GLFW.GLFW_KEY_ESCAPE && event.key() != GLFW.GLFW_KEY_E) return false;
    onClose();
    return true;
  }

  public boolean charTyped(char character) {
    for (AbstractWidget widget : children) {
      if (widget instanceof EditBox box && box.charTyped(character)) return true;
    }
    return false;
  }

  // A click on a widget focuses and clicks it; else a click on a slot goes to the server's menu.
  public void mouseClicked(double mouseX, double mouseY, boolean shift) {
    boolean onWidget = false;
    for (AbstractWidget widget : children) {
      widget.setFocused(widget.isMouseOver(mouseX, mouseY));
      if (widget.isFocused()) {
        onWidget = true;
        widget.onClick();
      }
    }
    for (Slot slot : menu.slots) {
      double x = mouseX - leftPos - slot.x;
      double y = mouseY - topPos - slot.y;
      if (!onWidget && x >= 0 && x < 16 && y >= 0 && y < 16) {
        minecraft.gameMode.handleInventoryMouseClick(menu.containerId, slot.index, 0,
            shift ? ContainerInput.QUICK_MOVE : ContainerInput.PICKUP, minecraft.player);
      }
    }
  }

  public void onClose() {
    menu.removed(minecraft.player);
    minecraft.player.containerMenu = null;
    minecraft.gameMode.connection.closeContainer();
    minecraft.setScreen(null);
  }

  public void extractBackground(GuiGraphicsExtractor gui, int mouseX, int mouseY, float partialTick) {}

  protected void extractLabels(GuiGraphicsExtractor gui, int mouseX, int mouseY) {
    gui.text(font, title, titleLabelX, titleLabelY, 0xFF404040);
    gui.text(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, 0xFF404040);
  }

  public void render(GuiGraphicsExtractor gui, int mouseX, int mouseY, float partialTick) {
    extractBackground(gui, mouseX, mouseY, partialTick);
    for (AbstractWidget widget : children) widget.render(gui, font);
    gui.translate(leftPos, topPos);
    extractLabels(gui, mouseX - leftPos, mouseY - topPos);
    gui.translate(-leftPos, -topPos);
  }
}
