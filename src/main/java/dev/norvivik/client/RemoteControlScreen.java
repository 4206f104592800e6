/*
 * Captures input for driving a vehicle remotely. While open it reads the movement and jump keys
 * into flags and sends them with the session id to the server every tick. It frees the mouse and
 * releases held keys on open, shows a short hint, and sends one stop packet when removed. Closing
 * goes through setScreen(null), so the removal step runs for each way out, including the server's
 * stop and a lost connection.
 */
package dev.norvivik.client;

import dev.norvivik.remote.RemoteDriving;

import java.util.UUID;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

public final class RemoteControlScreen extends class_437 {
	private final UUID session;
	private final class_2561 vehicle;
	/**
	 * These flags hold the state of the mapped keys, set by setKey on press and release.
	 */
	private boolean forward;
	private boolean back;
	private boolean left;
	private boolean right;
	private boolean brake;
	/**
	 * Keeps stop from being sent more than once for this screen.
	 */
	private boolean stopped;
	/**
	 * Marks the start of the hint's four-second window, in client milliseconds.
	 */
	private final long hintStartedAt = class_156.method_658();

	public RemoteControlScreen(UUID session, class_2561 vehicle) {
		super(class_2561.method_43471("screen.compact_chassis.remote_title"));
		this.session = session;
		this.vehicle = vehicle;
	}

	public UUID session() {
		return this.session;
	}

	@Override
	protected void method_25426() {
		field_22787.field_1729.method_1612();
		// Releasing every key binding stops the player acting on keys that were held when the
		// screen opened.
		class_304.method_1437();
	}

	@Override
	public boolean method_25421() {
		// Not pausing keeps the world and networking running in single-player.
		return false;
	}

	@Override
	public void method_25393() {
		// Closes when the player, the connection or window focus is gone. Without a connection the
		// removal step sends nothing.
		if (field_22787 == null || field_22787.field_1724 == null || field_22787.method_1562() == null || !field_22787.method_1569()) {
			method_25419();
			return;
		}
		var packet = PacketByteBufs.create();
		packet.method_10797(session);
		// Throttle and steering are each -1, 0 or 1. Holding forward and back together gives 1 - 1
		// = 0, left alone gives 1, and right alone gives -1.
		packet.writeFloat((forward ? 1 : 0) - (back ? 1 : 0));
		packet.writeFloat((left ? 1 : 0) - (right ? 1 : 0));
		packet.writeBoolean(brake);
		ClientPlayNetworking.send(RemoteDriving.INPUT, packet);
	}

	@Override
	public boolean method_25404(int key, int scan, int modifiers) {
		// The perspective toggle is handled here because this screen takes all keys. The camera
		// entity is reset only on moving into or out of first person, and the terrain is then
		// marked for redraw.
		if (field_22787.field_1690.field_1824.method_1417(key, scan)) {
			var active = field_22787.field_1690.method_31044();
			var next = active.method_31036();
			field_22787.field_1690.method_31043(next);
			if (active.method_31034() != next.method_31034()) field_22787.field_1773.method_3167(next.method_31034()
					? field_22787.method_1560() : null);
			field_22787.field_1769.method_3292();
			return true;
		}
		// Vehicle camera keys are checked before the exit and driving keys.
		if (VehicleCamera.keyPressed(key, scan)) return true;
		// Escape or either Shift key leaves remote control
		if (key == GLFW.GLFW_KEY_ESCAPE || key == GLFW.GLFW_KEY_LEFT_SHIFT || key == GLFW.GLFW_KEY_RIGHT_SHIFT) {
			method_25419();
			return true;
		}
		// Keys outside the driving set fall through to the base screen.
		return setKey(key, scan, true) || super.method_25404(key, scan, modifiers);
	}

	@Override
	public boolean method_16803(int key, int scan, int modifiers) {
		return setKey(key, scan, false) || super.method_16803(key, scan, modifiers);
	}

	private boolean setKey(int key, int scan, boolean down) {
		if (field_22787 == null) return false;
		// The first matching binding wins, so a key bound to two actions only sets the earlier
		// one.
		if (field_22787.field_1690.field_1894.method_1417(key, scan)) forward = down;
		else if (field_22787.field_1690.field_1881.method_1417(key, scan)) back = down;
		else if (field_22787.field_1690.field_1913.method_1417(key, scan)) left = down;
		else if (field_22787.field_1690.field_1849.method_1417(key, scan)) right = down;
		else if (field_22787.field_1690.field_1903.method_1417(key, scan)) brake = down;
		else return false;
		return true;
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		// Nothing is drawn after four seconds; opened at 10000 ms, the hint shows until 14000 ms.
		if (class_156.method_658() - hintStartedAt >= 4_000L) return;
		// The panel starts 12 pixels from the left, and its right edge is at 400 or 12 pixels from
		// the screen's right, whichever is less.
		context.method_25294(12, field_22790 - 80, Math.min(field_22789 - 12, 400), field_22790 - 12, 0xB0000000);
		context.method_27535(field_22793, class_2561.method_43469("screen.compact_chassis.remote_vehicle", vehicle), 22, field_22790 - 70, 0x8EE8D3);
		context.method_27535(field_22793, class_2561.method_43471("screen.compact_chassis.remote_keys"), 22, field_22790 - 49, 0xFFFFFF);
		context.method_27535(field_22793, class_2561.method_43471("screen.compact_chassis.remote_exit"), 22, field_22790 - 30, 0xCCCCCC);
		super.method_25394(context, mouseX, mouseY, delta);
	}

	@Override
	public void method_25432() {
		// The mouse is captured again even when stop is not sent.
		if (field_22787 != null) field_22787.field_1729.method_1610();
		if (stopped || field_22787 == null || field_22787.method_1562() == null) return;
		stopped = true;
		var packet = PacketByteBufs.create();
		packet.method_10797(session);
		ClientPlayNetworking.send(RemoteDriving.STOP, packet);
	}

	@Override
	public void method_25419() {
		// Going through setScreen makes the client run the removal step, which sends stop.
		if (field_22787 != null) field_22787.method_1507(null);
	}
}
