/*
 * Keeps each server player's latest DrivingInput in a WeakHashMap keyed by player. receive()
 * records a packet only when the player rides a SeatEntity as its method_31483 passenger, and
 * get() repeats that seating check before DrivingInput.output() applies the seat and timeout
 * checks.
 */
package dev.norvivik.control;

import com.simibubi.create.content.contraptions.actors.seat.SeatEntity;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.class_2851;
import net.minecraft.class_3222;

public final class DrivingInputs {
    private static final Map<class_3222, DrivingInput> INPUTS = new WeakHashMap<>();

    private DrivingInputs() {
    }

    public static void receive(class_3222 player, class_2851 packet) {
        // Packets are accepted only on the server thread; otherwise the call returns without
        // storing anything.
        if (player.method_5682() == null || !player.method_5682().method_18854()) {
            return;
        }
        // Any failed check removes the stored input, so get() returns STOP until a valid packet
        // arrives.
        if (!player.method_5805() || player.method_7325()
                || !(player.method_5854() instanceof SeatEntity seat)
                || seat.method_31483() != player || packet.method_12370()) {
            INPUTS.remove(player);
            return;
        }
        // Stamping with the seat UUID and the current world tick lets output() reject input from
        // another seat or input older than TIMEOUT_TICKS.
        INPUTS.put(player, new DrivingInput(seat.method_5667(),
                player.method_37908().method_8510(), packet.method_12373(),
                packet.method_12372(), packet.method_12371()));
    }

    public static DrivingInput.Output get(class_3222 player, SeatEntity seat) {
        if (!player.method_5805() || player.method_7325()
                || player.method_5854() != seat || seat.method_31483() != player) {
            return DrivingInput.STOP;
        }
        DrivingInput input = INPUTS.get(player);
        return input == null ? DrivingInput.STOP
                : input.output(seat.method_5667(), player.method_37908().method_8510());
    }
}
