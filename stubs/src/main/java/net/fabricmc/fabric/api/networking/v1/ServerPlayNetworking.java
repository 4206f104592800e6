// Stand-in for Fabric API: ServerPlayNetworking. A send hands a copy of the bytes to the player's client,
// when it is connected and registered the channel.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private static final Map<class_2960, PlayChannelHandler> RECEIVERS = new HashMap<>();

    private ServerPlayNetworking() {}

    public static boolean registerGlobalReceiver(class_2960 channel, PlayChannelHandler handler) { return RECEIVERS.putIfAbsent(channel, handler) == null; }
    public static boolean hasReceiver(class_2960 channel) { return RECEIVERS.containsKey(channel); }
    public static boolean canSend(class_3222 player, class_2960 channel) {
        class_310 client = clientOf(player);
        return client != null && ClientPlayNetworking.hasReceiver(channel);
    }
    public static void send(class_3222 player, class_2960 channel, class_2540 buf) {
        class_310 client = clientOf(player);
        if (client == null) throw new IllegalStateException("Player " + player.method_5667() + " has no connected client");
        ClientPlayNetworking.receive(client, channel, buf.copy());
    }
    /** Called by the client's connection: runs the server's receiver for a packet from that player. */
    public static void receive(class_3244 handler, class_2960 channel, class_2540 buf) {
        PlayChannelHandler receiver = RECEIVERS.get(channel);
        // The receiver runs at once on the calling thread. Fabric runs it on Netty's event loop,
        // so real handlers must schedule any change to the game on the server thread themselves.
        if (receiver != null && handler.connected) receiver.receive(handler.server, handler.field_14140, handler, buf, (c, b) -> send(handler.field_14140, c, b));
    }
    private static class_310 clientOf(class_3222 player) {
        class_310 client = class_310.method_1551();
        return player.field_13987 != null && player.field_13987.connected && client.method_1562() != null
                && client.method_1562().server == player.field_13987 ? client : null;
    }

    @FunctionalInterface
    public interface PlayChannelHandler {
        void receive(MinecraftServer server, class_3222 player, class_3244 handler, class_2540 buf, PacketSender responseSender);
    }
}
