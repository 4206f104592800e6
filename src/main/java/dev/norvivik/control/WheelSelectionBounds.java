/*
 * Projects the wheel's radius and half-width onto world X and Z using the absolute sine and cosine
 * of the yaw, with the height fixed at ±radius.
 */
package dev.norvivik.control;

import net.minecraft.class_238;

public final class WheelSelectionBounds {
    private WheelSelectionBounds() {
    }

    /** Conservative world-axis bounds of a wheel's cylinder after rotating about the vertical axis. */
    public static class_238 of(double radius, double width, double x, double y, double z, double yawDegrees) {
        double radians = Math.toRadians(yawDegrees);
        double sin = Math.abs(Math.sin(radians));
        double cos = Math.abs(Math.cos(radians));
        // At yaw 0, halfX is the radius and halfZ is half the width; at yaw 90 they swap.
        double halfX = cos * radius + sin * width / 2.0;
        double halfZ = sin * radius + cos * width / 2.0;
        return new class_238(x - halfX, y - radius,
                z - halfZ, x + halfX, y + radius, z + halfZ);
    }
}
