// Stand-in for Minecraft's BlockBehaviour: a block's properties and its right-click.
package net.minecraft.world.level.block.state;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
  protected final Properties properties;

  /**
   * A null id is accepted here; Minecraft's block constructor throws when the id is not set.
   */
  protected BlockBehaviour(Properties properties) { this.properties = properties; }

  public String getDescriptionId() {
    return "block." + properties.id.location().getNamespace() + "." + properties.id.location().getPath();
  }

  protected abstract MapCodec<? extends Block> codec();

  protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
                       BlockHitResult hit) {
    return InteractionResult.PASS;
  }

  public static class Properties {
    ResourceKey<Block> id;
    float hardness;
    float resistance;

    public static Properties of() { return new Properties(); }

    public Properties strength(float hardness, float resistance) {
      this.hardness = hardness;
      this.resistance = resistance;
      return this;
    }

    public Properties setId(ResourceKey<Block> id) {
      this.id = id;
      return this;
    }
  }
}
