/*
 * Probes the ground under a wheel through WheelContact.sample, passing a raycast callback that
 * rejects hits on the wheel's own ship as well as the ignored bodies. The probe direction is
 * normalized and the axle is rotated into world space first. A missing hit gives MISS. Otherwise
 * the result holds the wheel-plane direction (axle × hit normal), an offset back along the probe
 * by the hit distance, and the ground velocity.
 */
package dev.norvivik.compat;

import dev.norvivik.control.WheelContact;

import edn.stratodonut.trackwork.TrackworkUtil;

import org.joml.Vector3d;
import org.joml.Vector3dc;
import org.valkyrienskies.core.api.physics.RayCastResult;
import org.valkyrienskies.core.api.ships.PhysShip;
import org.valkyrienskies.core.api.world.PhysLevel;

/**
 * Suspension contact probe that never reports the wheel's own ship as ground.
 */
public final class WheelContactPhysics {
	private WheelContactPhysics() {}

	public static TrackworkUtil.ClipResult clip(
			PhysLevel level,
			PhysShip physShip,
			Vector3dc localAxleDir,
			Vector3dc relPos,
			Vector3dc clipDir,
			double clipRaycastDistance,
			double offsetLat,
			long[] bodiesToIgnore
	) {
		var transform = physShip.getTransform();
		// Normalizing into a new vector leaves clipDir intact, so its length can still be passed
		// as a separate argument.
		Vector3d direction = clipDir.normalize(new Vector3d());
		Vector3d worldAxleDir = transform.getShipToWorldRotation().transform(localAxleDir, new Vector3d());

		var hit = WheelContact.sample(relPos, direction, worldAxleDir, clipDir.length(), clipRaycastDistance,
				offsetLat,
				(origin, dir, maxDistance) -> {
					RayCastResult rayResult = level.rayCast(origin, dir, maxDistance, bodiesToIgnore);
					if (rayResult != null && rayResult.getHitBody().getId() != physShip.getId()) {
						return new WheelContact.Hit(rayResult.getDistance(), rayResult.getVelocity(),
								rayResult.getHitNormal());
					}
					return null;
				});

		if (hit == null)
			return TrackworkUtil.ClipResult.MISS;

		Vector3d wheelPlaneDir = worldAxleDir.cross(hit.normal(), new Vector3d());
		// When the axle is parallel to the hit normal the cross product is near zero, and
		// normalizing it would produce NaN, so that contact counts as a miss.
		if (wheelPlaneDir.lengthSquared() < 1e-10)
			return TrackworkUtil.ClipResult.MISS;

		return new TrackworkUtil.ClipResult(
				wheelPlaneDir.normalize(),
				direction.mul(-hit.distance(), new Vector3d()),
				hit.velocity()
		);
	}
}
