// Stand-in for Minecraft 1.20.1: VoxelShape, kept as the list of its boxes.
package net.minecraft;

import java.util.List;

public class class_265 {
    private final List<class_238> boxes;

    class_265(List<class_238> boxes) { this.boxes = List.copyOf(boxes); }
    public List<class_238> method_1090() { return boxes; }
    public boolean method_1110() { return boxes.isEmpty(); }
    /** The nearest entry of the segment start to end into one of the boxes (offset by pos), or null. */
    public class_3965 method_1092(class_243 start, class_243 end, class_2338 pos) {
        double[] s = {start.field_1352 - pos.method_10263(), start.field_1351 - pos.method_10264(), start.field_1350 - pos.method_10260()};
        double[] d = {end.field_1352 - start.field_1352, end.field_1351 - start.field_1351, end.field_1350 - start.field_1350};
        double best = Double.POSITIVE_INFINITY;
        class_2350 side = null;
        for (class_238 b : boxes) {
            double[] lo = {b.field_1323, b.field_1322, b.field_1321}, hi = {b.field_1320, b.field_1325, b.field_1324};
            double enter = 0, exit = 1;
            int axis = -1;
            boolean ok = true;
            for (int i = 0; i < 3 && ok; i++) {
                if (Math.abs(d[i]) < 1e-12) { ok = s[i] >= lo[i] && s[i] <= hi[i]; continue; }
                double t0 = (lo[i] - s[i]) / d[i], t1 = (hi[i] - s[i]) / d[i];
                if (t0 > t1) { double t = t0; t0 = t1; t1 = t; }
                if (t0 > enter) { enter = t0; axis = i; }
                exit = Math.min(exit, t1);
                ok = enter <= exit;
            }
            if (!ok || enter >= best) continue;
            if (axis < 0) {
                // A start inside a box always reports up here; Minecraft reports the face opposite
                // the ray's direction.
                return new class_3965(start, class_2350.field_11036, pos, true);
            }
            best = enter;
            class_2350.class_2351 a = class_2350.class_2351.values()[axis];
            side = class_2350.method_10169(a, d[axis] > 0 ? class_2350.class_2352.field_11060 : class_2350.class_2352.field_11056);
        }
        return side == null ? null : new class_3965(start.method_1019(new class_243(d[0], d[1], d[2]).method_1021(best)), side, pos, false);
    }
}
