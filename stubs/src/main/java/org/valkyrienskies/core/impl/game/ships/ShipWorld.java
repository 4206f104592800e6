// Stand-in for Valkyrien Skies 2 core: the ship world of a server world and its client twin (its loaded
// ships, queries, teleports).
package org.valkyrienskies.core.impl.game.ships;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_638;
import org.joml.Quaterniond;
import org.joml.Vector3d;
import org.joml.primitives.AABBd;
import org.joml.primitives.AABBdc;
import org.joml.primitives.AABBic;
import org.valkyrienskies.core.api.ships.LoadedServerShip;
import org.valkyrienskies.core.impl.game.ShipTeleportDataImpl;
import org.valkyrienskies.mod.common.VSGameUtilsKt;

public final class ShipWorld {
    private static final Map<class_1937, ShipWorld> WORLDS = new WeakHashMap<>();
    private static long nextId = 1;
    private final List<ShipImpl> ships = new ArrayList<>();

    public static ShipWorld of(class_1937 world) {
        // A client world with a server shares that server world's ship world here, while Valkyrien
        // Skies keeps separate client and server ship worlds.
        return WORLDS.computeIfAbsent(world instanceof class_638 client && client.server != null ? client.server : world, w -> new ShipWorld());
    }
    public ShipImpl createShip(class_1937 world, AABBic claim, Vector3d positionInWorld, Vector3d positionInShip) {
        ShipImpl ship = new ShipImpl(nextId++, world, VSGameUtilsKt.getDimensionId(world), claim,
                new ShipTransformImpl(positionInWorld, positionInShip, new Quaterniond(), new Vector3d(1, 1, 1)));
        ships.add(ship);
        return ship;
    }
    public ShipImpl managing(class_2338 pos) {
        for (ShipImpl ship : ships) if (ship.claims(pos)) return ship;
        return null;
    }
    public LoadedShips getLoadedShips() { return new LoadedShips(); }
    public void teleportShip(LoadedServerShip ship, ShipTeleportDataImpl data) {
        ShipImpl target = (ShipImpl) ship;
        target.teleport(data.newPos() != null ? data.newPos() : target.transform.getPositionInWorld(),
                new Quaterniond(data.newRot() != null ? data.newRot() : target.transform.getShipToWorldRotation()));
        if (data.newVel() != null) target.velocity.set(data.newVel());
        if (data.newOmega() != null) target.angularVelocity.set(data.newOmega());
    }

    public final class LoadedShips {
        public List<ShipImpl> all() { return List.copyOf(ships); }
        public List<LoadedServerShip> getIntersecting(AABBdc box) {
            List<LoadedServerShip> found = new ArrayList<>();
            for (ShipImpl ship : ships) if (ship.getShipAABB() != null && new AABBd(ship.getWorldAABB()).intersectsAABB(new AABBd(box))) found.add(ship);
            return found;
        }
    }
}
