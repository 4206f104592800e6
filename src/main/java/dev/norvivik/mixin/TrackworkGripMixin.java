/*
 * Adds two per-wheel tables to every Trackwork simple wheel controller, each keyed by a packed
 * block position: a grip multiplier in WheelGripRegistry and a tire width in a concurrent map.
 * Block entities fill them through the WheelGripController setters. During computeForce, the
 * ground clip goes to WheelContactPhysics with the stored width, and one force product is passed
 * through TireGrip.applyLongitudinal with the stored grip. A setter only takes effect when its key
 * equals the packed block of the wheel's wheelOriginPosition.
 */
package dev.norvivik.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.sugar.Local;

import dev.norvivik.compat.WheelContactPhysics;
import dev.norvivik.compat.WheelGripController;
import dev.norvivik.control.TireGrip;
import dev.norvivik.control.WheelGripRegistry;

import edn.stratodonut.trackwork.TrackworkUtil;
import edn.stratodonut.trackwork.tracks.data.SimpleWheelData;
import edn.stratodonut.trackwork.tracks.forces.SimpleWheelController;

import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_2338;

import org.joml.Vector3d;
import org.joml.Vector3dc;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.valkyrienskies.core.api.ships.PhysShip;
import org.valkyrienskies.core.api.world.PhysLevel;
import org.valkyrienskies.core.impl.game.ships.PhysShipImpl;

/// Applies per-wheel tire grip and tire width to Trackwork's simple wheel forces.
@Mixin(value = SimpleWheelController.class, remap = false)
public abstract class TrackworkGripMixin implements WheelGripController {
    /**
     * transient keeps both tables out of Java serialization of the controller.
     */
    @Unique
    private final transient WheelGripRegistry norviVik$grip = new WheelGripRegistry();
    /**
     * A concurrent map lets the setter and the force computation touch it from different threads
     * without extra locking.
     */
    @Unique
    private final transient ConcurrentHashMap<Long, Double> norviVik$widths = new ConcurrentHashMap<>();

    @Override
    public void norviVik$setWheelWidth(long wheel, double width) {
        // A zero or negative width deletes the entry, so lookups fall back to the 0.5 default;
        // TrackworkWheelMixin passes 0 to clear.
        if (width > 0.0) {
            norviVik$widths.put(wheel, width);
        } else {
            norviVik$widths.remove(wheel);
        }
    }

    /**
     * Replaces Trackwork's own clip call. The order argument is dropped, and the wheel's width is
     * supplied in its place.
     */
    @Redirect(
        method = "computeForce",
        at = @At(
            value = "INVOKE",
            target = "Ledn/stratodonut/trackwork/TrackworkUtil;clipAndResolvePhys(Lorg/valkyrienskies/core/api/world/PhysLevel;Lorg/valkyrienskies/core/api/ships/PhysShip;Lorg/joml/Vector3dc;Lorg/joml/Vector3dc;Lorg/joml/Vector3dc;DI[J)Ledn/stratodonut/trackwork/TrackworkUtil$ClipResult;"
        )
    )
    private TrackworkUtil.ClipResult norviVik$tireContact(
        PhysLevel level,
        PhysShip ship,
        Vector3dc localAxle,
        Vector3dc origin,
        Vector3dc suspension,
        double radius,
        int order,
        long[] ignored,
        @Local(argsOnly = true) SimpleWheelData wheel
    ) {
        var localOrigin = wheel.wheelOriginPosition;
        // The wheel origin is floored to a block position and packed to a long, the same packing
        // the setters' callers use for their keys.
        var key = class_2338.method_49637(localOrigin.x(), localOrigin.y(), localOrigin.z()).method_10063();
        // Wheels with no published width clip with 0.5.
        double width = norviVik$widths.getOrDefault(key, 0.5);
        return WheelContactPhysics.clip(level, ship, localAxle, origin, suspension, radius, width, ignored);
    }

    @Override
    public void norviVik$setWheelGrip(long wheel, double multiplier) {
        norviVik$grip.set(wheel, multiplier);
    }

    // Ordinal 6 selects the force multiplication that gets the tire grip; require = 1 makes a
    // mismatch fail at startup.
    @ModifyExpressionValue(
        method = "computeForce",
        at = @At(
            value = "INVOKE",
            target = "Lorg/joml/Vector3dc;mul(DLorg/joml/Vector3d;)Lorg/joml/Vector3d;",
            ordinal = 6
        ),
        require = 1
    )
    private Vector3d norviVik$groundGrip(
        Vector3d force,
        SimpleWheelData wheel,
        PhysShipImpl ship,
        double scale,
        PhysLevel level,
        SimpleWheelData.ExtraWheelData extra,
        @Local(index = 43) Vector3dc rollingDirection
    ) {
        var origin = wheel.wheelOriginPosition;
        long key = class_2338.method_49637(origin.x(), origin.y(), origin.z()).method_10063();
        // rollingDirection is read from local slot 43. The multiplier for keys that were never set
        // is whatever WheelGripRegistry.get returns by default.
        return TireGrip.applyLongitudinal(force, rollingDirection, norviVik$grip.get(key));
    }
}
