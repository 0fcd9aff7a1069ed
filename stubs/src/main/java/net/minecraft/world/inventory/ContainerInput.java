// Stand-in for Minecraft's ContainerInput: the kinds of slot click the menu handles.
package net.minecraft.world.inventory;

public enum ContainerInput { PICKUP, QUICK_MOVE }
