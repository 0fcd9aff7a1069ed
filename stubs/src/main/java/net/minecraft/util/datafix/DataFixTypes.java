// Stand-in for Minecraft's DataFixTypes: the stand-in upgrades no old data, so it lists none.
package net.minecraft.util.datafix;

public enum DataFixTypes {}
