// Stand-in for Valkyrien Skies 2 core: PhysLevel.
package org.valkyrienskies.core.api.world;

import org.joml.Vector3dc;
import org.valkyrienskies.core.api.physics.RayCastResult;

public interface PhysLevel {
    RayCastResult rayCast(Vector3dc origin, Vector3dc direction, double maxDistance, long[] ignoredBodies);
}
