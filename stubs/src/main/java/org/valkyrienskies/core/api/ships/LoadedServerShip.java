// Stand-in for Valkyrien Skies 2 core: LoadedServerShip.
package org.valkyrienskies.core.api.ships;

public interface LoadedServerShip extends Ship {
    boolean isStatic();
}
