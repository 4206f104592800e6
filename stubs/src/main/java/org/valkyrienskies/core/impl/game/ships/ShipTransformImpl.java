// Stand-in for Valkyrien Skies 2 core: a ship transform (world position, ship-space origin, rotation, scale).
package org.valkyrienskies.core.impl.game.ships;

import org.joml.Matrix4d;
import org.joml.Matrix4dc;
import org.joml.Quaterniondc;
import org.joml.Vector3dc;
import org.valkyrienskies.core.api.ships.properties.ShipTransform;

public record ShipTransformImpl(Vector3dc getPositionInWorld, Vector3dc getPositionInShip, Quaterniondc getShipToWorldRotation,
        Vector3dc getShipToWorldScaling) implements ShipTransform {
    @Override public Matrix4dc getShipToWorld() {
        return new Matrix4d().translation(getPositionInWorld).rotate(getShipToWorldRotation).scale(getShipToWorldScaling)
                .translate(-getPositionInShip.x(), -getPositionInShip.y(), -getPositionInShip.z());
    }
    @Override public Matrix4dc getWorldToShip() { return getShipToWorld().invert(new Matrix4d()); }
}
