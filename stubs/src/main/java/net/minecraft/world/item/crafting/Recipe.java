// Stand-in for Minecraft's Recipe: only named as the type of recipe keys.
package net.minecraft.world.item.crafting;

public interface Recipe<T> {}
