/*
 * Rights a tipped ship when a seated player asks for it. A network receiver takes an empty request
 * and schedules recover on the server thread. recover runs checks in order: a live, mounted player
 * on a non-static loaded ship, then the cooldown, low motion, tilt and a bounded ship box. Each
 * failure sends its own message key. On success it computes an upright pose and searches upward
 * for clear space, then teleports the ship, stops its controllers and sets a longer cooldown.
 */
package dev.norvivik.compat;

import com.simibubi.create.content.contraptions.actors.seat.SeatEntity;

import dev.norvivik.block.ChassisControllerBlockEntity;
import dev.norvivik.control.RecoveryGeometry;

import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.joml.Vector3d;
import org.joml.primitives.AABBd;
import org.valkyrienskies.core.api.ships.LoadedServerShip;
import org.valkyrienskies.core.impl.game.ShipTeleportDataImpl;
import org.valkyrienskies.mod.common.VSGameUtilsKt;

/**
 * Rights a tipped-over vehicle on request of a player seated on it: the ship
 * is rotated upright and lifted to the first clear space above it.
 */
public final class VehicleRecovery {
	public static final class_2960 REQUEST =
			new class_2960("compact_chassis", "recover_vehicle");

	/**
	 * Cooldown end values, keyed weakly, so an entry does not keep a player object alive.
	 */
	private static final Map<class_3222, Integer> cooldowns = new WeakHashMap<>();

	private VehicleRecovery() {}

	public static void init() {
		ServerPlayNetworking.registerGlobalReceiver(REQUEST, (server, player, handler, packet, sender) -> {
			// Content is empty by design — which ship is the server's question.
			if (packet.readableBytes() != 0) return;
			// The receiver runs off the server thread, so world access is handed to the server's
			// executor.
			server.execute(() -> recover(player));
		});
	}

	public static void recover(class_3222 player) {
		if (!player.method_5805() || player.method_7325() || !player.method_31549().field_7476
				|| !(player.method_5854() instanceof SeatEntity)
				|| !(VSGameUtilsKt.getShipMountedTo(player) instanceof LoadedServerShip ship)
				|| ship.isStatic()) {
			message(player, "seat");
			return;
		}
		// A player with no entry gets a default of 0, so nothing blocks their first request.
		if (player.field_6012 < cooldowns.getOrDefault(player, 0)) {
			message(player, "cooldown");
			return;
		}
		// A short cooldown is set before the remaining checks, so rejected requests are throttled
		// too; a success replaces it at the end.
		cooldowns.put(player, player.field_6012 + 20);
		// Both limits compare squared lengths against 1.0, so a speed of 1.1 gives about 1.21 and
		// is rejected.
		if (ship.getVelocity().lengthSquared() > 1.0 || ship.getAngularVelocity().lengthSquared() > 1.0) {
			message(player, "moving");
			return;
		}
		// The rotated up vector's y equals the cosine of the tilt; cos 20° is about 0.940, so a
		// ship tilted 30° (y about 0.866) goes on to recovery.
		var transform = ship.getTransform();
		// A ship within 20° of upright needs no recovery.
		if (transform.getShipToWorldRotation()
				.transform(new Vector3d(0, 1, 0)).y() > Math.cos(Math.toRadians(20))) {
			message(player, "upright");
			return;
		}

		var obb = ship.getShipAABB();
		// The ship-space box must have positive extent on every axis and a volume of at most
		// 32768, so 32×32×32 passes and 33×32×32 fails.
		if (obb == null
				|| obb.maxX() <= obb.minX() || obb.maxY() <= obb.minY() || obb.maxZ() <= obb.minZ()
				|| (long) (obb.maxX() - obb.minX())
				* (obb.maxY() - obb.minY())
				* (obb.maxZ() - obb.minZ()) > 32768L) {
			message(player, "space");
			return;
		}
		var rotation = RecoveryGeometry.upright(transform.getShipToWorldRotation());
		var position = new Vector3d(transform.getPositionInWorld());
		// The world bounds of the hull are computed as if it were already upright at its current
		// position.
		var uprightBox = RecoveryGeometry.bounds(obb, transform.getPositionInShip(),
				transform.getShipToWorldScaling(), rotation, position);
		// Raise the righted hull so it starts at least above the current bottom.
		double lift = Math.max(0.5, ship.getWorldAABB().minY() - uprightBox.minY + 0.5);

		// Climb only to the first window that fits.
		Vector3d destination = null;
		// Candidate offsets are tried in steps of 0.5 above the lift, capped at 8; with a lift of
		// 5.5 only 5.5 to 8.0 are tried.
		for (double extra = 0; extra <= 4.0; extra += 0.5) {
			double dy = lift + extra;
			if (dy > 8.0) break;
			var candidate = new class_238(uprightBox.minX, uprightBox.minY + dy, uprightBox.minZ,
					uprightBox.maxX, uprightBox.maxY + dy, uprightBox.maxZ);
			// A blocked window only moves the search upward; the first clear one wins.
			if (!clear(player.method_51469(), candidate, ship.getId())) continue;
			// Only the height changes; the horizontal position stays where it was.
			destination = new Vector3d(position).add(0.0, dy, 0.0);
			break;
		}
		if (destination == null) {
			message(player, "space");
			return;
		}
		// The ship arrives with zero linear and angular velocity.
		VSGameUtilsKt.getShipObjectWorld(player.method_51469()).teleportShip(ship,
				new ShipTeleportDataImpl(destination, rotation, new Vector3d(), new Vector3d(),
						null, null, null));
		// Stop every controller on the moved ship.
		for (var pos : class_2338.method_10094(obb.minX(), obb.minY(), obb.minZ(),
				obb.maxX() - 1, obb.maxY() - 1, obb.maxZ() - 1)) {
			// Positions are taken from the ship-space box with exclusive maxima, so the loop
			// covers exactly that box.
			if (player.method_51469().method_22340(pos)
					&& player.method_51469().method_8321(pos) instanceof ChassisControllerBlockEntity controller) {
				controller.stopForRecovery();
			}
		}
		// A success replaces the short cooldown with a longer one of 100.
		cooldowns.put(player, player.field_6012 + 100);
		message(player, "done");
	}

	/**
	 * Whether the box lies within the world's height and border, covers only
	 * loaded chunks, and touches no block collision and no other ship.
	 */
	static boolean clear(class_3218 world, class_238 box, long ownShip) {
		// A box below the world's minimum height or reaching its top limit fails at once.
		if (box.field_1322 < world.method_31607() || box.field_1325 >= world.method_31600()) return false;
		if (!world.method_8621().method_11966(box)) return false;

		class_2338 min = class_2338.method_49637(box.field_1323, box.field_1322, box.field_1321);
		class_2338 max = class_2338.method_49637(box.field_1320, box.field_1325, box.field_1324);
		// Block counts are inclusive, so a box spanning blocks 0..63, 0..31, 0..31 has a volume of
		// 65536 and still passes.
		long volume = (long) (max.method_10263() - min.method_10263() + 1)
				* (max.method_10264() - min.method_10264() + 1)
				* (max.method_10260() - min.method_10260() + 1);
		if (volume > 65536L) return false;
		// Block coordinates are shifted right by 4 to get chunk coordinates, and every chunk
		// column under the box must be loaded.
		for (int cx = min.method_10263() >> 4; cx <= max.method_10263() >> 4; cx++) {
			for (int cz = min.method_10260() >> 4; cz <= max.method_10260() >> 4; cz++) {
				if (!world.method_8393(cx, cz)) return false;
			}
		}
		for (var pos : class_2338.method_10097(min, max)) {
			// Each collision box is moved to its block position before the test, since shapes are
			// stored relative to the block.
			for (var shape : world.method_8320(pos).method_26220(world, pos).method_1090()) {
				if (shape.method_996(pos).method_994(box)) return false;
			}
		}

		var bounds = new AABBd(box.field_1323, box.field_1322, box.field_1321,
				box.field_1320, box.field_1325, box.field_1324);
		for (var other : VSGameUtilsKt.getShipObjectWorld(world).getLoadedShips().getIntersecting(bounds)) {
			// The ship being moved and ships in other dimensions do not count as obstacles.
			if (other.getId() != ownShip
					&& other.getChunkClaimDimension().equals(VSGameUtilsKt.getDimensionId(world))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The key becomes a suffix of message.compact_chassis.recovery_, for example recovery_space.
	 */
	private static void message(class_3222 player, String key) {
		player.method_7353(class_2561.method_43471("message.compact_chassis.recovery_" + key), true);
	}
}
