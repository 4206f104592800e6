/*
 * step() computes one tick's RPM, a twentieth of a second, by clamping the current value and then
 * braking to zero, reversing through zero, launching forward quickly, or ramping linearly toward
 * the throttle times the forward or reverse maximum. Only the ControllerTier overload can enable
 * quick launch.
 */
package dev.norvivik.control;

/** Converts a throttle command into a bounded signed RPM command. */
public final class ThrottleRamp {
    private ThrottleRamp() {
    }

    public static float step(float currentRpm, DrivingInput.Output input, ThrottleProfile profile) {
        return step(currentRpm, input, profile, false);
    }

    public static float step(float currentRpm, DrivingInput.Output input,
                             ThrottleProfile profile, ControllerTier tier) {
        return step(currentRpm, input, profile, tier.hasQuickLaunch());
    }

    private static float step(float currentRpm, DrivingInput.Output input,
                              ThrottleProfile profile, boolean quickLaunch) {
        if (!input.active()) {
            return 0.0f;
        }
        if (!Float.isFinite(currentRpm)) {
            currentRpm = 0.0f;
        }
        // With DEFAULT, the current value is held within [-48, 96] before any ramping.
        currentRpm = Math.max(-profile.reverseMaxRpm(), Math.min(profile.maxRpm(), currentRpm));
        if (input.brake()) {
            return approach(currentRpm, 0.0f, profile.brakeDeceleration() / 20.0f);
        }

        if (!Float.isFinite(input.throttle())) { return 0.0f; }

        float commanded = Math.max(-1.0f, Math.min(1.0f, input.throttle()));
        // With DEFAULT, a throttle of -0.5 targets -24 RPM and a throttle of +0.5 targets 48 RPM.
        float target = commanded * (commanded < 0.0f ? profile.reverseMaxRpm() : profile.maxRpm());
        if (currentRpm * target < 0.0f) {
            // Moving contrary to the requested direction must come to rest before reversing.
            return approach(currentRpm, 0.0f, profile.brakeDeceleration() / 20.0f);
        }
        if (quickLaunch && currentRpm >= 0.0f && target > currentRpm) {
            return accelerateForward(currentRpm, target, profile);
        }
        // The coast rate applies when releasing or reducing magnitude, and acceleration applies
        // otherwise; DEFAULT therefore gains 1 RPM per tick, coasts 0.4 RPM per tick and brakes
        // 9.6 RPM per tick.
        float rate = target == 0.0f || Math.abs(target) < Math.abs(currentRpm)
                ? profile.coastDeceleration() : profile.acceleration();
        return approach(currentRpm, target, rate / 20.0f);
    }

    /** One tick of forward acceleration: 2.5x below a quarter of max RPM, 1.5x below half, then 1x. */
    private static float accelerateForward(float current, float target, ThrottleProfile profile) {
        double rpm = current;
        double secondsRemaining = 1.0 / 20.0;
        double firstBoundary = profile.maxRpm() * 0.25;
        double secondBoundary = profile.maxRpm() * 0.50;
        // The loop spends the tick's time across at most three bands. With DEFAULT (bands at 24
        // and 48, rate 20) starting from 23.5, the 2.5x band reaches 24 in 0.01 s, then 0.04 s at
        // rate 30 gives 25.2.
        for (int band = 0; band < 3 && secondsRemaining > 0.0 && rpm < target; band++) {
            double bandLimit;
            double multiplier;
            if (rpm < firstBoundary) {
                bandLimit = Math.min(target, firstBoundary);
                multiplier = 2.5;
            } else if (rpm < secondBoundary) {
                bandLimit = Math.min(target, secondBoundary);
                multiplier = 1.5;
            } else {
                bandLimit = target;
                multiplier = 1.0;
            }

            double rate = profile.acceleration() * multiplier;
            double secondsInBand = (bandLimit - rpm) / rate;
            if (secondsInBand >= secondsRemaining) {
                rpm = Math.min(bandLimit, rpm + rate * secondsRemaining);
                break;
            }
            rpm = bandLimit;
            secondsRemaining -= secondsInBand;
        }
        return Math.min(target, (float) rpm);
    }

    private static float approach(float current, float target, float maximumDelta) {
        // Moves by at most maximumDelta without passing target, so a value already at target stays
        // there.
        return current < target ? Math.min(target, current + maximumDelta)
                : Math.max(target, current - maximumDelta);
    }
}
