/*
 * Scales the part of a wheel contact force that lies along the rolling direction by a multiplier
 * in [1,3], leaving the perpendicular part unchanged; requireMultiplier is the check used by the
 * configuration and by WheelGripRegistry.
 */
package dev.norvivik.control;

import org.joml.Vector3d;
import org.joml.Vector3dc;

/** Longitudinal tire grip multiplier. */
public final class TireGrip {
    public static final double MAX_MULTIPLIER = 3.0;
    public static final double DEFAULT_MULTIPLIER = MAX_MULTIPLIER;

    private TireGrip() {
    }

    public static double requireMultiplier(double multiplier) {
        if (!Double.isFinite(multiplier) || multiplier < 1.0 || multiplier > MAX_MULTIPLIER) {
            throw new IllegalArgumentException(
                    "wheelGripMultiplier must be in [1,3]");
        }
        return multiplier;
    }

    public static Vector3d applyLongitudinal(Vector3d contactForce, Vector3dc rollingDirection, double multiplier) {
        if (!Double.isFinite(multiplier) || multiplier < 1.0 || multiplier > MAX_MULTIPLIER
                || multiplier == 1.0 || !contactForce.isFinite() || !rollingDirection.isFinite()) {
            return contactForce;
        }
        double directionLengthSquared = rollingDirection.lengthSquared();
        if (directionLengthSquared < 1.0e-12) {
            return contactForce;
        }
        // Dividing by the squared length means rollingDirection need not be a unit vector. Force
        // (2,5,0), direction (1,0,0), multiplier 3: the correction is 4 and the result is (6,5,0);
        // fma updates contactForce in place.
        double correction = (multiplier - 1.0) * contactForce.dot(rollingDirection) / directionLengthSquared;
        return contactForce.fma(correction, rollingDirection);
    }
}
