/*
 * Holds one controller's output speed (rpm) and steering, and syncs them to clients whenever they
 * change. Without driving control, the output comes from manual presets chosen by index into
 * SPEED_FACTORS and STEERING. Driving control means a bound driver seat or an active remote
 * session. Under driving control, the server tick reads either the seated player's input or a
 * RemoteDriving frame and steps the values through ThrottleRamp and SteeringRamp. A seated player
 * always overrides remote control. The rider identity is tracked so that a new driver starts from
 * zero instead of inheriting the previous driver's output. A recovery window from stopForRecovery
 * forces zero output for 40 world ticks.
 */
package dev.norvivik.block;

import com.simibubi.create.content.contraptions.actors.seat.SeatBlock;
import com.simibubi.create.content.contraptions.actors.seat.SeatEntity;

import dev.norvivik.NorviVik;
import dev.norvivik.compat.VehicleScope;
import dev.norvivik.control.DrivingConfig;
import dev.norvivik.control.DrivingInput;
import dev.norvivik.control.DrivingInputs;
import dev.norvivik.control.SteeringRamp;
import dev.norvivik.control.ThrottleProfile;
import dev.norvivik.control.ThrottleRamp;
import dev.norvivik.remote.RemoteDriving;

import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_3222;

public final class ChassisControllerBlockEntity extends class_2586 {
    /**
     * The speed presets are multiples of the profile's maxRpm. For example, with maxRpm 100 the
     * four presets give 0, 50, 100 and -50 rpm.
     */
    private static final float[] SPEED_FACTORS = {0f, .5f, 1f, -.5f};
    /**
     * Steering presets are in steering units, which describe converts to degrees through
     * SteeringRamp.degrees.
     */
    private static final float[] STEERING = {0f, -1.5f, 1.5f};
    private int speedIndex;
    private int steeringIndex;
    private class_2338 driverSeatOffset;
    private float drivingRpm;
    private float drivingSteering;
    private UUID drivingPlayer;
    private UUID drivingMount;
    /**
     * A fresh random identity is created for each new entity, and method_11014 replaces it with
     * the saved one, so it survives reloads.
     */
    private UUID remoteIdentity = UUID.randomUUID();
    private boolean remoteControlled;
    private long recoveryUntil;

    public ChassisControllerBlockEntity(class_2338 pos, class_2680 state) { super(NorviVik.CONTROLLER_ENTITY, pos, state); }

    /**
     * A bound seat counts as driving control even while empty, and then the ramped drivingRpm is
     * reported instead of the preset.
     */
    public float getRpm() { return hasDrivingControl() ? drivingRpm : getThrottleProfile().maxRpm() * SPEED_FACTORS[speedIndex]; }
    public ThrottleProfile getThrottleProfile() { return ((ChassisControllerBlock)method_11010().method_26204()).getTier().profile(DrivingConfig.profile()); }
    public float getSteering() { return hasDrivingControl() ? drivingSteering : STEERING[steeringIndex]; }

    public UUID remoteIdentity() { return remoteIdentity; }
    public boolean hasDrivingControl() { return hasDriverSeat() || remoteControlled; }
    public void beginRemoteControl() { resetOutput(); remoteControlled = true; sync(); }

    public void endRemoteControl() { 
        if (!remoteControlled) return; 
        remoteControlled = false; 
        resetOutput(); 
        sync(); 
    }

    public boolean hasOccupiedDriverSeat() { return seatFrame().player() != null; }

    /**
     * Yields STOP input with no ids unless the bound seat passes every check below. It must lie
     * within 16 of the controller (method_19771), pass method_22340, still be a SeatBlock and be
     * in the same vehicle as the controller. After that, the first live SeatEntity at exactly that
     * position whose rider is a class_3222 supplies the input and the player and mount UUIDs.
     */
    private SeatFrame seatFrame() {
        if (field_11863 == null || driverSeatOffset == null) return new SeatFrame(DrivingInput.STOP, null, null);
        class_2338 seatPos = field_11867.method_10081(driverSeatOffset); if (!field_11867.method_19771(seatPos, 16) || !field_11863.method_22340(seatPos) || !(field_11863.method_8320(seatPos).method_26204() instanceof SeatBlock) || !VehicleScope.sameVehicle(field_11863,field_11867,seatPos)) return new SeatFrame(DrivingInput.STOP, null, null);
        for (SeatEntity s : field_11863.method_8390(SeatEntity.class, new class_238(seatPos), e -> e.method_24515().equals(seatPos) && e.method_5805())) if (s.method_31483() instanceof class_3222 p) return new SeatFrame(DrivingInputs.get(p,s),p.method_5667(),s.method_5667()); return new SeatFrame(DrivingInput.STOP, null, null);
    }
    public boolean hasDriverSeat() { return driverSeatOffset != null; }
    public boolean isDriverSeat(class_2338 candidate) { return driverSeatOffset != null && field_11867.method_10081(driverSeatOffset).equals(candidate); }
    /**
     * The seat is stored as an offset from this block, so it is always looked up relative to the
     * controller's current position. resetOutput also clears the manual presets, so binding or
     * unbinding a seat returns them to zero.
     */
    public void bindDriverSeat(class_2338 candidate) { driverSeatOffset = candidate.method_10059(field_11867); resetOutput(); sync(); }
    public void unbindDriverSeat() { driverSeatOffset = null; resetOutput(); sync(); }

    private void resetOutput() { speedIndex = 0; steeringIndex = 0; drivingRpm = 0; drivingSteering = 0; drivingPlayer = null; drivingMount = null; }

    public void tickDriving() {
        if (field_11863 == null || field_11863.field_9236) return;
        // During recovery the output is zeroed every tick without a sync, and the controller is
        // not re-registered with RemoteDriving.
        if (field_11863.method_8510() < recoveryUntil) { resetOutput(); return; }
        RemoteDriving.register(this);
        SeatFrame seat = seatFrame();
        // A seated player takes precedence: any remote session on this controller is stopped, and
        // no remote frame is requested.
        if (seat.player() != null) RemoteDriving.stopController(this);
        RemoteDriving.Frame remote = seat.player() == null ? RemoteDriving.frame(this) : null;
        boolean wasRemote = remoteControlled; remoteControlled = remote != null;
        // With neither a seat nor a remote frame there is nothing to drive. A remote session that
        // just ended still gets one reset and sync, so clients see zero output.
        if (!hasDriverSeat() && remote == null) { if (wasRemote) { resetOutput(); sync(); } return; }
        DrivingInput.Output output = remote != null ? remote.output() : seat.input();
        UUID nextPlayer = remote != null ? remote.player() : seat.player();
        // A different player, or the same player on a different mount or session, ramps from 0
        // rather than from the stored values.
        UUID nextMount = remote != null ? remote.session() : seat.mount(); boolean sameDriver = Objects.equals(drivingPlayer, nextPlayer) && Objects.equals(drivingMount, nextMount);
        float nextRpm = ThrottleRamp.step(sameDriver ? drivingRpm : 0f, output, getThrottleProfile(), ((ChassisControllerBlock)method_11010().method_26204()).getTier());
        float nextSteering = SteeringRamp.step(sameDriver ? drivingSteering : 0f, output.steering(), output.active()); drivingPlayer = nextPlayer; drivingMount = nextMount;
        // Syncs only when a value actually changes, so an idle controller sends no updates.
        // Float.compare treats 0 and -0 as different values.
        if (Float.compare(drivingRpm,nextRpm) != 0 || Float.compare(drivingSteering,nextSteering) != 0) { drivingRpm=nextRpm; drivingSteering=nextSteering; sync(); }
    }

    public void cycleSpeed() { speedIndex = (speedIndex + 1) % SPEED_FACTORS.length; sync(); }
    /**
     * Sets a window of 40 world ticks past the current time, during which tickDriving holds the
     * output at zero. Without a world, the deadline stays at 0 and the window has no effect.
     */
    public void stopForRecovery() { RemoteDriving.stopController(this); recoveryUntil = field_11863 == null ? 0L : field_11863.method_8510() + 40L; resetOutput(); sync(); }
    public void cycleSteering() { steeringIndex = (steeringIndex + 1) % STEERING.length; sync(); }
    /**
     * Calls method_5431, then method_8413 with the unchanged state and flag 2. Clients receive the
     * packet from method_38235, which carries the NBT from method_16887.
     */
    private void sync() { method_5431(); if(field_11863 != null) field_11863.method_8413(field_11867, method_11010(), method_11010(), 2); }
    public class_2561 describe() { return class_2561.method_43469("message.compact_chassis.output", String.format(Locale.ROOT, "%.2f", getRpm()), String.format(Locale.ROOT, "%.2f", getThrottleProfile().maxRpm()), String.format(Locale.ROOT, "%.1f", SteeringRamp.degrees(getSteering()))); }

    /**
     * The seat offset is written as a packed long only while a seat is bound. The driver and mount
     * ids are never saved.
     */
    @Override protected void method_11007(class_2487 nbt) { super.method_11007(nbt); nbt.method_25927("RemoteControllerIdentity", remoteIdentity); nbt.method_10556("RemoteControlled", remoteControlled); nbt.method_10569("SpeedIndex", speedIndex); nbt.method_10569("SteeringIndex", steeringIndex); if(driverSeatOffset!=null) nbt.method_10544("DriverSeatOffset", driverSeatOffset.method_10063()); nbt.method_10548("DrivingRpm", drivingRpm); nbt.method_10548("DrivingSteering", drivingSteering); }
    /**
     * Remote control is only restored when there is no world yet or the world is the client.
     * Indices use floorMod, so any stored integer lands in range; for example, a speed index of -1
     * becomes 3 and 5 becomes 1. A non-finite rpm becomes 0, and any other value is clamped to the
     * range -256 to 256.
     */
    @Override public void method_11014(class_2487 nbt) { super.method_11014(nbt); if(nbt.method_25928("RemoteControllerIdentity")) remoteIdentity=nbt.method_25926("RemoteControllerIdentity"); remoteControlled=(field_11863 == null || field_11863.field_9236) && nbt.method_10577("RemoteControlled"); speedIndex=Math.floorMod(nbt.method_10550("SpeedIndex"),SPEED_FACTORS.length); steeringIndex=Math.floorMod(nbt.method_10550("SteeringIndex"),STEERING.length); driverSeatOffset=nbt.method_10545("DriverSeatOffset")?class_2338.method_10092(nbt.method_10537("DriverSeatOffset")):null; float rpm=nbt.method_10583("DrivingRpm"); float steering=nbt.method_10583("DrivingSteering"); if(Float.isFinite(rpm)) drivingRpm=Math.max(-256f,Math.min(256f,rpm)); else drivingRpm=0f; drivingSteering=SteeringRamp.clamp(steering); }
    /**
     * On the server, joining a world never resumes driving; the manual presets are kept.
     */
    @Override public void method_31662(class_1937 world) { super.method_31662(world); if(!world.field_9236) { remoteControlled=false; drivingRpm=0; drivingSteering=0; drivingPlayer=null; drivingMount=null; } }
    /**
     * Removing the entity on the server drops it from RemoteDriving, which tickDriving otherwise
     * re-registers every tick.
     */
    @Override public void method_11012() { super.method_11012(); if(field_11863!=null&&!field_11863.field_9236) RemoteDriving.unregister(this); }
    public class_2622 toUpdatePacket() { return class_2622.method_38585(this); } @Override public class_2487 method_16887() { return method_38244(); } @Override public class_2596 method_38235() { return toUpdatePacket(); }
    private record SeatFrame(DrivingInput.Output input, UUID player, UUID mount) {}
}
