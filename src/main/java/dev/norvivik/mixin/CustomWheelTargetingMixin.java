/*
 * Runs after the game renderer's updateTargetedEntity and asks CustomWheelTargeting for a hit on a
 * moving tire. When it finds one, the client's crosshair target becomes the world-space hit, the
 * targeted entity is cleared, and the ship-local hit is handed to Valkyrien Skies through
 * MinecraftDuck. Without a tire hit, the target chosen by the vanilla pass is left as it is.
 */
package dev.norvivik.mixin;

import dev.norvivik.client.CustomWheelTargeting;

import net.minecraft.class_1297;
import net.minecraft.class_310;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.valkyrienskies.mod.mixinducks.client.MinecraftDuck;

@Mixin(class_757.class)
public abstract class CustomWheelTargetingMixin {
    @Shadow @Final private class_310 field_4015;

    @Inject(method = "updateTargetedEntity", at = @At("RETURN"))
    private void norviVik$pickMovingTire(float tickDelta, CallbackInfo ci) {
        class_1297 camera = field_4015.method_1560();
        // pick needs the camera entity, field_1761 and the current target, so a missing one skips
        // the override.
        if (camera == null || field_4015.field_1761 == null || field_4015.field_1765 == null) {
            return;
        }
        var pick = CustomWheelTargeting.pick(camera, field_4015.field_1761.method_2904(), tickDelta, field_4015.field_1765);
        if (pick == null) {
            return;
        }
        field_4015.field_1765 = pick.worldHit();
        // This is cleared so no entity stays selected alongside the tire hit.
        field_4015.field_1692 = null;
        ((MinecraftDuck) field_4015).vs$setOriginalCrosshairTarget(pick.localHit());
    }
}
