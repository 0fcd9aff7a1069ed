// Stand-in for Forge's PacketDistributor: where a message goes; here only to the server.
package net.minecraftforge.network;

public enum PacketDistributor {
  SERVER;

  public PacketDistributor noArg() { return this; }
}
