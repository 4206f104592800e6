package dev.norvivik.compat;

import net.minecraft.class_2338;

/**
 * Links a drive wheel to the chassis controller that drives it.
 */
public interface ControlledWheel {
    /** Binds this wheel to the controller at the given position. */
    void norviVik$bind(class_2338 controllerPos);

    /** Releases this wheel from its controller. */
    void norviVik$unbind();

    /** Sets whether the wheel is driven and whether it brakes. */
    void norviVik$configure(boolean powered, boolean brake);
}
