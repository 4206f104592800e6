// Stand-in for Valkyrien Skies 2: BlockStateInfoProvider.
package org.valkyrienskies.mod.common;

import net.minecraft.class_2680;
import org.valkyrienskies.core.internal.world.chunks.VsiBlockType;

public interface BlockStateInfoProvider {
    int getPriority();
    Double getBlockStateMass(class_2680 state);
    VsiBlockType getBlockStateType(class_2680 state);
}
