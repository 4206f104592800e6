// Stand-in for Valkyrien Skies 2 core: ShipTransform.
package org.valkyrienskies.core.api.ships.properties;

import org.joml.Matrix4dc;
import org.joml.Quaterniondc;
import org.joml.Vector3dc;

public interface ShipTransform {
    Vector3dc getPositionInWorld();
    Vector3dc getPositionInShip();
    Quaterniondc getShipToWorldRotation();
    Vector3dc getShipToWorldScaling();
    Matrix4dc getShipToWorld();
    Matrix4dc getWorldToShip();
}
