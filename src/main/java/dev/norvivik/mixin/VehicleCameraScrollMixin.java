/*
 * Intercepts mouse scrolling before vanilla handles it. When Ctrl is held over the game's own
 * focused window, with no screen or the RemoteControlScreen open, the vertical delta goes to
 * VehicleCamera.scroll.
 */
package dev.norvivik.mixin;

import dev.norvivik.client.RemoteControlScreen;
import dev.norvivik.client.VehicleCamera;

import net.minecraft.class_310;
import net.minecraft.class_312;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_312.class)
public abstract class VehicleCameraScrollMixin {
    @Inject(method = "onMouseScroll", at = @At("HEAD"), cancellable = true)
    private void norviVik$zoom(long window, double deltaX, double deltaY, CallbackInfo ci) {
        var minecraft = class_310.method_1551();
        // Events for any other window handle are ignored.
        if (window != minecraft.method_22683().method_4490() || !minecraft.method_1569()
            || !class_437.method_25441()
            || (minecraft.field_1755 != null && !(minecraft.field_1755 instanceof RemoteControlScreen))) {
            return;
        }
        // Ctrl + scroll zooms the vehicle camera when no other screen is open.
        if (VehicleCamera.scroll(deltaY)) {
            // Vanilla scrolling is cancelled only when scroll reports it used the input; otherwise
            // it proceeds normally.
            ci.cancel();
        }
    }
}
