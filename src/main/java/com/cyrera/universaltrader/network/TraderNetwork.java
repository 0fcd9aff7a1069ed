/*
 * Sends a player's search text from the client to the server and applies it to the trader menu
 * that player has open. search wraps the container id and query in a Search record and sends it on
 * one play-to-server channel. encode writes the id as a varint and the query as a UTF string
 * capped at MAX_QUERY, and decode reads them back in that same order. On the server main thread,
 * handle passes the query to the menu only when the sender's open menu is a TraderMenu with the
 * matching container id.
 */
package com.cyrera.universaltrader.network;

import com.cyrera.universaltrader.menu.TraderMenu;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.ChannelBuilder;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.SimpleChannel;

public final class TraderNetwork {
    // A cap here lets an oversized string be rejected during decoding,
    // before it reaches the server.
    public static final int MAX_QUERY = 64;

    private static final SimpleChannel CHANNEL = ChannelBuilder
            .named("universaltrader:catalog")
            .networkProtocolVersion(2)
            .simpleChannel();

    private TraderNetwork() {}

    public static void register() {
        CHANNEL.messageBuilder(Search.class, NetworkDirection.PLAY_TO_SERVER)
                .encoder(Search::encode)
                .decoder(Search::decode)
                .consumerMainThread((message, context) -> handle(context.getSender(), message))
                .add();
        // The channel is built only after the message type has been added, so Search is part of it
        // from the start.
        CHANNEL.build();
    }

    public record Search(int containerId, String query) {
        public void encode(FriendlyByteBuf buffer) {
            buffer.writeVarInt(containerId);
            buffer.writeUtf(query, MAX_QUERY);
        }

        public static Search decode(FriendlyByteBuf buffer) {
            return new Search(buffer.readVarInt(), buffer.readUtf(MAX_QUERY));
        }
    }

    public static void handle(ServerPlayer player, Search message) {
        // A missing sender or a menu that is not a trader leaves nothing to search, so the packet
        // is dropped.
        if (player == null || !(player.containerMenu instanceof TraderMenu menu)) return;
        // A query sent for a menu the player has since closed or replaced carries the old id, so
        // it is ignored rather than applied to the new menu.
        if (menu.containerId != message.containerId()) return;
        menu.setSearch(player, message.query());
    }

    public static void search(int containerId, String query) {
        CHANNEL.send(new Search(containerId, query), PacketDistributor.SERVER.noArg());
    }
}
