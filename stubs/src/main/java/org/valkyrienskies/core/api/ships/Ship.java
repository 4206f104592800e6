// Stand-in for Valkyrien Skies 2 core: Ship.
package org.valkyrienskies.core.api.ships;

import org.joml.Vector3dc;
import org.joml.primitives.AABBdc;
import org.joml.primitives.AABBic;
import org.valkyrienskies.core.api.ships.properties.ShipTransform;

public interface Ship {
    long getId();
    ShipTransform getTransform();
    String getChunkClaimDimension();
    AABBic getShipAABB();
    AABBdc getWorldAABB();
    Vector3dc getVelocity();
    Vector3dc getAngularVelocity();
}
