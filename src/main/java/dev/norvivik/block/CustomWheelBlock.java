/*
 * Trackwork wheel block with a fixed WheelStyle. Its selection outline joins a full cube with a
 * rotated tire box placed from the live wheel entity's offset, suspension travel and steering. The
 * tire box is built by WheelSelectionBounds from the style's radius and width. Collision always
 * uses class_259.method_1073(), and method_9616 always answers false.
 */
package dev.norvivik.block;

import dev.norvivik.compat.CustomWheels;
import dev.norvivik.control.SteeringRamp;
import dev.norvivik.control.WheelSelectionBounds;
import dev.norvivik.control.WheelStyle;

import edn.stratodonut.trackwork.TrackworkUtil;
import edn.stratodonut.trackwork.tracks.blocks.WheelBlock;
import edn.stratodonut.trackwork.tracks.blocks.WheelBlockEntity;

import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3726;
import net.minecraft.class_4970;

import org.joml.Vector3d;

public final class CustomWheelBlock extends WheelBlock {
    private final WheelStyle style;

    public CustomWheelBlock(class_4970.class_2251 settings, WheelStyle style) {
        // The supplier reads CustomWheels.WHEEL_ENTITY only when it is called, so this block can
        // be built before that field is set.
        super(settings, () -> CustomWheels.WHEEL_ENTITY);
        this.style = style;
    }

    public WheelStyle style() { return style; }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        // Uses tickDelta 1, so the outline follows the wheel's travel at the end of the current
        // tick.
        return class_259.method_1084(class_259.method_1077(), getTireSelectionShape(state, world, pos, 1f));
    }

    // Tire box that follows the wheel's offset, suspension travel and steering angle
    public class_265 getTireSelectionShape(class_2680 state, class_1922 world, class_2338 pos, float tickDelta) {
        class_2350 facing = state.method_11654(HORIZONTAL_FACING);
        Vector3d offset = new Vector3d();
        float travel = 0f;
        float steering = 0f;
        // Without a world or a WheelBlockEntity, the tire is centred in the block with no travel
        // or steering.
        if (world != null && world.method_8321(pos) instanceof WheelBlockEntity wheel) {
            offset = TrackworkUtil.getForwardVec3d(facing.method_10166(), 1f).mul(wheel.getPointHorizontalOffset())
                    .add(TrackworkUtil.getAxisAsVec(facing.method_10166()).mul(wheel.getPointAxialOffset()));
            travel = wheel.getWheelTravel(tickDelta);
            steering = wheel.getSteeringValue();
        }
        // The box is centred at 0.5 plus the horizontal offset. Its centre height is the radius
        // minus the travel; for example, radius 0.5 and travel 0.2 put it at 0.3. Its yaw is the
        // negated facing angle plus steering converted with DEGREES_PER_UNIT.
        return class_259.method_1078(WheelSelectionBounds.of(style.radius(), style.width(), 0.5 + offset.x,
                style.radius() - travel, 0.5 + offset.z, -facing.method_10144() + steering * SteeringRamp.DEGREES_PER_UNIT));
    }

    @Override
    public class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        // Returns the same shape for every state and position, ignoring the wheel entity.
        return class_259.method_1073();
    }

    @Override
    public boolean method_9616(class_2680 state, class_1750 context) {
        return false;
    }
}
