// Stand-in for Minecraft's CreativeModeTab: only named as the type of tab keys.
package net.minecraft.world.item;

public class CreativeModeTab {}
