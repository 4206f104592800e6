/*
 * look() projects the ship's +Z axis onto the horizontal plane to get a heading and adds the
 * player's yaw; for a front third-person view it turns 180 degrees and negates pitch.
 * Look.rotation() rebuilds a quaternion from the result.
 */
package dev.norvivik.control;

import org.joml.Quaterniondc;
import org.joml.Quaternionf;
import org.joml.Quaternionfc;
import org.joml.Vector3d;

/** Derives a level chase-camera look from the ship's heading and the player's view. */
public final class StableCamera {
    private StableCamera() {
    }

    public record Look(float yaw, float pitch) {
        public Quaternionf rotation() {
            return new Quaternionf().rotationYXZ(
                    (float) Math.toRadians(-yaw),
                    (float) Math.toRadians(pitch), 0.0f);
        }
    }

    public static Look look(Quaterniondc shipRotation, float playerYaw, float playerPitch, boolean thirdPersonFront) {
        Vector3d forward = shipRotation.transform(new Vector3d(0.0, 0.0, 1.0));
        double yaw;
        // Forward counts as vertical when its squared horizontal length is at most 1e-8, and the
        // ship's +X axis then gives the heading. With the identity rotation both paths give 0, so
        // yaw equals playerYaw.
        if (forward.x * forward.x + forward.z * forward.z > 1.0e-8) {
            yaw = Math.atan2(-forward.x, forward.z);
        } else {
            Vector3d right = shipRotation.transform(new Vector3d(1.0, 0.0, 0.0));
            yaw = Math.atan2(right.z, right.x);
        }
        return new Look((float) Math.toDegrees(yaw) + playerYaw
                + (thirdPersonFront ? 180 : 0), thirdPersonFront ? -playerPitch : playerPitch);
    }

    /** Returns the rotation that turns the new view into the old one. */
    public static Quaternionf viewCorrection(Quaternionfc oldView, Quaternionfc newView) {
        return new Quaternionf(oldView).mul(new Quaternionf(newView).conjugate()).normalize();
    }
}
