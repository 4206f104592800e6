/*
 * Registers the vehicle recovery key, bound to U by default, and sends an empty recovery request
 * each time it is pressed during play.
 */
package dev.norvivik.client;

import dev.norvivik.compat.VehicleRecovery;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

public final class RecoveryKey {
	private RecoveryKey() {
	}

	public static void init() {
		var key = KeyBindingHelper.registerKeyBinding(new class_304("key.compact_chassis.recover", class_3675.class_307.field_1668, GLFW.GLFW_KEY_U, "category.compact_chassis.camera"));
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			// Drains every press queued since the last tick. A press that fails the checks is
			// still consumed, so presses made with a screen open, with no player or with no server
			// channel are dropped, not delayed.
			while (key.method_1436()) {
				if (client.field_1755 != null || client.field_1724 == null || !ClientPlayNetworking.canSend(VehicleRecovery.REQUEST)) continue;
				ClientPlayNetworking.send(VehicleRecovery.REQUEST, PacketByteBufs.empty());
			}
		});
	}
}
