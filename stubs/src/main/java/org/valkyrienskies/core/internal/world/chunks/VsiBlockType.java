// Stand-in for Valkyrien Skies 2 core: VsiBlockType (how the physics sees a block: solid, liquid or air).
package org.valkyrienskies.core.internal.world.chunks;

public enum VsiBlockType { SOLID, LIQUID, AIR }
