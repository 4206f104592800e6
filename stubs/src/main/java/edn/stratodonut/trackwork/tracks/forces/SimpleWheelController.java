// Stand-in for Trackwork: SimpleWheelController (one per ship; turns each wheel's ground contact into a
// suspension force and a tire force).
package edn.stratodonut.trackwork.tracks.forces;

import edn.stratodonut.trackwork.TrackworkUtil;
import edn.stratodonut.trackwork.tracks.data.SimpleWheelData;
import java.util.HashMap;
import java.util.Map;
import org.joml.Vector3d;
import org.joml.Vector3dc;
import org.valkyrienskies.core.api.ships.LoadedServerShip;
import org.valkyrienskies.core.api.ships.properties.ShipTransform;
import org.valkyrienskies.core.api.world.PhysLevel;
import org.valkyrienskies.core.impl.game.ships.PhysShipImpl;

public class SimpleWheelController {
    private static final Map<Long, SimpleWheelController> CONTROLLERS = new HashMap<>();
    public static final double SPRING = 4.0, DAMPING = 0.5, TIRE_STIFFNESS = 1.0;

    public static SimpleWheelController getOrCreate(LoadedServerShip ship) {
        return CONTROLLERS.computeIfAbsent(ship.getId(), id -> new SimpleWheelController());
    }

    /**
     * The force on the ship at one wheel: the spring and damper along the suspension, plus the tire
     * force that pulls the contact patch towards the wheel's driven speed (rolling) and holds it
     * against sliding sideways (lateral), both scaled by the load on the tire.
     */
    public Vector3dc computeForce(SimpleWheelData data, PhysShipImpl ship, double dt, PhysLevel level, SimpleWheelData.ExtraWheelData extra) {
        ShipTransform transform = ship.getTransform();
        Vector3dc localOrigin = data.wheelOriginPosition;
        Vector3dc localUp = new Vector3d(0, 1, 0);
        Vector3dc worldOrigin = transform.getShipToWorld().transformPosition(localOrigin, new Vector3d());
        Vector3dc worldUp = transform.getShipToWorldRotation().transform(localUp, new Vector3d());
        double travel = data.suspensionTravel;
        double radius = data.wheelRadius;
        Vector3dc suspension = worldUp.mul(-(travel + radius), new Vector3d());
        TrackworkUtil.ClipResult clip = TrackworkUtil.clipAndResolvePhys(level, ship, data.wheelAxis, worldOrigin, suspension, radius, 0, new long[] {ship.getId()});
        if (clip.suspensionLength() == null) {
            extra.lastCompression = 0;
            return new Vector3d();
        }
        double contactDistance = clip.suspensionLength().length();
        double compression = Math.max(0, travel + radius - contactDistance);
        double compressionSpeed = dt > 0 ? (compression - extra.lastCompression) / dt : 0;
        extra.lastCompression = compression;
        double springLoad = Math.max(0, SPRING * compression + DAMPING * compressionSpeed) * ship.mass;
        Vector3dc springForce = worldUp.mul(springLoad, new Vector3d());
        // The contact patch, its lever arm from the centre of mass, and how fast it moves over the ground.
        Vector3dc contactOffset = worldUp.mul(-contactDistance, new Vector3d());
        Vector3dc arm = contactOffset.add(worldOrigin, new Vector3d()).sub(transform.getPositionInWorld());
        Vector3dc omega = ship.omega;
        Vector3dc patchVelocity = omega.cross(arm, new Vector3d()).add(ship.velocity);
        Vector3dc groundVelocity = clip.groundVelocity();
        Vector3dc slip = patchVelocity.sub(groundVelocity, new Vector3d());
        double driven = data.isFreespin ? Double.NaN : data.drivenSpeed * radius;
        double steering = data.steeringValue;
        double load = springLoad * TIRE_STIFFNESS;
        double steerAngle = Math.toRadians(steering * 30.0);
        Vector3dc axle = transform.getShipToWorldRotation().transform(data.wheelAxis, new Vector3d());
        Vector3dc lateral = axle.rotateAxis(steerAngle, worldUp.x(), worldUp.y(), worldUp.z(), new Vector3d()).normalize();
        Vector3dc rollingDirection = clip.trackTangent();
        double rollingSlip = slip.dot(rollingDirection);
        double lateralSlip = slip.dot(lateral);
        // A free-spinning wheel leaves the rolling speed as it is; a driven one pulls it to its speed.
        double rollingTarget = Double.isNaN(driven) ? rollingSlip : driven;
        Vector3dc lateralCorrection = lateral.mul(-lateralSlip, new Vector3d());
        Vector3dc rollingCorrection = rollingDirection.mul(rollingTarget - rollingSlip, new Vector3d());
        Vector3dc lateralForce = lateralCorrection.mul(load, new Vector3d());
        Vector3dc rollingForce = rollingCorrection.mul(load, new Vector3d());
        return springForce.add(lateralForce, new Vector3d()).add(rollingForce);
    }
}
