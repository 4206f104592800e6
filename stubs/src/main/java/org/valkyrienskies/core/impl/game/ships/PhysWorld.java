// Stand-in for Valkyrien Skies 2 core: a world's physics. Rays hit the colliders of the world (body 0) and ships;
// a step runs each ship's Trackwork wheel controllers on its assembled wheels, keeping what they give per wheel.
package org.valkyrienskies.core.impl.game.ships;

import edn.stratodonut.trackwork.TrackBlocks;
import edn.stratodonut.trackwork.TrackworkUtil;
import edn.stratodonut.trackwork.tracks.blocks.WheelBlock;
import edn.stratodonut.trackwork.tracks.blocks.WheelBlockEntity;
import edn.stratodonut.trackwork.tracks.data.SimpleWheelData;
import edn.stratodonut.trackwork.tracks.forces.OleoWheelController;
import edn.stratodonut.trackwork.tracks.forces.SimpleWheelController;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.stream.LongStream;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import org.joml.Matrix4d;
import org.joml.Matrix4dc;
import org.joml.Vector3d;
import org.joml.Vector3dc;
import org.valkyrienskies.core.api.physics.RayCastResult;
import org.valkyrienskies.core.api.world.PhysLevel;
import org.valkyrienskies.mod.common.BlockStateInfo;
import org.valkyrienskies.mod.common.VSGameUtilsKt;
import org.valkyrienskies.mod.common.world.RaycastUtilsKt;

public final class PhysWorld implements PhysLevel {
    public final Map<class_2338, Vector3dc> forces = new HashMap<>();
    public final Map<class_2338, SimpleWheelData.ExtraWheelData> extras = new HashMap<>();
    private final OleoWheelController oleo = new OleoWheelController();
    private final class_3218 world;
    private final ShipWorld ships;

    public PhysWorld(class_3218 world) { this.world = world; ships = VSGameUtilsKt.getShipObjectWorld(world); }

    /** A ship weighs what its blocks do (100 each that no provider weighs). */
    public void step(double dt) {
        for (ShipImpl ship : ships.getLoadedShips().all()) {
            var box = ship.getShipAABB();
            if (box == null) continue;
            var blocks = class_2338.method_10094(box.minX(), box.minY(), box.minZ(), box.maxX() - 1, box.maxY() - 1, box.maxZ() - 1);
            double mass = 0;
            for (class_2338 pos : blocks) {
                var state = world.method_8320(pos);
                mass += state.method_26215() ? 0 : Objects.requireNonNullElse(BlockStateInfo.INSTANCE.getMass(state), 100.0);
            }
            PhysShipImpl physShip = new PhysShipImpl(ship.getId(), ship.getTransform(), mass, ship.getVelocity(), ship.getAngularVelocity());
            for (class_2338 pos : blocks) {
                if (!(world.method_8321(pos) instanceof WheelBlockEntity wheel) || !wheel.assembled) continue;
                SimpleWheelData data = new SimpleWheelData();
                data.wheelOriginPosition = new Vector3d(pos.method_10263() + .5, pos.method_10264() + .5, pos.method_10260() + .5);
                data.wheelAxis = TrackworkUtil.getAxisAsVec(wheel.method_11010().method_11654(WheelBlock.HORIZONTAL_FACING).method_10166());
                data.wheelRadius = wheel.getWheelRadius();
                data.suspensionTravel = wheel.getSuspensionTravel();
                data.drivenSpeed = wheel.getDrivenSpeed();
                data.steeringValue = wheel.getSteeringValue();
                data.isFreespin = wheel.isFreespin;
                var extra = extras.computeIfAbsent(pos, p -> new SimpleWheelData.ExtraWheelData());
                forces.put(pos, wheel.method_11010().method_26204() == TrackBlocks.OLEO_WHEEL ? oleo.computeForce(data, physShip, dt, this, extra)
                        : SimpleWheelController.getOrCreate(ship).computeForce(data, physShip, dt, this, extra));
            }
        }
    }

    @Override public RayCastResult rayCast(Vector3dc origin, Vector3dc direction, double maxDistance, long[] ignoredBodies) {
        var end = direction.normalize(maxDistance, new Vector3d()).add(origin);
        Hit best = cast(null, origin, end);
        for (ShipImpl ship : ships.getLoadedShips().all()) {
            Hit hit = LongStream.of(ignoredBodies).anyMatch(id -> id == ship.getId()) ? null : cast(ship, origin, end);
            if (hit != null && (best == null || hit.getDistance() < best.getDistance())) best = hit;
        }
        return best;
    }

    /** The nearest hit on one body (the world's when ship is null). */
    private Hit cast(ShipImpl ship, Vector3dc origin, Vector3dc end) {
        Matrix4dc toBody = ship == null ? new Matrix4d() : ship.getTransform().getWorldToShip();
        var hit = RaycastUtilsKt.clip(world, point(toBody, origin), point(toBody, end), ship, ships);
        if (hit == null) return null;
        var at = hit.method_17784();
        var side = hit.method_17780();
        Vector3d pos = new Vector3d(at.field_1352, at.field_1351, at.field_1350), normal = new Vector3d();
        normal.setComponent(side.method_10166().ordinal(), side.method_10171() == class_2350.class_2352.field_11056 ? 1 : -1);
        if (ship != null) {
            ship.getTransform().getShipToWorld().transformPosition(pos);
            ship.getTransform().getShipToWorldRotation().transform(normal);
        }
        return new Hit(ship == null ? 0 : ship.getId(), pos.distance(origin), ship == null ? new Vector3d() : ship.getVelocity(), normal);
    }

    private static class_243 point(Matrix4dc matrix, Vector3dc p) {
        Vector3d v = matrix.transformPosition(p, new Vector3d());
        return new class_243(v.x, v.y, v.z);
    }

    private record Hit(long id, double getDistance, Vector3dc getVelocity, Vector3dc getHitNormal) implements RayCastResult {
        @Override public HitBody getHitBody() { return () -> id; }
    }
}
