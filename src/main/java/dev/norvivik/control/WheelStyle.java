/*
 * Enumerates wheel presets, each pairing a string id with a radius and a width that the
 * constructor stores and the accessors return unchanged.
 */
package dev.norvivik.control;

public enum WheelStyle {
    GOODS("wheel_goods", 0.4494491f, 0.25f),
    SANTANA("wheel_santana", 0.36543316f, 0.25f),
    TRUCK_FRONT("wheel_truck_front", 0.5765796f, 0.25f),
    /**
     * Same radius as TRUCK_FRONT, but twice its width.
     */
    TRUCK_BACK("wheel_truck_back", 0.5765796f, 0.5f);

    private final String id;
    private final float radius;
    private final float width;

    WheelStyle(String id, float radius, float width) {
        this.id = id;
        this.radius = radius;
        this.width = width;
    }

    public String id() {
        return id;
    }

    public float radius() {
        return radius;
    }

    public float width() {
        return width;
    }
}
