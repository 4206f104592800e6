// Stand-in for Valkyrien Skies 2: ShipMountedToData.
package org.valkyrienskies.mod.common.entity;

import org.joml.Vector3dc;
import org.valkyrienskies.core.api.ships.Ship;

public record ShipMountedToData(Ship shipMountedTo, Vector3dc mountPosInShip) {
    public Ship getShipMountedTo() { return shipMountedTo; }
    public Vector3dc getMountPosInShip() { return mountPosInShip; }
}
