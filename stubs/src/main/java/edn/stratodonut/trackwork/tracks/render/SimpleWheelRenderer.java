// Stand-in for Trackwork: SimpleWheelRenderer (draws a wheel in its state's visual variant, turned by its angle).
package edn.stratodonut.trackwork.tracks.render;

import edn.stratodonut.trackwork.tracks.blocks.WheelBlock;
import edn.stratodonut.trackwork.tracks.blocks.WheelBlockEntity;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_827;

public class SimpleWheelRenderer implements class_827<WheelBlockEntity> {
    public WheelBlock.VisualVariant lastVariant;

    /** The wheel's spin angle in degrees at this partial tick. */
    public static float getAngleForBE(WheelBlockEntity wheel, class_2338 pos, class_2350.class_2351 axis, float partialTicks) {
        return (wheel.wheelAngle + wheel.getWheelSpeed() * partialTicks * 3f / 10f) % 360f;
    }

    @Override public void method_3569(WheelBlockEntity wheel, float partialTicks, class_4587 ms, class_4597 buffer, int light, int overlay) {
        renderSafe(wheel, partialTicks, ms, buffer, light, overlay);
    }

    protected void renderSafe(WheelBlockEntity wheel, float partialTicks, class_4587 ms, class_4597 buffer, int light, int overlay) {
        class_2680 state = wheel.method_11010();
        // Only records the variant; Trackwork's renderer draws the wheel.
        lastVariant = state.method_11654(WheelBlock.VISUAL_VARIANT);
    }
}
