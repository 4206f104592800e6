/*
 * Wires up the client at start-up: camera and recovery key setup, the remote-driving open and stop
 * packets, wheel tracking for targeting, and wheel renderers for blocks and items.
 */
package dev.norvivik.client;

import dev.norvivik.block.CustomWheelBlock;
import dev.norvivik.compat.CustomWheels;
import dev.norvivik.control.WheelStyle;
import dev.norvivik.remote.RemoteDriving;

import edn.stratodonut.trackwork.tracks.blocks.WheelBlockEntity;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientBlockEntityEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;
import net.minecraft.class_5616;

public final class NorviVikClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		VehicleCamera.init();
		RecoveryKey.init();
		// Packet fields are read on the network thread, then the screen change is deferred to the
		// client thread through execute.
		ClientPlayNetworking.registerGlobalReceiver(RemoteDriving.OPEN, (client, handler, packet, sender) -> {
			var session = packet.method_10790();
			var vehicle = packet.method_10808();
			client.execute(() -> client.method_1507(new RemoteControlScreen(session, vehicle)));
		});
		ClientPlayNetworking.registerGlobalReceiver(RemoteDriving.STOP, (client, handler, packet, sender) -> {
			var session = packet.method_10790();
			client.execute(() -> {
				// Only a screen for the same session is closed, so a stop for an older session
				// leaves a newer remote screen open.
				if (client.field_1755 instanceof RemoteControlScreen screen && screen.session().equals(session))
					client.method_1507(null);
			});
		});
		ClientBlockEntityEvents.BLOCK_ENTITY_LOAD.register((blockEntity, level) -> {
			// Only custom wheels are tracked. Unload removes any wheel, since removing one that is
			// absent changes nothing.
			if (blockEntity instanceof WheelBlockEntity wheel && wheel.method_11010().method_26204() instanceof CustomWheelBlock) {
				CustomWheelTargeting.loaded(wheel);
			}
		});
		ClientBlockEntityEvents.BLOCK_ENTITY_UNLOAD.register((blockEntity, level) -> {
			if (blockEntity instanceof WheelBlockEntity wheel) CustomWheelTargeting.unloaded(wheel);
		});
		class_5616.method_32144(CustomWheels.WHEEL_ENTITY, context -> new CustomWheelRenderer());
		// One shared renderer serves every item style, and each lambda captures its own style.
		var itemRenderer = new CustomWheelRenderer();
		for (var style : WheelStyle.values()) {
			BuiltinItemRendererRegistry.INSTANCE.register(CustomWheels.block(style).method_8389(),
					(stack, mode, matrices, buffers, light, overlay) -> itemRenderer.renderItem(style, matrices, buffers, light, overlay));
		}
	}
}
