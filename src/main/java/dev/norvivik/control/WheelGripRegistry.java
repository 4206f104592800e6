/*
 * A concurrent map of grip multipliers per long key. set() throws outside [1,3] through
 * requireMultiplier, and storing 1.0 removes the entry, since absent keys read as 1.0.
 */
package dev.norvivik.control;

import java.util.concurrent.ConcurrentHashMap;

public final class WheelGripRegistry {
    private final ConcurrentHashMap<Long, Double> multipliers =
            new ConcurrentHashMap<>();

    public void set(long key, double multiplier) {
        TireGrip.requireMultiplier(multiplier);
        if (multiplier == 1.0) {
            multipliers.remove(key);
        } else {
            multipliers.put(key, multiplier);
        }
    }

    public double get(long key) {
        return multipliers.getOrDefault(key, 1.0);
    }
}
