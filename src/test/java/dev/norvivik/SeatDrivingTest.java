/*
 * Builds a chassis controller linked to one goods wheel and one seat, and seats the player. It
 * then feeds server-side input packets one tick at a time and checks the controller's RPM and
 * steering, plus what the wheel and the client copy show. Each test must call build first, since
 * build creates the controller and wheel that drive and the assertions read. Cases cover the ramp
 * to 96 RPM, braking and coasting, steering return, stops from silence, sneaking or a new driver,
 * and a controller with a slower first step.
 */
package dev.norvivik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.simibubi.create.content.contraptions.actors.seat.SeatEntity;
import dev.norvivik.block.ChassisControllerBlock;
import dev.norvivik.block.ChassisControllerBlockEntity;
import dev.norvivik.compat.CustomWheels;
import dev.norvivik.control.WheelStyle;
import edn.stratodonut.trackwork.tracks.blocks.WheelBlockEntity;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2851;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

/** The seated player's input packets drive the controller and its linked wheel. */
class SeatDrivingTest {
    private final TestGame game = new TestGame();
    private final class_2338 controllerPos = new class_2338(0, 64, 0), seat = new class_2338(0, 64, 2), wheelPos = new class_2338(3, 64, 0);
    private ChassisControllerBlockEntity controller;
    private WheelBlockEntity wheel;

    /**
     * Linking-tool clicks go controller, wheel, seat; the empty hand afterwards makes sitting a
     * plain use of the seat.
     */
    private void build(ChassisControllerBlock block) {
        controller = game.place(controllerPos, block.method_9564());
        wheel = game.place(wheelPos, CustomWheels.block(WheelStyle.GOODS).method_9564());
        game.place(seat, TestGame.SEAT.method_9564());
        game.hold(game.player, new class_1799(NorviVik.LINKING_TOOL));
        game.click(game.player, controllerPos);
        game.click(game.player, wheelPos);
        game.click(game.player, seat);
        game.hold(game.player, class_1799.field_8037);
        sit(game.player);
    }

    private void sit(class_3222 who) {
        who.interactBlock(class_1268.field_5808, TestGame.hit(seat));
        // Fails unless the player is now riding a seat entity.
        assertInstanceOf(SeatEntity.class, who.method_5854());
    }

    /** One tick with one input packet (forward, sideways, jump, sneak) from the player. */
    private float drive(class_3222 who, float forward, float sideways, boolean jump, boolean sneak) {
        who.field_13987.onPlayerInput(new class_2851(sideways, forward, jump, sneak));
        game.ticks(1);
        return controller.getRpm();
    }

    @Test
    void forwardRampsWithQuickLaunchAndTheWheelAndClientFollow() {
        build(NorviVik.CHASSIS_CONTROLLER);
        assertEquals(2.5f, drive(game.player, 1, 0, false, false));
        float last = 2.5f;
        for (int i = 0; i < 100; i++) {
            float rpm = drive(game.player, 1, 0, false, false);
            // Every tick must raise the RPM until it holds at the 96 cap.
            assertEquals(true, rpm > last || rpm == 96f, "tick " + i + ": " + rpm);
            last = rpm;
        }
        assertEquals(96f, last);
        assertEquals(96f, drive(game.player, 1, 0, false, false));
        // Wheel speed is RPM divided by the style's radius.
        assertEquals(96f / WheelStyle.GOODS.radius(), wheel.getDrivenSpeed(), 1e-4);
        // The client world's copy of the controller shows the same value.
        assertEquals(96f, game.<ChassisControllerBlockEntity>clientCopy(controllerPos).getRpm());

        // Jump takes 9.6 off in one tick; the next tick with no input coasts down a further 0.4.
        assertEquals(96f - 9.6f, drive(game.player, 1, 0, true, false), 1e-4);
        assertEquals(96f - 9.6f - 0.4f, drive(game.player, 0, 0, false, false), 1e-4);
    }

    @Test
    void sidewaysRampsSteeringAndReleaseCentresIt() {
        build(NorviVik.CHASSIS_CONTROLLER);
        float[] steering = new float[5];
        // Full sideways input adds 0.5 per tick: 0.5, 1.0, 1.5.
        for (int i = 0; i < 3; i++) { drive(game.player, 0, 1, false, false); steering[i] = controller.getSteering(); }
        assertEquals(1.5f, wheel.getSteeringValue());
        // Released, the steering goes from 1.5 to 0.75 to 0.
        for (int i = 3; i < 5; i++) { drive(game.player, 0, 0, false, false); steering[i] = controller.getSteering(); }
        assertEquals("[0.5, 1.0, 1.5, 0.75, 0.0]", java.util.Arrays.toString(steering));
    }

    @Test
    void silenceSneakingAndANewDriverStopTheController() {
        build(NorviVik.CHASSIS_CONTROLLER);
        for (int i = 0; i < 20; i++) drive(game.player, 1, 0, false, false);
        // Without packets the RPM holds for 9 ticks and falls to zero on the 10th.
        game.ticks(9);
        assertEquals(true, controller.getRpm() > 0);
        game.ticks(1);
        assertEquals(0f, controller.getRpm());

        for (int i = 0; i < 20; i++) drive(game.player, 1, 0, false, false);
        // A sneak flag stops the controller at once, even with forward held.
        assertEquals(0f, drive(game.player, 1, 0, false, true));

        for (int i = 0; i < 20; i++) drive(game.player, 1, 0, false, false);
        game.player.method_5848();
        class_3222 other = game.join();
        sit(other);
        // The new driver starts again from the first step, 2.5.
        assertEquals(2.5f, drive(other, 1, 0, false, false));
    }

    @Test
    void aControllerWithoutQuickLaunchGainsItsPlainRate() {
        build(NorviVik.STONE_CHASSIS_CONTROLLER);
        // The stone controller's first step is 1.0 instead of 2.5.
        assertEquals(1.0f, drive(game.player, 1, 0, false, false));
    }
}
