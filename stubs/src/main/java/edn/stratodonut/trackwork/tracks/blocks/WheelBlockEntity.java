// Stand-in for Trackwork: WheelBlockEntity (radius, suspension, offsets, the wheel's own drive values,
// its linked pair, NBT and the client sync).
package edn.stratodonut.trackwork.tracks.blocks;

import edn.stratodonut.trackwork.TrackworkUtil;
import java.util.function.Consumer;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import org.joml.Vector3dc;

public class WheelBlockEntity extends class_2586 {
    public boolean isFreespin;
    public boolean assembled;
    private float wheelRadius = 1.0f;
    private float suspensionTravel = 1.5f;
    private float horizontalOffset, axialOffset;
    private float wheelTravel, prevWheelTravel;
    public float drivenSpeed, steeringValue, wheelSpeed;
    public float wheelAngle;
    public class_2338 linkedWheel;

    public WheelBlockEntity(class_2591<?> type, class_2338 pos, class_2680 state) { super(type, pos, state); }

    public float getWheelRadius() { return wheelRadius; }
    public float getSuspensionTravel() { return suspensionTravel; }
    public float getDrivenSpeed() { return drivenSpeed; }
    public float getSteeringValue() { return steeringValue; }
    public float getWheelSpeed() { return wheelSpeed; }
    public float getPointHorizontalOffset() { return horizontalOffset; }
    public float getPointAxialOffset() { return axialOffset; }
    public float getWheelTravel(float partialTick) { return prevWheelTravel + (wheelTravel - prevWheelTravel) * partialTick; }
    public void setWheelTravel(float travel) { prevWheelTravel = wheelTravel; wheelTravel = travel; }

    public void tick() {
        prevWheelTravel = wheelTravel;
        wheelAngle = (wheelAngle + getWheelSpeed() * 3f / 10f) % 360f;
    }
    /** Create's hook, called when the block entity is removed (its block broken). */
    public void remove() {}
    @Override public void method_11012() { super.method_11012(); remove(); }

    /** The offset along the rolling direction, then the pair's too. */
    public void setHorizontalOffset(Vector3dc offset, class_2350.class_2351 axis) {
        horizontalOffset = clamp(offset.dot(TrackworkUtil.getForwardVec3d(axis, 1)));
        float value = horizontalOffset;
        onLinkedWheel(wheel -> wheel.horizontalOffset = value);
    }
    /** The offset along the axle, then the pair's too. */
    public void setAxialOffset(Vector3dc offset, class_2350.class_2351 axis) {
        axialOffset = clamp(offset.dot(TrackworkUtil.getAxisAsVec(axis)));
        float value = axialOffset;
        onLinkedWheel(wheel -> wheel.axialOffset = value);
    }
    private static float clamp(double v) { return (float) Math.max(-0.5, Math.min(0.5, v)); }
    public void onLinkedWheel(Consumer<WheelBlockEntity> action) {
        if (linkedWheel != null && field_11863 != null && field_11863.method_8321(linkedWheel) instanceof WheelBlockEntity wheel) action.accept(wheel);
    }

    public void write(class_2487 tag, boolean clientPacket) {
        tag.method_10548("WheelRadius", wheelRadius);
        tag.method_10548("SuspensionTravel", suspensionTravel);
        tag.method_10548("HorizontalOffset", horizontalOffset);
        tag.method_10548("AxialOffset", axialOffset);
        tag.method_10556("Assembled", assembled);
        if (linkedWheel != null) tag.method_10544("LinkedWheel", linkedWheel.method_10063());
    }
    public void read(class_2487 tag, boolean clientPacket) {
        if (tag.method_10545("WheelRadius")) wheelRadius = tag.method_10583("WheelRadius");
        if (tag.method_10545("SuspensionTravel")) suspensionTravel = tag.method_10583("SuspensionTravel");
        horizontalOffset = tag.method_10583("HorizontalOffset");
        axialOffset = tag.method_10583("AxialOffset");
        assembled = tag.method_10577("Assembled");
        linkedWheel = tag.method_10545("LinkedWheel") ? class_2338.method_10092(tag.method_10537("LinkedWheel")) : null;
    }
    @Override protected void method_11007(class_2487 nbt) { write(nbt, false); }
    @Override public void method_11014(class_2487 nbt) { read(nbt, false); }
    @Override public class_2487 method_16887() { class_2487 tag = new class_2487(); write(tag, true); return tag; }

    /** Sends write(tag, true) to the client's copy of this block entity. */
    public void sendData() {
        // Copies the client-packet tag straight into the block entity at the same position in the
        // server's linked client world, and does nothing when there is none, where Create's
        // sendData asks the level to send a block update to clients.
        if (field_11863 instanceof class_3218 server && server.client != null
                && server.client.method_8321(field_11867) instanceof WheelBlockEntity copy) {
            class_2487 tag = new class_2487();
            write(tag, true);
            copy.read(tag, true);
        }
    }
}
