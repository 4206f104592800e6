// Stand-in for Valkyrien Skies 2 core: ShipTeleportDataImpl (null keeps the ship's old value).
package org.valkyrienskies.core.impl.game;

import org.joml.Quaterniondc;
import org.joml.Vector3dc;

public record ShipTeleportDataImpl(Vector3dc newPos, Quaterniondc newRot, Vector3dc newVel, Vector3dc newOmega,
        String newDimension, Double newScale, Vector3dc newPosInShip) {
}
