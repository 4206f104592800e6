/*
 * Each tick, step() moves steering toward the clamped request by 0.5, or by 0.75 when the request
 * is exactly zero, without overshooting; inactive or non-finite requests snap to 0.
 */
package dev.norvivik.control;

/** Steering that ramps toward the requested input each tick, returning to center faster than it turns. */
public final class SteeringRamp {
    public static final float MAX_INPUT = 1.5f;
    public static final float DEGREES_PER_UNIT = 30.0f;

    private SteeringRamp() {
    }

    public static float step(float current, float requested, boolean active) {
        if (!active || !Float.isFinite(requested)) {
            return 0.0f;
        }
        if (!Float.isFinite(current)) {
            current = 0.0f;
        }
        current = clamp(current);
        float target = clamp(requested);
        // Going from 0 to a full 1.5 request takes three ticks; releasing from 1.5 takes two.
        float rate = target == 0.0f
                ? 0.75f : 0.5f;
        return current < target ? Math.min(target, current + rate)
                : Math.max(target, current - rate);
    }

    public static float clamp(float input) {
        return Float.isFinite(input) ? Math.max(-MAX_INPUT, Math.min(MAX_INPUT, input)) : 0.0f;
    }

    public static float degrees(float input) {
        // An input of ±1.5 maps to ±45 degrees.
        return clamp(input) * DEGREES_PER_UNIT;
    }
}
