/*
 * Runs remote-control sessions in which a server player drives one or more chassis controllers
 * listed on a held remote item. Controllers register under their remote identity in a weakly held
 * map. start validates every listed target, then records one Session in both the per-player and
 * per-target maps and begins control on each controller. Input packets replace the session's
 * latest DrivingInput, which controllers poll through frame. Validation runs on input, on poll and
 * at the end of every server tick, and any failure runs stop, which clears both maps, ends control
 * and notifies the client.
 */
package dev.norvivik.remote;

import dev.norvivik.block.ChassisControllerBlockEntity;
import dev.norvivik.control.DrivingInput;
import dev.norvivik.item.RemoteControlItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

import org.valkyrienskies.mod.common.VSGameUtilsKt;

public final class RemoteDriving {
   /**
    * Compared against the squared distance, so 128 becomes 16384.
    */
   public static final double RANGE = 128.0D;
   public static final class_2960 OPEN = new class_2960("compact_chassis", "remote_open");
   public static final class_2960 INPUT = new class_2960("compact_chassis", "remote_input");
   public static final class_2960 STOP = new class_2960("compact_chassis", "remote_stop");
   /**
    * Weak references let a discarded controller be collected; cleared entries are pruned at the
    * end of each server tick.
    */
   private static final Map<UUID, WeakReference<ChassisControllerBlockEntity>> CONTROLLERS = new HashMap<>();
   private static final Map<UUID, Session> PLAYERS = new HashMap<>();
   /**
    * Keyed by each controller's remote identity, pointing at the same Session object stored in
    * PLAYERS.
    */
   private static final Map<UUID, Session> TARGETS = new HashMap<>();

   private RemoteDriving() {
   }

   /**
    * Only replaces the entry when it is absent or refers to another or collected instance, so
    * repeat calls keep the existing reference.
    */
   public static void register(ChassisControllerBlockEntity controller) {
      WeakReference<ChassisControllerBlockEntity> reference = CONTROLLERS.get(controller.remoteIdentity());
      if (reference == null || reference.get() != controller) {
         CONTROLLERS.put(controller.remoteIdentity(), new WeakReference<>(controller));
      }
   }

   /**
    * Ends any session using this controller first, and removes the entry only if it still refers
    * to this instance, leaving a newer controller under the same identity in place.
    */
   public static void unregister(ChassisControllerBlockEntity controller) {
      stopController(controller);
      WeakReference<ChassisControllerBlockEntity> current = CONTROLLERS.get(controller.remoteIdentity());
      if (current != null && current.get() == controller) {
         CONTROLLERS.remove(controller.remoteIdentity());
      }
   }

   /**
    * Returns the new session id, or null when the remote lists no targets, a target is
    * unregistered, invalid or has an occupied driver seat, a target belongs to another player's
    * live session, or the remote has no identity.
    */
   public static UUID start(class_3222 player, class_1268 hand) {
      class_1799 remote = player.method_5998(hand);
      List<UUID> targets = RemoteControlItem.targets(remote);
      if (targets.isEmpty()) {
         player.method_7353(class_2561.method_43471("message.compact_chassis.remote_unavailable"), true);
         return null;
      }
      List<ChassisControllerBlockEntity> controllers = new ArrayList<>();
      for (UUID target : targets) {
         WeakReference<ChassisControllerBlockEntity> reference = CONTROLLERS.get(target);
         ChassisControllerBlockEntity controller = reference == null ? null : reference.get();
         if (controller == null || !validTarget(player, controller) || controller.hasOccupiedDriverSeat()) {
            player.method_7353(class_2561.method_43471("message.compact_chassis.remote_unavailable"), true);
            return null;
         }
         controllers.add(controller);
      }
      // A stale session found on a target is stopped here even if start then fails; a live session
      // of this same player is allowed because stopPlayer below replaces it.
      for (UUID target : targets) {
         Session current = TARGETS.get(target);
         if (current != null && !valid(current)) {
            stop(current);
            current = null;
         }
         if (current != null && current.player != player) {
            player.method_7353(class_2561.method_43471("message.compact_chassis.remote_busy"), true);
            return null;
         }
      }
      UUID identity = RemoteControlItem.identity(remote);
      if (identity == null) {
         return null;
      }
      // Ending the previous session first keeps each player to one session.
      stopPlayer(player);
      Session session = new Session(player, controllers, identity, hand);
      PLAYERS.put(player.method_5667(), session);
      for (ChassisControllerBlockEntity controller : controllers) {
         TARGETS.put(controller.remoteIdentity(), session);
      }
      for (ChassisControllerBlockEntity controller : controllers) {
         controller.beginRemoteControl();
      }
      // Skipped when the player has no network handler or the client cannot receive this channel.
      if (player.field_13987 != null && ServerPlayNetworking.canSend(player, OPEN)) {
         class_2540 buffer = PacketByteBufs.create();
         buffer.method_10797(session.id);
         buffer.method_10805(class_2561.method_43469("screen.compact_chassis.remote_group", controllers.size()));
         ServerPlayNetworking.send(player, OPEN, buffer);
      }
      return session.id;
   }

   /**
    * A mismatched player or session id is dropped silently, but a non-finite axis, an axis outside
    * [-1, 1] such as 1.2, or a session that no longer validates ends the session.
    */
   public static void receive(class_3222 player, UUID id, float longitudinal, float lateral, boolean brake) {
      Session session = PLAYERS.get(player.method_5667());
      if (session == null || session.player != player || !session.id.equals(id)) {
         return;
      }
      if (!Float.isFinite(longitudinal) || !Float.isFinite(lateral)
         || Math.abs(longitudinal) > 1.0F
         || Math.abs(lateral) > 1.0F
         || !valid(session)) {
         stop(session);
         return;
      }
      long tick = player.method_5682().method_3780();
      // Only the first input frame per server tick is accepted
      if (session.acceptedTick == tick) {
         return;
      }
      session.acceptedTick = tick;
      // Stamped with the current tick; valid and frame later pass the current tick to output.
      session.frame = new DrivingInput(session.id, tick, longitudinal, lateral, brake);
   }

   /**
    * Returns null and stops the session if validation fails; the contains check rejects a
    * different instance that shares this remote identity.
    */
   public static Frame frame(ChassisControllerBlockEntity controller) {
      Session session = TARGETS.get(controller.remoteIdentity());
      if (session == null || !session.controllers.contains(controller)) {
         return null;
      }
      if (!valid(session)) {
         stop(session);
         return null;
      }
      return new Frame(
         session.player.method_5667(),
         session.id,
         session.frame.output(session.id, session.player.method_5682().method_3780())
      );
   }

   public static void stopPlayer(class_3222 player) {
      Session session = PLAYERS.get(player.method_5667());
      if (session != null) {
         stop(session);
      }
   }

   /**
    * Matching the id means a late stop packet for an older session leaves a newer one running.
    */
   public static void stopPlayer(class_3222 player, UUID id) {
      Session session = PLAYERS.get(player.method_5667());
      if (session != null && session.id.equals(id)) {
         stop(session);
      }
   }

   public static void stopController(ChassisControllerBlockEntity controller) {
      Session session = TARGETS.get(controller.remoteIdentity());
      if (session != null && session.controllers.contains(controller)) {
         stop(session);
      }
   }

   /**
    * The two-argument removes only delete entries still mapped to this session, so a newer session
    * for the same player or target is not disturbed.
    */
   private static void stop(Session session) {
      PLAYERS.remove(session.player.method_5667(), session);
      for (ChassisControllerBlockEntity controller : session.controllers) {
         TARGETS.remove(controller.remoteIdentity(), session);
      }
      for (ChassisControllerBlockEntity controller : session.controllers) {
         controller.endRemoteControl();
      }
      if (session.player.field_13987 != null && ServerPlayNetworking.canSend(session.player, STOP)) {
         class_2540 buffer = PacketByteBufs.create();
         buffer.method_10797(session.id);
         ServerPlayNetworking.send(session.player, STOP, buffer);
      }
   }

   /**
    * Rejects a removed controller or one in another world, a player failing the alive, spectator,
    * ability or riding checks, and a controller whose chunk is unloaded or whose position now
    * holds another block entity. The block centre is converted through Valkyrien Skies to world
    * coordinates, so a controller on a ship is measured where the ship currently is.
    */
   private static boolean validTarget(class_3222 player, ChassisControllerBlockEntity controller) {
      if (controller.method_11015() || controller.method_10997() == null || controller.method_10997() != player.method_37908()) {
         return false;
      }
      if (!player.method_5805() || player.method_7325() || !player.method_31549().field_7476 || player.method_5765()) {
         return false;
      }
      if (!player.method_37908().method_22340(controller.method_11016())
         || player.method_37908().method_8321(controller.method_11016()) != controller) {
         return false;
      }
      class_243 target = VSGameUtilsKt.toWorldCoordinates(
         player.method_37908(), class_243.method_24953(controller.method_11016())
      );
      return player.method_5707(target) <= RANGE * RANGE;
   }

   /**
    * The held item must keep the same identity and the same targets in the same order, so swapping
    * or editing the remote ends the session at the next check.
    */
   private static boolean valid(Session session) {
      for (ChassisControllerBlockEntity controller : session.controllers) {
         if (!validTarget(session.player, controller) || controller.hasOccupiedDriverSeat()) {
            return false;
         }
      }
      class_1799 remote = session.player.method_5998(session.hand);
      return session.remote.equals(RemoteControlItem.identity(remote))
         && session.controllers.stream().map(ChassisControllerBlockEntity::remoteIdentity).toList()
            .equals(RemoteControlItem.targets(remote))
         && session.frame.output(session.id, session.player.method_5682().method_3780()).active();
   }

   public static void initialize() {
      ServerPlayNetworking.registerGlobalReceiver(
         INPUT,
         (server, player, handler, packet, sender) -> {
            // UUID (16) + two floats (8) + boolean (1)
            if (packet.readableBytes() != 25) {
               return;
            }
            UUID id = packet.method_10790();
            float longitudinal = packet.readFloat();
            float lateral = packet.readFloat();
            boolean brake = packet.readBoolean();
            // State changes are posted to the server thread through execute rather than run in the
            // packet handler.
            server.execute(() -> receive(player, id, longitudinal, lateral, brake));
         }
      );
      ServerPlayNetworking.registerGlobalReceiver(
         STOP,
         (server, player, handler, packet, sender) -> {
            // Exactly one UUID of 16 bytes; anything else is ignored.
            if (packet.readableBytes() != 16) {
               return;
            }
            UUID id = packet.method_10790();
            server.execute(() -> stopPlayer(player, id));
         }
      );
      ServerTickEvents.END_SERVER_TICK.register(server -> {
         // Iterates a copy because stop removes entries from PLAYERS during the loop.
         for (Session session : List.copyOf(PLAYERS.values())) {
            if (!valid(session)) {
               stop(session);
            }
         }
         CONTROLLERS.entrySet().removeIf(entry -> entry.getValue().get() == null);
      });
      ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> stopPlayer(handler.field_14140));
      ServerLifecycleEvents.SERVER_STOPPED.register(server -> {
         // Clears without calling stop, so no controller gets endRemoteControl and no packets are
         // sent at shutdown.
         PLAYERS.clear();
         TARGETS.clear();
         CONTROLLERS.clear();
      });
   }

   /**
    * Handed to a polling controller: driver UUID, session id and the frame output for the current
    * tick.
    */
   public record Frame(UUID player, UUID session, DrivingInput.Output output) {
   }

   /**
    * id is random per session and is what clients send back in input and stop packets; remote and
    * hand let valid recheck the held item each time.
    */
   private static final class Session {
      final class_3222 player;
      final List<ChassisControllerBlockEntity> controllers;
      final UUID id = UUID.randomUUID();
      final UUID remote;
      final class_1268 hand;
      DrivingInput frame;
      /**
       * A server tick count is never -1, so the first input is always accepted.
       */
      long acceptedTick = -1L;

      Session(class_3222 player, List<ChassisControllerBlockEntity> controllers, UUID remote, class_1268 hand) {
         this.player = player;
         this.controllers = List.copyOf(controllers);
         this.remote = remote;
         this.hand = hand;
         // A zeroed, unbraked frame gives frame and valid an output before any input arrives.
         this.frame = new DrivingInput(this.id, player.method_5682().method_3780(), 0.0F, 0.0F, false);
      }
   }
}
