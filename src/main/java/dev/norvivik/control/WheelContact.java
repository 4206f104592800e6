/*
 * sample() casts rays along down from a 5 by 5 grid across the tire footprint and returns the
 * closest drivable hit within restLength, or null when no ray qualifies. drivableSurface filters
 * each hit's normal, and the center ray sets a reference distance that discards much closer
 * off-center hits.
 */
package dev.norvivik.control;

import org.joml.Vector3d;
import org.joml.Vector3dc;

/** Samples the wheel footprint and keeps only surfaces a car can reasonably drive on. */
public final class WheelContact {
    /**
     * Zero comes first, so the center ray is cast before any off-center ray.
     */
    private static final double[] GRID = {0.0, -0.5, 0.5, -1.0, 1.0};

    private WheelContact() {
    }

    public record Hit(double distance, Vector3dc velocity, Vector3dc normal) {
        public Hit(double distance, Vector3dc velocity) {
            this(distance, velocity, new Vector3d(0.0, 1.0, 0.0));
        }
    }

    @FunctionalInterface
    public interface Raycaster {
        Hit cast(Vector3dc from, Vector3dc direction, double maximumDistance);
    }

    /** Rejects walls, ramps steeper than 50 degrees, and vertical/overturned surfaces. */
    public static boolean drivableSurface(Vector3dc normal) {
        double lengthSquared = normal.lengthSquared();
        // The normal's normalized y must be at least cos 50°, about 0.643: (0,1,0) and the 45°
        // normal (1,1,0) pass, while the wall normal (1,0,0) fails.
        return normal.isFinite() && lengthSquared > 1.0e-10
                && normal.y() / Math.sqrt(lengthSquared) >= Math.cos(Math.toRadians(50.0));
    }

    public static Hit sample(Vector3dc hub, Vector3dc down, Vector3dc axle,
                             double restLength, double tireRadius, double tireWidth, Raycaster raycaster) {
        Vector3d forward = axle.cross(down, new Vector3d()).normalize();
        // side is the axle's component perpendicular to down, and forward is perpendicular to
        // both.
        Vector3d side = down.cross(forward, new Vector3d()).normalize();
        // Grid offsets are fractions of these spans; a tireRadius of 0.5 gives a span of 0.75, so
        // rows sit at 0, ±0.375 and ±0.75.
        double longitudinalSpan = Math.max(0.5, tireRadius + 0.25);
        double lateralSpan = Math.max(0.5, tireWidth * 0.5 + 0.25);

        Hit nearest = null;
        double center = Double.NaN;
        for (double longitudinal : GRID) {
            for (double lateral : GRID) {
                Vector3d origin = new Vector3d(hub)
                        .fma(longitudinal * longitudinalSpan, forward)
                        .fma(lateral * lateralSpan, side);
                Hit candidate = raycaster.cast(origin, down, restLength);
                if (candidate == null || !drivableSurface(candidate.normal())
                        || !Double.isFinite(candidate.distance())
                        || candidate.distance() < 0.0 || candidate.distance() > restLength
                        || nearest != null && candidate.distance() >= nearest.distance()) {
                    continue;
                }
                if (longitudinal == 0.0 && lateral == 0.0) {
                    center = candidate.distance();
                }
                // Ignore off-center hits that are much closer than the center hit.
                if (!Double.isFinite(center) || candidate.distance() >= center - 0.55) {
                    nearest = new Hit(candidate.distance(),
                            new Vector3d(candidate.velocity()), new Vector3d(candidate.normal()));
                }
            }
        }
        return nearest;
    }
}
