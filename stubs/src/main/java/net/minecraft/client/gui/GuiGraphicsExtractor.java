// Stand-in for Minecraft's GuiGraphicsExtractor: there are no pixels here, so fills and outlines
// draw nothing; each text is kept with its position on screen and its colour.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphicsExtractor {
  public final List<Text> texts = new ArrayList<>();
  private int offsetX;
  private int offsetY;

  public record Text(int x, int y, int color, String text) {}

  public void translate(int x, int y) {
    offsetX += x;
    offsetY += y;
  }

  public void fill(int x1, int y1, int x2, int y2, int color) {}

  public void outline(int x, int y, int width, int height, int color) {}

  public void text(Font font, String text, int x, int y, int color) {
    texts.add(new Text(offsetX + x, offsetY + y, color, text));
  }

  public void text(Font font, Component text, int x, int y, int color) {
    text(font, text.getString(), x, y, color);
  }
}
