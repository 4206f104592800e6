package dev.norvivik.compat;

/**
 * Per-wheel grip and width settings, keyed by wheel id.
 */
public interface WheelGripController {
    /**
     * Grip and width are stored per wheel id; one wheel's setting does not change another's.
     */
    void norviVik$setWheelGrip(long wheelId, double grip);

    void norviVik$setWheelWidth(long wheelId, double width);
}
