/*
 * Five controller tiers, each pairing a nominal top RPM with a mass; a tier rescales a base
 * throttle profile's top RPM and decides whether ThrottleRamp applies quick launch.
 */
package dev.norvivik.control;

public enum ControllerTier {
    WOOD(32.0f, 250.0),
    STONE(64.0f, 500.0),
    IRON(96.0f, 1000.0),
    GOLD(128.0f, 1500.0),
    DIAMOND(196.0f, 2000.0);

    private final float nominalMaxRpm;
    private final double massKg;

    ControllerTier(float nominalMaxRpm, double massKg) {
        this.nominalMaxRpm = nominalMaxRpm;
        this.massKg = massKg;
    }

    public double massKg() {
        return massKg;
    }

    /**
     * Scales the nominal RPM by base.maxRpm / 96 and caps it at 256; with a 128 base, DIAMOND
     * gives 196 * 128 / 96, about 261, capped to 256.
     */
    public ThrottleProfile profile(ThrottleProfile base) {
        float maxRpm = Math.min(256.0f,
                nominalMaxRpm * (base.maxRpm() / 96.0f));
        return new ThrottleProfile(maxRpm, base.acceleration(),
                base.coastDeceleration(), base.brakeDeceleration());
    }

    public float defaultMaxRpm() {
        return nominalMaxRpm;
    }

    public boolean hasQuickLaunch() {
        return nominalMaxRpm >= 96.0f;
    }
}
