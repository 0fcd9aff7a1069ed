// Stand-in for Minecraft's Block.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import java.util.function.Function;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Block extends BlockBehaviour {
  public Block(Properties properties) { super(properties); }

  public BlockState defaultBlockState() { return new BlockState(this); }

  // Decodes the block from its strength, the only property the stand-in keeps.
  protected static <B extends Block> MapCodec<B> simpleCodec(Function<Properties, B> factory) {
    return fields -> factory.apply(Properties.of()
        .strength(fields.get("hardness").getAsFloat(), fields.get("resistance").getAsFloat()));
  }
}
