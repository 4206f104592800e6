// Stand-in for Valkyrien Skies 2: MinecraftDuck (the client keeps the crosshair target in ship space).
package org.valkyrienskies.mod.mixinducks.client;

import net.minecraft.class_239;

public interface MinecraftDuck {
    void vs$setOriginalCrosshairTarget(class_239 target);
}
