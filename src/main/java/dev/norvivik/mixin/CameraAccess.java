/*
 * Exposes the mixin target's private cameraY and lastCameraY floats as getters and its setPos and
 * setRotation methods as invokers, for code that casts the target to this interface.
 */
package dev.norvivik.mixin;

import net.minecraft.class_243;
import net.minecraft.class_4184;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_4184.class)
public interface CameraAccess {
    @Accessor("cameraY")
    float norviVik$eyeHeight();

    @Accessor("lastCameraY")
    float norviVik$lastEyeHeight();

    @Invoker("setPos")
    void norviVik$setCameraPos(class_243 cameraPos);

    @Invoker("setRotation")
    void norviVik$setCameraRotation(float yaw, float pitch);
}
