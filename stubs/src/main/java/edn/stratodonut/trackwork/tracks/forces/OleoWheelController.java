// Stand-in for Trackwork: OleoWheelController (oleo-strut wheels: a stiffer spring on the same ground clip).
package edn.stratodonut.trackwork.tracks.forces;

import edn.stratodonut.trackwork.TrackworkUtil;
import edn.stratodonut.trackwork.tracks.data.SimpleWheelData;
import org.joml.Vector3d;
import org.joml.Vector3dc;
import org.valkyrienskies.core.api.ships.properties.ShipTransform;
import org.valkyrienskies.core.api.world.PhysLevel;
import org.valkyrienskies.core.impl.game.ships.PhysShipImpl;

public class OleoWheelController {
    public static final double SPRING = 8.0;

    /** The oleo strut's spring force along the ship's up axis, from the ground clip's compression. */
    public Vector3dc computeForce(SimpleWheelData data, PhysShipImpl ship, double dt, PhysLevel level, SimpleWheelData.ExtraWheelData extra) {
        ShipTransform transform = ship.getTransform();
        Vector3d origin = transform.getShipToWorld().transformPosition(data.wheelOriginPosition, new Vector3d());
        Vector3d up = transform.getShipToWorldRotation().transform(new Vector3d(0, 1, 0));
        TrackworkUtil.ClipResult clip = TrackworkUtil.clipAndResolvePhys(level, ship, data.wheelAxis, origin,
                up.mul(-(data.suspensionTravel + data.wheelRadius), new Vector3d()), data.wheelRadius, 0, new long[] {ship.getId()});
        if (clip.suspensionLength() == null) return new Vector3d();
        double compression = Math.max(0, data.suspensionTravel + data.wheelRadius - clip.suspensionLength().length());
        return up.mul(SPRING * compression * ship.mass);
    }
}
