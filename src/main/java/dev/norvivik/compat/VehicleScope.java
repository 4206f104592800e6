package dev.norvivik.compat;

import net.minecraft.class_1937;
import net.minecraft.class_2338;

import org.valkyrienskies.core.api.ships.Ship;
import org.valkyrienskies.mod.common.VSGameUtilsKt;

/**
 * Checks whether two positions belong to the same ship, or both to none.
 */
public final class VehicleScope {
	private VehicleScope() {}

	public static boolean sameVehicle(class_1937 world, class_2338 a, class_2338 b) {
		Ship shipA = VSGameUtilsKt.getShipManagingPos(world, a);
		Ship shipB = VSGameUtilsKt.getShipManagingPos(world, b);
		// Two unmanaged positions count as the same vehicle; one managed and one not never do.
		return shipA == null
				? shipB == null
				: shipB != null && shipA.getId() == shipB.getId();
	}
}
