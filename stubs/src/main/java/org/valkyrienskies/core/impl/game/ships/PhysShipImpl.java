// Stand-in for Valkyrien Skies 2 core: PhysShipImpl (a ship's id, transform, mass, velocity and spin in a physics step).
package org.valkyrienskies.core.impl.game.ships;

import org.joml.Vector3d;
import org.joml.Vector3dc;
import org.valkyrienskies.core.api.ships.PhysShip;
import org.valkyrienskies.core.api.ships.properties.ShipTransform;

public class PhysShipImpl implements PhysShip {
    private final long id;
    private final ShipTransform transform;
    public final double mass;
    public final Vector3dc velocity, omega;

    public PhysShipImpl(long id, ShipTransform transform, double mass, Vector3dc velocity, Vector3dc omega) {
        this.id = id; this.transform = transform; this.mass = mass;
        this.velocity = new Vector3d(velocity);
        this.omega = new Vector3d(omega);
    }
    @Override public long getId() { return id; }
    @Override public ShipTransform getTransform() { return transform; }
}
