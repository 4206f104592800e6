package dev.norvivik.control;

/**
 * Player-adjustable chase-camera placement in vehicle local blocks: distance is backwards from the anchor,
 * side can be negative. Out-of-range values are clamped; non-finite values fall back to the defaults.
 */
public record CameraSettings(double distance, double height, double side) {
    public static final CameraSettings DEFAULT = new CameraSettings(10.0, 2.0, 0.0);

    public CameraSettings {
        // Each field is clamped separately; NaN or infinity takes that field's default, not the
        // clamp bound.
        distance = clamp(distance, 2.0, 48.0, 10.0);
        height = clamp(height, -4.0, 12.0, 2.0);
        side = clamp(side, -8.0, 8.0, 0.0);
    }

    private static double clamp(double value, double min, double max, double fallback) {
        return Double.isFinite(value) ? Math.max(min, Math.min(max, value)) : fallback;
    }

    /**
     * The sums go through the constructor, so repeated adjustments stay inside the ranges, e.g.
     * distance 47 plus 5 gives 48.
     */
    public CameraSettings adjust(double distanceDelta, double heightDelta, double sideDelta) {
        return new CameraSettings(this.distance + distanceDelta, this.height + heightDelta, this.side + sideDelta);
    }
}
