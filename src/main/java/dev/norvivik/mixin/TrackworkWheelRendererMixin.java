/*
 * Rewrites the first block-state local stored in SimpleWheelRenderer.renderSafe, so wheels render
 * as the no_lower_rib visual variant.
 */
package dev.norvivik.mixin;

import edn.stratodonut.trackwork.tracks.blocks.WheelBlock;
import edn.stratodonut.trackwork.tracks.render.SimpleWheelRenderer;

import net.minecraft.class_2680;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(value = SimpleWheelRenderer.class, remap = false)
public abstract class TrackworkWheelRendererMixin {
    /**
     * With require and allow both set to 1, mixin application fails unless exactly one matching
     * store is found.
     */
    @ModifyVariable(method = "renderSafe", at = @At("STORE"), ordinal = 0, require = 1, allow = 1)
    private class_2680 norviVik$hideAttachments(class_2680 state) {
        // Always render the variant without the lower rib.
        if (state.method_28498(WheelBlock.VISUAL_VARIANT)) {
            return state.method_11657(WheelBlock.VISUAL_VARIANT, WheelBlock.VisualVariant.no_lower_rib);
        }
        // States lacking VISUAL_VARIANT pass through unchanged.
        return state;
    }
}
