/*
 * Sets up one server world and one client world that point at each other, then joins a first
 * player on both sides and clears the client screen. It gives tests helpers to place blocks,
 * click, sneak-click, hold items, read messages and run server ticks. Every test creates its own
 * instance, so each starts with a fresh game.
 */
package dev.norvivik;

import com.simibubi.create.content.contraptions.actors.seat.SeatBlock;
import net.minecraft.class_1799;
import net.minecraft.class_4970;
import net.minecraft.class_5250;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3965;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.server.MinecraftServer;

/** A single-player game on the stand-ins: a server world with its client twin and a joined player. */
final class TestGame {
    /**
     * One seat block with default settings, shared by every game.
     */
    static final SeatBlock SEAT = new SeatBlock(class_4970.class_2251.method_9637());
    final MinecraftServer server = new MinecraftServer();
    final class_3218 world = server.world(class_1937.field_25179);
    final class_638 clientWorld = new class_638(class_1937.field_25179);
    final class_3222 player;
    final class_746 clientPlayer = new class_746(clientWorld);
    final class_310 client = class_310.method_1551();

    TestGame() {
        // Links the worlds both ways; clientCopy reads block entities from clientWorld.
        world.client = clientWorld;
        clientWorld.server = world;
        player = join();
        client.join(clientWorld, clientPlayer, player.field_13987);
        // The client comes from method_1551, so this clears any screen left open before this game.
        client.method_1507(null);
    }

    /**
     * Creates a server player, attaches a network handler and spawns it; extra players joined this
     * way get no client of their own.
     */
    class_3222 join() {
        class_3222 joined = new class_3222(server, world);
        new class_3244(server, joined);
        world.spawnEntity(joined);
        return joined;
    }

    <T extends class_2586> T place(class_2338 pos, class_2680 state) {
        world.method_8652(pos, state, 3);
        // Unchecked cast: a wrong T fails only where the caller uses the result.
        return (T) world.method_8321(pos);
    }

    <T extends class_2586> T clientCopy(class_2338 pos) { return (T) clientWorld.method_8321(pos); }

    /**
     * A hit at the block's centre on its top face.
     */
    static class_3965 hit(class_2338 pos) { return new class_3965(class_243.method_24953(pos), class_2350.field_11036, pos, false); }

    class_1269 click(class_3222 who, class_2338 pos) { return who.interactBlock(class_1268.field_5808, hit(pos)); }

    class_1269 sneakClick(class_3222 who, class_2338 pos) {
        who.method_5660(true);
        class_1269 result = click(who, pos);
        // Sneak is turned off again, so later clicks are plain.
        who.method_5660(false);
        return result;
    }

    /**
     * Returns the same stack so callers can keep it, as RemoteTest does with its remote.
     */
    class_1799 hold(class_3222 who, class_1799 stack) {
        who.method_6122(class_1268.field_5808, stack);
        return stack;
    }

    String lastMessage(class_3222 who) { return who.lastMessage(); }

    /** The translation key of the last message, without the mod's prefix. */
    static String lastKey(class_3222 who) {
        // Fails if the player has no message yet; "message.compact_chassis.recovery_done" becomes
        // "recovery_done".
        return ((class_5250) who.messages.get(who.messages.size() - 1)).key().replace("message.compact_chassis.", "");
    }

    /**
     * Ticks only the server; client ticks are separate.
     */
    void ticks(int count) { for (int i = 0; i < count; i++) server.tick(); }
}
