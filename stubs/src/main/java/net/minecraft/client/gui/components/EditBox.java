// Stand-in for Minecraft's EditBox: a one-line text field that takes typed characters when focused.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

public class EditBox extends AbstractWidget {
  private String value = "";
  private int maxLength = 32;
  private Component hint;
  private Consumer<String> responder;

  public EditBox(Font font, int x, int y, int width, int height, Component narration) {
    super(x, y, width, height, narration);
  }

  public void setMaxLength(int maxLength) { this.maxLength = maxLength; }

  public void setHint(Component hint) { this.hint = hint; }

  // Shows the value, or the hint while the box is empty.
  @Override
  public void render(GuiGraphicsExtractor gui, Font font) {
    gui.text(font, value.isEmpty() && hint != null ? hint.getString() : value, x, y, 0xFFE0E0E0);
  }

  public void setResponder(Consumer<String> responder) { this.responder = responder; }

  public String getValue() { return value; }

  // Text past the maximum length is cut off; the responder hears of every change.
  public void setValue(String text) {
    String next = text.length() > maxLength ? text.substring(0, maxLength) : text;
    if (next.equals(value)) return;
    value = next;
    if (responder != null) responder.accept(value);
  }

  @Override
  public void onClick() { setFocused(true); }

  public boolean charTyped(char character) {
    if (!isFocused()) return false;
    setValue(value + character);
    return true;
  }

  public boolean keyPressed(KeyEvent event) {
    // Only Backspace, always at the end; Minecraft's box edits at the cursor and handles more
    // keys.
    if (!isFocused() || event.key() != GLFW.GLFW_KEY_BACKSPACE || value.isEmpty()) return false;
    setValue(value.substring(0, value.length() - 1));
    return true;
  }
}
