// Stand-in for Forge's SimpleChannel: a message sent to the server is encoded, decoded and handed
// to its consumer with the sending player.
package net.minecraftforge.network;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;

public class SimpleChannel {
  private final String name;
  private final Map<Class<?>, MessageBuilder<?>> messages = new HashMap<>();
  private boolean built;

  SimpleChannel(String name) { this.name = name; }

  /**
   * Direction is ignored here, unlike Forge.
   */
  public <M> MessageBuilder<M> messageBuilder(Class<M> type, NetworkDirection direction) {
    return new MessageBuilder<>(type);
  }

  public void build() { built = true; }

  @SuppressWarnings("unchecked")
  public <M> void send(M message, PacketDistributor target) {
    MessageBuilder<M> handler = (MessageBuilder<M>) messages.get(message.getClass());
    if (!built || handler == null) throw new IllegalStateException("No message " + message.getClass() + " on " + name);
    FriendlyByteBuf buffer = new FriendlyByteBuf();
    handler.encoder.accept(message, buffer);
    // Handled at once on the calling thread; Forge sends the bytes over the network and the
    // receiver runs the consumer on its main thread.
    handler.consumer.accept(handler.decoder.apply(buffer), new Context(Minecraft.getInstance().gameMode.connection));
  }

  public record Context(ServerPlayer getSender) {}

  public final class MessageBuilder<M> {
    private final Class<M> type;
    private BiConsumer<M, FriendlyByteBuf> encoder;
    private Function<FriendlyByteBuf, M> decoder;
    private BiConsumer<M, Context> consumer;

    private MessageBuilder(Class<M> type) { this.type = type; }

    public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
      this.encoder = encoder;
      return this;
    }

    public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
      this.decoder = decoder;
      return this;
    }

    public MessageBuilder<M> consumerMainThread(BiConsumer<M, Context> consumer) {
      this.consumer = consumer;
      return this;
    }

    public SimpleChannel add() {
      messages.put(type, this);
      return SimpleChannel.this;
    }
  }
}
