// Stand-in for Minecraft's Font: the stand-in keeps texts, not glyphs, so it holds nothing.
package net.minecraft.client.gui;

public class Font {}
