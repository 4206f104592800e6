// Stand-in for Valkyrien Skies 2 core: RayCastResult.
package org.valkyrienskies.core.api.physics;

import org.joml.Vector3dc;

public interface RayCastResult {
    HitBody getHitBody();
    double getDistance();
    Vector3dc getVelocity();
    Vector3dc getHitNormal();

    interface HitBody {
        long getId();
    }
}
