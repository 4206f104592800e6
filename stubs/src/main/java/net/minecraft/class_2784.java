// Stand-in for Minecraft 1.20.1: WorldBorder (centred on 0, 0).
package net.minecraft;

public class class_2784 {
    /**
     * The size and centre are fixed here, while Minecraft's border can be resized and moved.
     */
    private final double size = 5.9999968E7;

    public boolean method_11966(class_238 box) {
        double half = size / 2;
        return box.field_1320 > -half && box.field_1323 < half && box.field_1324 > -half && box.field_1321 < half;
    }
}
