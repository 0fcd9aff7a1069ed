// Stand-in for Minecraft's Button: runs its action when clicked while active.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
  private final OnPress onPress;

  private Button(Builder builder) {
    super(builder.x, builder.y, builder.width, builder.height, builder.message);
    this.onPress = builder.onPress;
    setTooltip(builder.tooltip);
  }

  public static Builder builder(Component message, OnPress onPress) {
    return new Builder(message, onPress);
  }

  @Override
  public void onClick() { if (active) onPress.onPress(this); }

  public interface OnPress { void onPress(Button button); }

  public static final class Builder {
    private final Component message;
    private final OnPress onPress;
    private int x;
    private int y;
    /**
     * Width and height stay 0 without bounds(); Minecraft's Button.Builder defaults to 150 by 20.
     */
    private int width;
    private int height;
    private Tooltip tooltip;

    private Builder(Component message, OnPress onPress) {
      this.message = message;
      this.onPress = onPress;
    }

    public Builder bounds(int x, int y, int width, int height) {
      this.x = x;
      this.y = y;
      this.width = width;
      this.height = height;
      return this;
    }

    public Builder tooltip(Tooltip tooltip) {
      this.tooltip = tooltip;
      return this;
    }

    public Button build() { return new Button(this); }
  }
}
