// Stand-in for Valkyrien Skies 2: RaycastUtilsKt.clipIncludeShips (the world's block colliders, then each
// ship's, in its own space, skipping the ship it is told to ignore).
package org.valkyrienskies.mod.common.world;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import org.joml.Matrix4dc;
import org.joml.Vector3d;
import org.valkyrienskies.core.impl.game.ships.ShipImpl;
import org.valkyrienskies.core.impl.game.ships.ShipWorld;

public final class RaycastUtilsKt {
    private RaycastUtilsKt() {}

    public static class_3965 clipIncludeShips(class_1937 world, class_3959 context, boolean transformHitPos, Long skipShip) {
        class_243 start = context.start(), end = context.end();
        ShipWorld ships = ShipWorld.of(world);
        class_3965 best = clip(world, start, end, null, ships);
        for (ShipImpl ship : ships.getLoadedShips().all()) {
            if (skipShip != null && ship.getId() == skipShip) continue;
            class_3965 hit = clip(world, transform(ship.getTransform().getWorldToShip(), start), transform(ship.getTransform().getWorldToShip(), end), ship, ships);
            if (hit == null) continue;
            class_243 worldPos = transformHitPos ? transform(ship.getTransform().getShipToWorld(), hit.method_17784()) : hit.method_17784();
            if (best == null || start.method_1025(worldPos) < start.method_1025(best.method_17784()))
                best = new class_3965(worldPos, hit.method_17780(), hit.method_17777(), hit.method_17781());
        }
        // A miss always faces up in this stub, whereas Minecraft's clip reports the face nearest
        // the reversed ray direction.
        return best != null ? best : class_3965.method_17778(end, class_2350.field_11036, class_2338.method_49637(end.field_1352, end.field_1351, end.field_1350));
    }

    private static class_243 transform(Matrix4dc matrix, class_243 p) {
        Vector3d v = matrix.transformPosition(new Vector3d(p.field_1352, p.field_1351, p.field_1350));
        return new class_243(v.x, v.y, v.z);
    }

    /** The nearest collider hit on the segment among the blocks of the given ship (or of no ship). */
    public static class_3965 clip(class_1937 world, class_243 start, class_243 end, ShipImpl ship, ShipWorld ships) {
        class_3965 best = null;
        for (class_2338 pos : class_2338.method_10097(class_2338.method_49637(start.field_1352, start.field_1351, start.field_1350),
                class_2338.method_49637(end.field_1352, end.field_1351, end.field_1350))) {
            if (ships.managing(pos) != ship || world.method_8320(pos).method_26215()) continue;
            // Only collision shapes are tested here, ignoring the context's block-shape and fluid
            // settings that Minecraft's clip honours.
            class_3965 hit = world.method_8320(pos).method_26220(world, pos).method_1092(start, end, pos);
            if (hit != null && (best == null || start.method_1025(hit.method_17784()) < start.method_1025(best.method_17784()))) best = hit;
        }
        return best;
    }
}
