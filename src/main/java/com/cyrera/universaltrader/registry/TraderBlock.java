/*
 * A block that opens the trader menu when used with an empty hand, in a normal or an ultimate
 * variant fixed at construction. On the server it opens a TraderMenu for this position and
 * variant, and writes that same position and flag into the menu's extra open data so the client
 * can build a matching menu. The client side only reports success.
 */
package com.cyrera.universaltrader.registry;

import com.cyrera.universaltrader.menu.TraderMenu;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class TraderBlock extends Block {
    private final boolean ultimate;

    public TraderBlock(boolean ultimate, Properties properties) {
        super(properties);
        this.ultimate = ultimate;
    }

    public boolean isUltimate() {
        return ultimate;
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        // simpleCodec supplies only the properties, so the ultimate flag is captured here to
        // rebuild the same variant.
        return simpleCodec(properties -> new TraderBlock(ultimate, properties));
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
                                               Player player, BlockHitResult hit) {
        if (!level.isClientSide()) {
            // Both lambdas keep the position after this call returns, so they get an immutable
            // copy rather than a position that could still change.
            BlockPos immutablePos = pos.immutable();
            MutableComponent title = Component.translatable(ultimate
                    ? "block.universaltrader.ultimate_trader"
                    : "block.universaltrader.universal_trader");
            ((ServerPlayer) player).openMenu(new SimpleMenuProvider((id, inventory, p) ->
                    new TraderMenu(id, inventory, immutablePos, ultimate), title), extra -> {
                // Whatever reads this data must read the position first and the boolean second,
                // the same order it is written here.
                extra.writeBlockPos(immutablePos);
                extra.writeBoolean(ultimate);
            });
        }
        // The client and the server each return their own success value.
        return level.isClientSide() ? InteractionResult.SUCCESS : InteractionResult.SUCCESS_SERVER;
    }
}
