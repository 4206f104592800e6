// Stand-in for Minecraft 1.20.1: Block (its default state; its item is the block item made for it).
package net.minecraft;

import java.util.Map;

public class class_2248 extends class_4970 implements class_1935 {
    private class_2680 defaultState = new class_2680(this, Map.of());
    class_1792 item;

    public class_2248(class_2251 settings) { super(settings); }
    public static class_265 method_9541(double x0, double y0, double z0, double x1, double y1, double z1) {
        return class_259.method_1078(new class_238(x0 / 16, y0 / 16, z0 / 16, x1 / 16, y1 / 16, z1 / 16));
    }
    public final class_2680 method_9564() { return defaultState; }
    protected final void method_9590(class_2680 state) { defaultState = state; }
    /**
     * Null when no block item was made; Minecraft gives air instead.
     */
    @Override public class_1792 method_8389() { return item; }
    @Override public String toString() {
        class_2960 id = class_7923.field_41175.method_10221(this);
        return "Block{" + (id == null ? getClass().getSimpleName() : id) + "}";
    }
}
