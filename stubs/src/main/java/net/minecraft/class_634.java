// Stand-in for Minecraft 1.20.1: ClientPlayNetworkHandler, joined to the server's handler of the same player.
package net.minecraft;

public class class_634 {
    public final class_3244 server;

    public class_634(class_3244 server) { this.server = server; }
}
