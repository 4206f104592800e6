/*
 * Finds whether the player's look ray hits a custom wheel's tire before whatever the vanilla pick
 * hit, including wheels carried on ships. Load and unload hooks fill and drain a weak set of wheel
 * block entities. For each wheel, pick moves the ray into the wheel's ship space, tests it against
 * the tire shape, and compares the hits back in world space.
 */
package dev.norvivik.client;

import dev.norvivik.block.CustomWheelBlock;

import edn.stratodonut.trackwork.tracks.blocks.WheelBlockEntity;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.class_1297;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_3965;

import org.joml.Vector3d;
import org.valkyrienskies.core.api.ships.ClientShip;
import org.valkyrienskies.core.api.ships.Ship;
import org.valkyrienskies.core.api.ships.properties.ShipTransform;
import org.valkyrienskies.mod.common.VSGameUtilsKt;

public final class CustomWheelTargeting {
	/**
	 * Weak keys let entries that were never unloaded vanish once they are collected. Removed and
	 * other-world entries are also skipped in pick.
	 */
	private static final Set<WheelBlockEntity> WHEELS = Collections.newSetFromMap(new WeakHashMap<>());

	/**
	 * worldHit carries the hit point in world space but keeps the side and block position of
	 * localHit, which stays in the wheel's own ship space.
	 */
	public record Pick(class_3965 worldHit, class_3965 localHit) {
	}

	private CustomWheelTargeting() {
	}

	public static void loaded(WheelBlockEntity wheel) {
		WHEELS.add(wheel);
	}

	public static void unloaded(WheelBlockEntity wheel) {
		WHEELS.remove(wheel);
	}

	/**
	 * Returns null when no tire hit is strictly nearer than the vanilla hit point, and vanilla
	 * must not be null because its position is read at once.
	 */
	public static Pick pick(class_1297 camera, double reach, float tickDelta, class_239 vanilla) {
		var start = camera.method_5836(tickDelta);
		var end = start.method_1019(camera.method_5828(tickDelta).method_1021(reach));
		Pick nearest = null;
		// Starting from the vanilla distance means a wheel must beat the existing target, not just
		// lie within reach.
		var nearestSquared = start.method_1025(vanilla.method_17784());

		for (var wheel : WHEELS) {
			if (wheel.method_11015() || wheel.method_10997() != camera.method_37908()) continue;
			if (!(wheel.method_11010().method_26204() instanceof CustomWheelBlock block)) continue;
			Ship ship = VSGameUtilsKt.getShipManagingPos(wheel.method_10997(), wheel.method_11016());
			// Client ships use their render transform, so picking matches what is drawn. A null
			// transform means the wheel is not on a ship, and the ray stays in world space.
			ShipTransform transform = ship instanceof ClientShip clientShip ? clientShip.getRenderTransform()
					: ship == null ? null : ship.getTransform();
			var localStart = start;
			var localEnd = end;
			if (transform != null) {
				var shipStart = transform.getWorldToShip().transformPosition(new Vector3d(start.field_1352, start.field_1351, start.field_1350));
				var shipEnd = transform.getWorldToShip().transformPosition(new Vector3d(end.field_1352, end.field_1351, end.field_1350));
				localStart = new class_243(shipStart.x, shipStart.y, shipStart.z);
				localEnd = new class_243(shipEnd.x, shipEnd.y, shipEnd.z);
			}
			// This is a cheap cull before the shape raycast. With reach 4.5 the limit is 12.5
			// squared, which is 156.25.
			if (wheel.method_11016().method_19770(localStart) > (reach + 8.0) * (reach + 8.0)) continue;
			var hit = block.getTireSelectionShape(wheel.method_11010(), wheel.method_10997(), wheel.method_11016(), tickDelta)
					.method_1092(localStart, localEnd, wheel.method_11016());
			if (hit == null) continue;
			var worldPosition = hit.method_17784();
			// The hit point goes back to world space so that distances from different ships
			// compare against one another.
			if (transform != null) {
				var worldPoint = transform.getShipToWorld().transformPosition(new Vector3d(worldPosition.field_1352, worldPosition.field_1351, worldPosition.field_1350));
				worldPosition = new class_243(worldPoint.x, worldPoint.y, worldPoint.z);
			}
			var distance = start.method_1025(worldPosition);
			if (distance >= nearestSquared) continue;
			nearestSquared = distance;
			nearest = new Pick(new class_3965(worldPosition, hit.method_17780(), hit.method_17777(), hit.method_17781()), hit);
		}
		return nearest;
	}
}
