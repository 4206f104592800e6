package dev.norvivik.control;

import org.joml.Quaternionfc;
import org.joml.Vector3d;
import org.joml.Vector3dc;

/**
 * Places a free-rotating chase camera relative to its vehicle anchor.
 * When blocks are in the way, the whole offset is shortened toward the anchor.
 */
public final class CameraPlacement {
    private CameraPlacement() {
    }

    public static Vector3d place(Vector3dc anchor, Quaternionfc rotation, CameraSettings settings, Raycaster rays) {
        // The side offset is negated, so a positive side value moves the camera toward local
        // negative X; distance points along local negative Z.
        Vector3d offset = rotation.transform(new Vector3d(-settings.side(), settings.height(), -settings.distance()));
        Vector3d desired = new Vector3d(anchor).add(offset);
        double desiredLength = offset.length(); //distance between anchor and camera

        double allowed = desiredLength;
        // Cast from the eight corners of a small box so the camera keeps clear of walls.
        for (int i = 0; i < 8; i++) {
            // Corner i picks each axis sign from bits 0, 1 and 2, giving all eight corners of a
            // 0.3-block cube.
            Vector3d probe = new Vector3d((i & 1) == 0 ? -0.15 : 0.15, (i & 2) == 0 ? -0.15 : 0.15, (i & 4) == 0 ? -0.15 : 0.15);
            double blocked = rays.distance(new Vector3d(anchor).add(probe), new Vector3d(desired).add(probe));
            // A non-finite distance means the ray hit nothing, so that corner sets no limit.
            if (Double.isFinite(blocked)) {
                // Stops 0.15 short of the hit and never goes below zero, e.g. a hit at 3.0 allows
                // 2.85.
                allowed = Math.min(allowed, Math.max(0.0, blocked - 0.15));
            }
        }

        // Scales the whole offset by allowed/desiredLength, keeping its direction; the constructor
        // caps distance at 2 or more, so desiredLength is never zero.
        return new Vector3d(anchor).fma(allowed / desiredLength, offset);
    }

    @FunctionalInterface
    public interface Raycaster {
        double distance(Vector3dc from, Vector3dc to);
    }
}
