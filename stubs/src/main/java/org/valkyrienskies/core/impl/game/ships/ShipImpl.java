// Stand-in for Valkyrien Skies 2 core: a loaded ship. Its blocks live in the world at the ship-space
// positions of its claim; the transform places them in the world.
package org.valkyrienskies.core.impl.game.ships;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import org.joml.Quaterniond;
import org.joml.Vector3d;
import org.joml.Vector3dc;
import org.joml.primitives.AABBd;
import org.joml.primitives.AABBdc;
import org.joml.primitives.AABBi;
import org.joml.primitives.AABBic;
import org.valkyrienskies.core.api.ships.ClientShip;
import org.valkyrienskies.core.api.ships.LoadedServerShip;
import org.valkyrienskies.core.api.ships.properties.ShipTransform;

public class ShipImpl implements LoadedServerShip, ClientShip {
    private final long id;
    private final String dimension;
    private final AABBic claim;
    private final class_1937 world;
    public ShipTransform transform;
    public final Vector3d velocity = new Vector3d(), angularVelocity = new Vector3d();
    public boolean isStatic;

    public ShipImpl(long id, class_1937 world, String dimension, AABBic claim, ShipTransform transform) {
        this.id = id; this.world = world; this.dimension = dimension; this.claim = claim; this.transform = transform;
    }
    /** Whether the position lies in the claim (min and max inclusive). */
    public boolean claims(class_2338 pos) {
        return pos.method_10263() >= claim.minX() && pos.method_10263() <= claim.maxX() && pos.method_10264() >= claim.minY()
                && pos.method_10264() <= claim.maxY() && pos.method_10260() >= claim.minZ() && pos.method_10260() <= claim.maxZ();
    }
    @Override public long getId() { return id; }
    @Override public String getChunkClaimDimension() { return dimension; }
    @Override public ShipTransform getTransform() { return transform; }
    /**
     * This gives the tick transform itself, while Valkyrien Skies interpolates a client ship's
     * render transform between ticks.
     */
    @Override public ShipTransform getRenderTransform() { return transform; }
    @Override public Vector3dc getVelocity() { return velocity; }
    @Override public Vector3dc getAngularVelocity() { return angularVelocity; }
    @Override public boolean isStatic() { return isStatic; }

    /** The bounds of the ship's non-air blocks, in ship space (max exclusive); null when it has none. */
    @Override public AABBic getShipAABB() {
        AABBi box = null;
        for (class_2338 pos : class_2338.method_10094(claim.minX(), claim.minY(), claim.minZ(), claim.maxX(), claim.maxY(), claim.maxZ())) {
            if (world.method_8320(pos).method_26215()) continue;
            if (box == null) box = new AABBi(pos.method_10263(), pos.method_10264(), pos.method_10260(), pos.method_10263() + 1, pos.method_10264() + 1, pos.method_10260() + 1);
            else box.union(pos.method_10263(), pos.method_10264(), pos.method_10260()).union(pos.method_10263() + 1, pos.method_10264() + 1, pos.method_10260() + 1);
        }
        return box;
    }
    @Override public AABBdc getWorldAABB() {
        AABBic box = getShipAABB();
        if (box == null) return new AABBd(transform.getPositionInWorld(), transform.getPositionInWorld());
        return new AABBd(box.minX(), box.minY(), box.minZ(), box.maxX(), box.maxY(), box.maxZ()).transform(transform.getShipToWorld());
    }
    public void teleport(Vector3dc position, Quaterniond rotation) {
        transform = new ShipTransformImpl(new Vector3d(position), transform.getPositionInShip(), rotation, transform.getShipToWorldScaling());
    }
}
