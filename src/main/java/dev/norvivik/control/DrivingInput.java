/*
 * A driver's input snapshot stamped with a seat UUID and a world tick; output() turns it into a
 * clamped command only while the seat matches and the snapshot is at most TIMEOUT_TICKS old.
 */
package dev.norvivik.control;

import java.util.UUID;

public record DrivingInput(UUID mount, long tick, float forward,
                           float sideways, boolean brake) {
    public static final long TIMEOUT_TICKS = 10L;
    public static final Output STOP = new Output(0.0f, 0.0f, false, false);

    public Output output(UUID currentMount, long currentTick) {
        long age = currentTick - tick;
        // Stamped at tick 100, the input is used through tick 110 and gives STOP at tick 111 or at
        // any tick before 100.
        if (!mount.equals(currentMount) || age < 0L || age > TIMEOUT_TICKS
                || !Float.isFinite(forward) || !Float.isFinite(sideways)) {
            return STOP;
        }
        float throttle = Math.max(-1.0f, Math.min(1.0f, forward));
        // Steering is clamped to [-1,1], then scaled to SteeringRamp.MAX_INPUT.
        float steering = Math.max(-1.0f, Math.min(1.0f, sideways)) * SteeringRamp.MAX_INPUT;
        return brake ? new Output(0.0f, 0.0f, true, true)
                : new Output(throttle, steering, true, false);
    }

    public record Output(float throttle, float steering, boolean active, boolean brake) {
    }
}
