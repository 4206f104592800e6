/*
 * Cancels the game renderer's bobView at its start whenever VehicleCamera.active reports the
 * vehicle camera in use, so no view bobbing is applied while it is.
 */
package dev.norvivik.mixin;

import dev.norvivik.client.VehicleCamera;

import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_757.class)
public abstract class VehicleViewBobMixin {
    @Inject(method = "bobView", at = @At("HEAD"), cancellable = true)
    private void norviVik$steadyVehicleView(class_4587 matrices, float tickDelta, CallbackInfo ci) {
        if (VehicleCamera.active(class_310.method_1551())) ci.cancel();
    }
}
