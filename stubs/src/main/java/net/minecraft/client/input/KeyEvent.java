// Stand-in for Minecraft's KeyEvent: a pressed key's GLFW code.
package net.minecraft.client.input;

public record KeyEvent(int key) {}
