/*
 * Replaces the ground clip inside Trackwork's oleo wheel computeForce with
 * WheelContactPhysics.clip, so oleo wheels go through the same contact handling as simple wheels.
 * No per-wheel width table is kept here. The incoming order argument is discarded, while the
 * ignored array passes through unchanged.
 */
package dev.norvivik.mixin;

import dev.norvivik.compat.WheelContactPhysics;

import edn.stratodonut.trackwork.TrackworkUtil;
import edn.stratodonut.trackwork.tracks.forces.OleoWheelController;

import org.joml.Vector3dc;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.valkyrienskies.core.api.ships.PhysShip;
import org.valkyrienskies.core.api.world.PhysLevel;

/// Routes oleo wheel contact through the same clipping as the simple wheels, with the default width.
@Mixin(value = OleoWheelController.class, remap = false)
public abstract class TrackworkOleoContactMixin {
    @Redirect(
        method = "computeForce",
        at = @At(
            value = "INVOKE",
            target = "Ledn/stratodonut/trackwork/TrackworkUtil;clipAndResolvePhys(Lorg/valkyrienskies/core/api/world/PhysLevel;Lorg/valkyrienskies/core/api/ships/PhysShip;Lorg/joml/Vector3dc;Lorg/joml/Vector3dc;Lorg/joml/Vector3dc;DI[J)Ledn/stratodonut/trackwork/TrackworkUtil$ClipResult;"
        )
    )
    private TrackworkUtil.ClipResult norviVik$wideOleoContact(
        PhysLevel level,
        PhysShip ship,
        Vector3dc localAxle,
        Vector3dc origin,
        Vector3dc suspension,
        double radius,
        int order,
        long[] ignored
    ) {
        // 0.5 matches the fallback width TrackworkGripMixin uses for simple wheels that have no
        // published width.
        return WheelContactPhysics.clip(level, ship, localAxle, origin, suspension, radius, 0.5, ignored);
    }
}
