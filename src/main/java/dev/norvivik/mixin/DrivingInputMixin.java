/*
 * Forwards each input packet the server network handler receives to DrivingInputs, together with
 * the handler's player.
 */
package dev.norvivik.mixin;

import dev.norvivik.control.DrivingInputs;

import net.minecraft.class_2851;
import net.minecraft.class_3222;
import net.minecraft.class_3244;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3244.class)
public abstract class DrivingInputMixin {
    @Shadow public class_3222 field_14140;

    /**
     * TAIL places the call after the vanilla onPlayerInput handling has finished with the packet.
     */
    @Inject(method = "onPlayerInput", at = @At("TAIL"))
    private void norviVik$receiveInput(class_2851 packet, CallbackInfo ci) {
        DrivingInputs.receive(field_14140, packet);
    }
}
