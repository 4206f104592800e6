// Stand-in for Trackwork: TrackworkUtil (wheel axes and the single-ray ground clip).
package edn.stratodonut.trackwork;

import net.minecraft.class_2350;
import org.joml.Vector3d;
import org.joml.Vector3dc;
import org.valkyrienskies.core.api.physics.RayCastResult;
import org.valkyrienskies.core.api.ships.PhysShip;
import org.valkyrienskies.core.api.world.PhysLevel;

public final class TrackworkUtil {
    private TrackworkUtil() {}

    /** The unit vector along an axis. */
    public static Vector3d getAxisAsVec(class_2350.class_2351 axis) {
        return switch (axis) {
            case field_11048 -> new Vector3d(1, 0, 0);
            case field_11052 -> new Vector3d(0, 1, 0);
            case field_11051 -> new Vector3d(0, 0, 1);
        };
    }

    /** The horizontal direction a wheel on this axle rolls along, of the given length. */
    public static Vector3d getForwardVec3d(class_2350.class_2351 axle, float length) {
        return axle == class_2350.class_2351.field_11051 ? new Vector3d(length, 0, 0) : new Vector3d(0, 0, length);
    }

    /**
     * Casts one ray from the wheel origin (world space) along the suspension vector (travel plus tire
     * radius), as long as that vector; the ground's rolling direction is the axle crossed with the hit normal.
     */
    public static ClipResult clipAndResolvePhys(PhysLevel level, PhysShip ship, Vector3dc localAxle, Vector3dc origin,
            Vector3dc suspension, double radius, int order, long[] ignored) {
        Vector3d direction = suspension.normalize(new Vector3d());
        RayCastResult hit = level.rayCast(origin, direction, suspension.length(), ignored);
        if (hit == null || hit.getHitBody().getId() == ship.getId()) return ClipResult.MISS;
        Vector3d axle = ship.getTransform().getShipToWorldRotation().transform(localAxle, new Vector3d());
        Vector3d rolling = axle.cross(hit.getHitNormal(), new Vector3d());
        if (rolling.lengthSquared() < 1e-10) return ClipResult.MISS;
        return new ClipResult(rolling.normalize(), direction.mul(-hit.getDistance()), hit.getVelocity());
    }

    public record ClipResult(Vector3dc trackTangent, Vector3dc suspensionLength, Vector3dc groundVelocity) {
        public static final ClipResult MISS = new ClipResult(new Vector3d(), null, new Vector3d());
    }
}
