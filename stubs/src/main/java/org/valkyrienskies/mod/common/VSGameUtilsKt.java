// Stand-in for Valkyrien Skies 2: VSGameUtilsKt (which ship manages a position, what an entity rides on).
package org.valkyrienskies.mod.common;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import org.joml.Vector3d;
import org.valkyrienskies.core.api.ships.LoadedServerShip;
import org.valkyrienskies.core.api.ships.Ship;
import org.valkyrienskies.core.impl.game.ships.ShipWorld;
import org.valkyrienskies.mod.common.entity.ShipMountedToData;

public final class VSGameUtilsKt {
    private VSGameUtilsKt() {}

    public static String getDimensionId(class_1937 world) { return "minecraft:dimension:" + world.method_27983().method_29177(); }
    public static ShipWorld getShipObjectWorld(class_3218 world) { return ShipWorld.of(world); }
    public static Ship getShipManagingPos(class_1937 world, class_2338 pos) { return ShipWorld.of(world).managing(pos); }
    public static LoadedServerShip getLoadedShipManagingPos(class_3218 world, class_2338 pos) { return ShipWorld.of(world).managing(pos); }
    public static Ship getShipMountedTo(class_1297 entity) {
        class_1297 vehicle = entity.method_5854();
        return vehicle == null ? null : getShipManagingPos(vehicle.method_37908(), vehicle.method_24515());
    }
    /**
     * The partialTicks argument is ignored in this stub, which takes the vehicle's current
     * position, whereas Valkyrien Skies interpolates the mount position with it.
     */
    public static ShipMountedToData getShipMountedToData(class_1297 entity, Float partialTicks) {
        Ship ship = getShipMountedTo(entity);
        if (ship == null) return null;
        class_243 mount = entity.method_5854().method_19538();
        return new ShipMountedToData(ship, new Vector3d(mount.field_1352, mount.field_1351, mount.field_1350));
    }
    public static class_243 toWorldCoordinates(class_1937 world, class_243 pos) {
        Ship ship = getShipManagingPos(world, class_2338.method_49637(pos.field_1352, pos.field_1351, pos.field_1350));
        if (ship == null) return pos;
        Vector3d p = ship.getTransform().getShipToWorld().transformPosition(new Vector3d(pos.field_1352, pos.field_1351, pos.field_1350));
        return new class_243(p.x, p.y, p.z);
    }
}
