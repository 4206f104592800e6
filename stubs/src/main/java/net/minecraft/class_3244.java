// Stand-in for Minecraft 1.20.1: ServerPlayNetworkHandler (the server's side of a player's connection).
package net.minecraft;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.server.MinecraftServer;

public class class_3244 {
    public final MinecraftServer server;
    public class_3222 field_14140;
    public boolean connected = true;

    public class_3244(MinecraftServer server, class_3222 player) { this.server = server; field_14140 = player; player.field_13987 = this; }

    /** The player leaves: the connection closes and Fabric's disconnect event fires. */
    public void disconnect() {
        connected = false;
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(this, server);
    }

    public void onPlayerInput(class_2851 packet) {
        field_14140.method_14218(packet.method_12372(), packet.method_12373(), packet.method_12371(), packet.method_12370());
    }
}
