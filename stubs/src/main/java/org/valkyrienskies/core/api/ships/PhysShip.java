// Stand-in for Valkyrien Skies 2 core: PhysShip (a ship as the physics step sees it).
package org.valkyrienskies.core.api.ships;

import org.valkyrienskies.core.api.ships.properties.ShipTransform;

public interface PhysShip {
    long getId();
    ShipTransform getTransform();
}
