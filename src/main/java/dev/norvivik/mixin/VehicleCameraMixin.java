/*
 * At the start of setupFrustum, swaps the camera position argument for what VehicleCamera.position
 * returns for it and the pose stack, so the frustum is built from that position.
 */
package dev.norvivik.mixin;

import dev.norvivik.client.VehicleCamera;

import net.minecraft.class_243;
import net.minecraft.class_4587;
import net.minecraft.class_761;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_761.class)
public abstract class VehicleCameraMixin {
    /**
     * argsOnly restricts the match to parameters. The remaining parameters are listed only to
     * match the target's signature.
     */
    @ModifyVariable(
        method = "setupFrustum",
        at = @At("HEAD"),
        argsOnly = true
    )
    private class_243 norviVik$vehicleCamera(class_243 position, class_4587 pose, class_243 unused,
            Matrix4f projection) {
        return VehicleCamera.position(position, pose);
    }
}
