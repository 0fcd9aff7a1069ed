// Stand-in for Minecraft's AbstractWidget: a box on screen with a message and a tooltip.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
  public final int x;
  public final int y;
  private final int width;
  private final int height;
  public boolean active = true;
  private Component message;
  private Tooltip tooltip;
  private boolean focused;

  protected AbstractWidget(int x, int y, int width, int height, Component message) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
    this.message = message;
  }

  /**
   * This ignores active; Minecraft's AbstractWidget counts an inactive widget as not under the
   * mouse.
   */
  public boolean isMouseOver(double mouseX, double mouseY) {
    return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
  }

  public abstract void onClick();

  public void render(GuiGraphicsExtractor gui, Font font) {
    gui.text(font, getMessage(), x, y, active ? 0xFFFFFFFF : 0xFFA0A0A0);
  }

  public Component getMessage() { return message; }

  public void setMessage(Component message) { this.message = message; }

  public Tooltip getTooltip() { return tooltip; }

  public void setTooltip(Tooltip tooltip) { this.tooltip = tooltip; }

  public boolean isFocused() { return focused; }

  public void setFocused(boolean focused) { this.focused = focused; }
}
