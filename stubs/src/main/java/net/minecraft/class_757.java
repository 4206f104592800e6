// Stand-in for Minecraft 1.20.1: GameRenderer (the crosshair pick and the world frame).
package net.minecraft;

import org.joml.Matrix4f;

public class class_757 {
    private final class_310 field_4015;
    private final class_4184 camera = new class_4184();
    public int bobbedFrames;

    public class_757(class_310 client) { field_4015 = client; }
    public class_4184 method_19418() { return camera; }
    public void method_3167(class_1297 entity) {}

    /** The vanilla pick: the nearest block outline along the look ray within reach, else a miss; an entity before it wins. */
    public void updateTargetedEntity(float tickDelta) {
        class_1297 entity = field_4015.method_1560();
        if (entity == null || field_4015.field_1687 == null || field_4015.field_1761 == null) return;
        class_243 start = entity.method_5836(tickDelta);
        class_243 end = start.method_1019(entity.method_5828(tickDelta).method_1021(field_4015.field_1761.method_2904()));
        field_4015.field_1765 = raycastBlocks(field_4015.field_1687, start, end);
        field_4015.field_1692 = null;
        for (class_1297 other : field_4015.field_1687.entities) {
            class_3965 hit = other == entity ? null : class_259.method_1078(other.method_5829()).method_1092(start, end, new class_2338(0, 0, 0));
            // Unlike Minecraft, any other entity can become the target here: there is no spectator
            // or can-hit filter, no 3-block limit without extended reach, and no living-entity or
            // item-frame check.
            if (hit == null || start.method_1025(hit.method_17784()) >= start.method_1025(field_4015.field_1765.method_17784())) continue;
            field_4015.field_1765 = new class_3966(hit.method_17784());
            field_4015.field_1692 = other;
        }
    }

    static class_3965 raycastBlocks(class_1937 world, class_243 start, class_243 end) {
        class_3965 best = null;
        for (class_2338 pos : class_2338.method_10097(class_2338.method_49637(start.field_1352, start.field_1351, start.field_1350),
                class_2338.method_49637(end.field_1352, end.field_1351, end.field_1350))) {
            class_2680 state = world.method_8320(pos);
            if (state.method_26215()) continue;
            class_3965 hit = state.method_26218(world, pos).method_1092(start, end, pos);
            if (hit != null && (best == null || start.method_1025(hit.method_17784()) < start.method_1025(best.method_17784()))) best = hit;
        }
        if (best != null) return best;
        // A miss always faces up here, while Minecraft turns it toward the start of the ray.
        return class_3965.method_17778(end, class_2350.field_11036, class_2338.method_49637(end.field_1352, end.field_1351, end.field_1350));
    }

    /**
     * Only a counter moves here, while Minecraft tilts and shifts the matrices with the player's
     * stride.
     */
    private void bobView(class_4587 matrices, float tickDelta) { bobbedFrames++; }

    /** One world frame: camera, view bobbing, frustum and block entities. */
    public void renderWorld(float tickDelta, class_4587 matrices) {
        class_1297 focused = field_4015.method_1560();
        class_5498 perspective = field_4015.field_1690.method_31044();
        if (focused != null) camera.method_19321(focused, !perspective.method_31034(), perspective.method_31035(), tickDelta);
        bobView(matrices, tickDelta);
        field_4015.field_1769.render(matrices, camera.method_19326(), new Matrix4f(), tickDelta);
    }
}
