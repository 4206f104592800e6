/*
 * Throttle parameters checked on construction: maxRpm must lie in (0,256] and each rate in
 * (0,1024], otherwise the constructor throws, which DrivingConfig catches to fall back to DEFAULT.
 * ThrottleRamp spends each rate over one twentieth of a second per step.
 */
package dev.norvivik.control;

public record ThrottleProfile(float maxRpm, float acceleration,
                              float coastDeceleration,
                              float brakeDeceleration) {
    public static final ThrottleProfile DEFAULT = new ThrottleProfile(
            96.0f, 20.0f, 8.0f, 192.0f);

    public ThrottleProfile {
        if (!positiveFinite(maxRpm) || !positiveFinite(acceleration)
                || !positiveFinite(coastDeceleration)
                || !positiveFinite(brakeDeceleration) || maxRpm > 256.0f
                || acceleration > 1024.0f
                || coastDeceleration > 1024.0f
                || brakeDeceleration > 1024.0f) {
            throw new IllegalArgumentException(
                    "maxRpm must be in (0,256]; rates must be in (0,1024].");
        }
    }

    /**
     * Reverse is capped at half the forward maximum, which is 48 RPM for DEFAULT.
     */
    public float reverseMaxRpm() {
        return maxRpm / 2.0f;
    }

    private static boolean positiveFinite(float value) {
        return Float.isFinite(value) && value > 0.0f;
    }
}
