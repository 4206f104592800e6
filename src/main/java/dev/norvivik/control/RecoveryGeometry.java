package dev.norvivik.control;

import org.joml.Quaterniond;
import org.joml.Quaterniondc;
import org.joml.Vector3d;
import org.joml.Vector3dc;
import org.joml.primitives.AABBd;
import org.joml.primitives.AABBic;

/** Recovery orientation and bounds. */
public final class RecoveryGeometry {
    private RecoveryGeometry() {
    }

    /** Keeps only the yaw of the original rotation. */
    public static Quaterniond upright(Quaterniondc original) {
        // Takes yaw from StableCamera with zero player view, then rebuilds a rotation about Y
        // alone, dropping roll and pitch.
        double yaw = StableCamera.look(original, 0.0f, 0.0f, false).yaw();
        // The negation matches the convention used in Look.rotation.
        return new Quaterniond().rotateY(Math.toRadians(-yaw));
    }

    /** Returns the AABB of the eight block-box corners after scaling, rotation and translation. */
    public static AABBd bounds(AABBic blocks, Vector3dc pivot, Vector3dc scale, Quaterniondc rotation, Vector3dc position) {
        AABBd bounds = new AABBd();
        for (int i = 0; i < 8; i++) {
            Vector3d corner = new Vector3d(
                    (i & 1) == 0 ? blocks.minX() : blocks.maxX(),
                    (i & 2) == 0 ? blocks.minY() : blocks.maxY(),
                    (i & 4) == 0 ? blocks.minZ() : blocks.maxZ());
            // Corners are placed relative to the pivot before scaling, so the pivot stays fixed
            // under scale and rotation.
            corner.sub(pivot).mul(scale);
            rotation.transform(corner).add(position);
            // Starts from an empty box and grows it with each corner, so the result is
            // axis-aligned in world space and encloses all eight corners.
            bounds.union(corner);
        }
        return bounds;
    }
}
