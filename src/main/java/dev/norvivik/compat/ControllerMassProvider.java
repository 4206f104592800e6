package dev.norvivik.compat;

import dev.norvivik.block.ChassisControllerBlock;

import net.minecraft.class_2680;

import org.valkyrienskies.core.internal.world.chunks.VsiBlockType;
import org.valkyrienskies.mod.common.BlockStateInfoProvider;

/**
 * Reports a controller's configured mass in kilograms as the physics mass of
 * its block state.
 */
public final class ControllerMassProvider implements BlockStateInfoProvider {
    /**
     * Priority 99 is returned so this provider is preferred over lower-priority providers for the
     * same state.
     */
    @Override
    public int getPriority() {
        return 99;
    }

    @Override
    public Double getBlockStateMass(class_2680 state) {
        // Non-controller states yield null, so their mass is left to other providers.
        return state.method_26204() instanceof ChassisControllerBlock controller
                ? controller.getMassKg(state) : null;
    }

    @Override
    public VsiBlockType getBlockStateType(class_2680 state) {
        // Only the mass is overridden here.
        return null;
    }
}
