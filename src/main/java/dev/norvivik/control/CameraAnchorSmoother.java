package dev.norvivik.control;

import org.joml.Vector3d;
import org.joml.Vector3dc;

/** Smooths the vertical movement of the chase-camera anchor; large jumps reset it. */
public final class CameraAnchorSmoother {
    private Vector3d position;
    private long previousTime;

    public void reset() {
        position = null;
    }

    /** The input and output {@code Y} are in the caller's reference frame. */
    public Vector3d update(Vector3dc target, long nanos) {
        // A jump of more than 16 blocks (squared distance 256), a first call or a clock that went
        // backwards snaps the anchor to the target instead of smoothing.
        if (position == null || position.distanceSquared(target) > 256.0 || nanos < previousTime) {
            position = new Vector3d(target);
        } else {
            // The step is capped at one second, so a long pause moves at most 1 - 0.5^(1/0.12),
            // nearly all the way.
            double seconds = Math.min(1.0, (nanos - previousTime) * 1.0e-9);
            // Exponential approach with a 0.12 second half-life.
            double amount = 1.0 - Math.pow(0.5, seconds / 0.12);
            // Only Y is smoothed; X and Z follow the target exactly.
            position.x = target.x();
            position.y += (target.y() - position.y) * amount;
            position.z = target.z();
        }
        previousTime = nanos;
        // Returns a copy so callers cannot change the stored state.
        return new Vector3d(position);
    }
}
