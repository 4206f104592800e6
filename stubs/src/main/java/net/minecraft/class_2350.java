// Stand-in for Minecraft 1.20.1: Direction, with its Axis and AxisDirection.
package net.minecraft;

public enum class_2350 {
    field_11033(class_2351.field_11052, class_2352.field_11060, -1),
    field_11036(class_2351.field_11052, class_2352.field_11056, -1),
    field_11043(class_2351.field_11051, class_2352.field_11060, 2),
    field_11035(class_2351.field_11051, class_2352.field_11056, 0),
    field_11039(class_2351.field_11048, class_2352.field_11060, 1),
    field_11034(class_2351.field_11048, class_2352.field_11056, 3);

    private final class_2351 axis;
    private final class_2352 direction;
    private final int horizontal;

    class_2350(class_2351 axis, class_2352 direction, int horizontal) { this.axis = axis; this.direction = direction; this.horizontal = horizontal; }
    public class_2351 method_10166() { return axis; }
    public class_2352 method_10171() { return direction; }
    /** Yaw of a horizontal direction: south 0, west 90, north 180, east 270. */
    public float method_10144() { return (horizontal & 3) * 90; }
    public static class_2350 method_10169(class_2351 axis, class_2352 direction) {
        for (class_2350 d : values()) if (d.axis == axis && d.direction == direction) return d;
        throw new IllegalArgumentException();
    }

    public enum class_2351 { field_11048, field_11052, field_11051 }

    public enum class_2352 { field_11056, field_11060 }
}
