// Stand-in for Minecraft 1.20.1: VoxelShapes.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_259 {
    private class_259() {}
    public static class_265 method_1073() { return new class_265(List.of()); }
    public static class_265 method_1077() { return method_1078(new class_238(0, 0, 0, 1, 1, 1)); }
    public static class_265 method_1078(class_238 box) { return new class_265(List.of(box)); }
    /**
     * Just joins the box lists; Minecraft merges them into one shape.
     */
    public static class_265 method_1084(class_265 a, class_265 b) {
        List<class_238> all = new ArrayList<>(a.method_1090());
        all.addAll(b.method_1090());
        return new class_265(all);
    }
}
