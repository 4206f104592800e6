/*
 * Lets a Trackwork wheel block entity bind to a chassis controller stored as a relative block
 * offset, with per-wheel drive and steer flags. While bound, getDrivenSpeed, getSteeringValue and
 * getWheelSpeed are answered from the controller at that offset, or 0 when it can't be reached.
 * Unbound wheels fall through to Trackwork. Each tick and on removal, the wheel publishes its grip
 * multiplier and custom tire width to its ship's SimpleWheelController. The link and flags
 * round-trip through NBT, and offset edits on a wheel and its linked wheel are saved and synced on
 * the server.
 */
package dev.norvivik.mixin;

import dev.norvivik.block.ChassisControllerBlockEntity;
import dev.norvivik.block.CustomWheelBlock;
import dev.norvivik.compat.ControlledWheel;
import dev.norvivik.compat.VehicleScope;
import dev.norvivik.compat.WheelGripController;
import dev.norvivik.control.DrivingConfig;

import edn.stratodonut.trackwork.tracks.blocks.WheelBlockEntity;
import edn.stratodonut.trackwork.tracks.forces.SimpleWheelController;

import java.util.function.Consumer;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

import org.joml.Vector3dc;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.valkyrienskies.core.api.ships.LoadedServerShip;
import org.valkyrienskies.mod.common.VSGameUtilsKt;

@Mixin(value = WheelBlockEntity.class, remap = false)
public abstract class TrackworkWheelMixin implements ControlledWheel {
    @Shadow public boolean isFreespin;
    @Shadow private float wheelRadius;
    @Shadow private float suspensionTravel;
    @Shadow public abstract float getWheelRadius();

    @Inject(method = "<init>", at = @At("RETURN"))
    private void norviVik$customDimensions(class_2591<?> type, class_2338 pos, class_2680 state, CallbackInfo ci) {
        // Custom tires take their radius from the selected style, with a fixed suspension travel.
        if (state.method_26204() instanceof CustomWheelBlock wheel) {
            wheelRadius = wheel.style().radius();
            suspensionTravel = 1.0F;
        }
    }

    // Persist offset changes on the server right away.
    @Inject(method = {"setAxialOffset", "setHorizontalOffset"}, at = @At("RETURN"))
    private void norviVik$saveAdjustedWheel(Vector3dc offset, class_2350.class_2351 axis, CallbackInfo ci) {
        // Running at RETURN means the saved and sent data already hold the new offset.
        norviVik$persistAdjustment(norviVik$self());
    }

    // Also persist the linked wheel that onLinkedWheel adjusts.
    @ModifyArg(method = {"setAxialOffset", "setHorizontalOffset"},
        at = @At(value = "INVOKE", target = "Ledn/stratodonut/trackwork/tracks/blocks/WheelBlockEntity;onLinkedWheel(Ljava/util/function/Consumer;)V"),
        index = 0)
    private Consumer<WheelBlockEntity> norviVik$savePairedWheel(Consumer<WheelBlockEntity> adjustment) {
        // Wraps the consumer handed to onLinkedWheel, so each linked wheel is saved and synced
        // right after its own change is applied.
        return wheel -> {
            adjustment.accept(wheel);
            norviVik$persistAdjustment(wheel);
        };
    }

    @Unique
    private static void norviVik$persistAdjustment(WheelBlockEntity wheel) {
        // Only a server level calls method_5431 and sendData; on the client this does nothing.
        if (wheel.method_10997() instanceof class_3218) {
            wheel.method_5431();
            wheel.sendData();
        }
    }

    /**
     * Offset from this wheel to its controller, or null when unbound. Null makes the speed and
     * steering hooks defer to Trackwork and leaves the NBT keys unwritten.
     */
    @Unique private class_2338 norviVik$offset;
    /**
     * Both flags start as true, matching the read default for missing NBT keys.
     */
    @Unique private boolean norviVik$driveEnabled = true;
    @Unique private boolean norviVik$steerEnabled = true;

    @Override
    public void norviVik$configure(boolean drive, boolean steer) {
        // New flags reach the speed hooks on their next call, and the grip table on the next tick.
        norviVik$driveEnabled = drive;
        norviVik$steerEnabled = steer;
    }

    @Override
    public void norviVik$bind(class_2338 controller) {
        // Stores the controller position minus this wheel's position. For example, a wheel at
        // (10,64,5) and a controller at (12,64,3) give (2,0,-2), which norviVik$controller adds
        // back to the wheel's position.
        norviVik$offset = controller.method_10059(norviVik$self().method_11016());
    }

    @Override
    public void norviVik$unbind() {
        norviVik$offset = null;
    }

    @Unique
    private WheelBlockEntity norviVik$self() {
        // The cast goes through Object because the compiler types this as the mixin class, not as
        // WheelBlockEntity.
        return (WheelBlockEntity)(Object)this;
    }

    @Unique
    private ChassisControllerBlockEntity norviVik$controller() {
        if (norviVik$offset == null) return null;
        WheelBlockEntity wheel = norviVik$self();
        class_1937 level = wheel.method_10997();
        // The stored offset is relative; only accept a loaded controller in range on the same vehicle.
        class_2338 target = wheel.method_11016().method_10081(norviVik$offset);
        // A target beyond 16 blocks by method_19771, in an unloaded chunk, or on another vehicle
        // yields null, and every caller then uses 0 or neutral grip.
        if (level == null || !wheel.method_11016().method_19771(target, 16.0)
                || !level.method_22340(target)
                || !VehicleScope.sameVehicle(level, wheel.method_11016(), target)) {
            return null;
        }
        // A missing block entity, or one of another type, at the target also yields null.
        return level.method_8321(target) instanceof ChassisControllerBlockEntity controller ? controller : null;
    }

    @Inject(method = "getDrivenSpeed", at = @At("HEAD"), cancellable = true)
    private void norviVik$drive(CallbackInfoReturnable<Float> cir) {
        if (norviVik$offset == null) return;
        // Wheels with drive disabled spin freely.
        isFreespin = !norviVik$driveEnabled;
        ChassisControllerBlockEntity controller = norviVik$controller();
        // Speed is the controller's RPM divided by the wheel radius; for example, 60 RPM on a 0.75
        // radius gives 80. isFreespin is set before the lookup, so it follows driveEnabled even
        // when the controller can't be reached.
        cir.setReturnValue(controller == null || !norviVik$driveEnabled ? 0F : controller.getRpm() / getWheelRadius());
    }

    @Inject(method = "getSteeringValue", at = @At("HEAD"), cancellable = true)
    private void norviVik$steer(CallbackInfoReturnable<Float> cir) {
        if (norviVik$offset == null) return;
        ChassisControllerBlockEntity controller = norviVik$controller();
        // A steer-disabled wheel or an unreachable controller gives a steering value of 0.
        cir.setReturnValue(controller == null || !norviVik$steerEnabled ? 0F : controller.getSteering());
    }

    @Inject(method = "getWheelSpeed", at = @At("HEAD"), cancellable = true)
    private void norviVik$visualSpeed(CallbackInfoReturnable<Float> cir) {
        // Drive-disabled wheels fall through to Trackwork's own getWheelSpeed instead of showing
        // 0.
        if (norviVik$offset == null || !norviVik$driveEnabled) return;
        ChassisControllerBlockEntity controller = norviVik$controller();
        cir.setReturnValue(controller == null ? 0F : controller.getRpm() / getWheelRadius());
    }

    @Inject(method = "tick", at = @At("RETURN"))
    private void norviVik$drivenWheel(CallbackInfo ci) {
        // Bound wheels restate isFreespin every tick as well as in getDrivenSpeed. Grip is
        // published for every wheel, bound or not.
        if (norviVik$offset != null) isFreespin = !norviVik$driveEnabled;
        norviVik$publishGrip(false);
    }

    @Inject(method = "remove", at = @At("HEAD"))
    private void norviVik$removeGrip(CallbackInfo ci) {
        // At HEAD the level, ship and block state are still readable, so the grip can be reset to
        // 1 and the width cleared.
        norviVik$publishGrip(true);
    }

    @Unique
    private void norviVik$publishGrip(boolean removing) {
        WheelBlockEntity wheel = norviVik$self();
        // Client-side wheels, unassembled wheels and wheels off a loaded ship publish nothing.
        if (!(wheel.method_10997() instanceof class_3218 level) || !wheel.assembled) return;
        LoadedServerShip ship = VSGameUtilsKt.getLoadedShipManagingPos(level, wheel.method_11016());
        if (ship == null) return;
        // Removed, drive-disabled and controller-less wheels get a neutral 1, so only driven,
        // linked wheels carry the configured multiplier.
        double multiplier = removing || !norviVik$driveEnabled || norviVik$controller() == null
            ? 1 : DrivingConfig.wheelGripMultiplier();
        ((WheelGripController) SimpleWheelController.getOrCreate(ship))
            .norviVik$setWheelGrip(wheel.method_11016().method_10063(), multiplier);
        // Custom tires publish their width; other and removed wheels clear it.
        ((WheelGripController) SimpleWheelController.getOrCreate(ship))
            .norviVik$setWheelWidth(wheel.method_11016().method_10063(),
                !removing && wheel.method_11010().method_26204() instanceof CustomWheelBlock custom
                    ? custom.style().width() : 0D);
    }

    @Inject(method = "write", at = @At("TAIL"))
    private void norviVik$writeLink(class_2487 nbt, boolean clientPacket, CallbackInfo ci) {
        if (norviVik$offset != null) {
            // The offset is stored as a packed long, the same encoding method_10092 unpacks in
            // read.
            nbt.method_10544("NorviVikOffset", norviVik$offset.method_10063());
            nbt.method_10556("NorviVikDrive", norviVik$driveEnabled);
            nbt.method_10556("NorviVikSteer", norviVik$steerEnabled);
        }
    }

    @Inject(method = "read", at = @At("TAIL"))
    private void norviVik$readLink(class_2487 nbt, boolean clientPacket, CallbackInfo ci) {
        // An absent offset key unbinds the wheel, so loading data saved while unbound drops any
        // link held in memory.
        norviVik$offset = nbt.method_10545("NorviVikOffset")
            ? class_2338.method_10092(nbt.method_10537("NorviVikOffset")) : null;
        // Missing flags default to enabled.
        norviVik$driveEnabled = !nbt.method_10545("NorviVikDrive") || nbt.method_10577("NorviVikDrive");
        norviVik$steerEnabled = !nbt.method_10545("NorviVikSteer") || nbt.method_10577("NorviVikSteer");
    }
}
