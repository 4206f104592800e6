/*
 * Uses the linking tool against one chassis controller at 0, 64, 0 and the goods wheels or seats
 * placed around it. use() reads back the translation key of the player's last message. A link
 * needs the controller selected first with a plain click. Uses in the air cycle the tool's mode,
 * which decides whether the next wheel is driven, steered or both. A sneaking click on a linked
 * block unlinks it. clickController sets the controller's manual output, which then shows on the
 * linked wheels. Other tests check refusals, driver seats, save and load, and offsets reaching the
 * client.
 */
package dev.norvivik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.norvivik.block.ChassisControllerBlockEntity;
import dev.norvivik.compat.CustomWheels;
import dev.norvivik.control.WheelStyle;
import edn.stratodonut.trackwork.tracks.blocks.WheelBlockEntity;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import org.joml.Vector3d;
import org.junit.jupiter.api.Test;

/** The linking tool's modes, wheel links, driver seats and refusals. */
class LinkingToolTest {
    private final TestGame game = new TestGame();
    private final class_2338 controllerPos = new class_2338(0, 64, 0);
    /**
     * Fields start in order, so the controller exists before the tool is held. The held stack is
     * kept so clickController can give it back.
     */
    private final ChassisControllerBlockEntity controller = game.place(controllerPos, NorviVik.CHASSIS_CONTROLLER.method_9564());
    private final class_1799 tool = game.hold(game.player, new class_1799(NorviVik.LINKING_TOOL));

    private WheelBlockEntity wheel(class_2338 pos) { return game.place(pos, CustomWheels.block(WheelStyle.GOODS).method_9564()); }

    private String use(boolean sneaking, class_2338 pos) {
        if (sneaking) game.sneakClick(game.player, pos); else game.click(game.player, pos);
        return TestGame.lastKey(game.player);
    }

    /** Sets the controller's manual output with empty-hand clicks, as a player would. */
    private void clickController(int speedClicks, int steeringClicks) {
        // Controller clicks only act with an empty main hand, so the tool is put away and held
        // again afterwards.
        game.hold(game.player, class_1799.field_8037);
        for (int i = 0; i < speedClicks; i++) game.click(game.player, controllerPos);
        for (int i = 0; i < steeringClicks; i++) game.sneakClick(game.player, controllerPos);
        game.hold(game.player, tool);
    }

    @Test
    void usesInTheAirCycleTheMode() {
        List<String> modes = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            assertTrue(game.player.interactItem(class_1268.field_5808).method_23665());
            modes.add(game.lastMessage(game.player));
        }
        assertEquals(List.of("Mode: Drive Only", "Mode: Steer Only", "Mode: Drive & Steer"), modes);
        game.player.interactItem(class_1268.field_5808);
        List<class_2561> tooltip = new ArrayList<>();
        NorviVik.LINKING_TOOL.method_7851(tool, game.world, tooltip, class_1836.field_41070);
        assertEquals("Mode: Drive Only", tooltip.get(0).getString());
    }

    @Test
    void linkedWheelsFollowTheControllerInTheirModeUntilUnlinked() {
        WheelBlockEntity both = wheel(new class_2338(3, 64, 0)), drive = wheel(new class_2338(0, 64, 3)), steer = wheel(new class_2338(-3, 64, 0));
        steer.drivenSpeed = 5f;
        assertEquals("selected", use(false, controllerPos));
        // This wheel is linked in the starting mode, Drive & Steer. Each air use that follows
        // advances the mode for the next link.
        assertEquals("wheel_linked", use(false, both.method_11016()));
        game.player.interactItem(class_1268.field_5808);
        use(false, drive.method_11016());
        game.player.interactItem(class_1268.field_5808);
        use(false, steer.method_11016());
        // Two speed clicks give 96 rpm and one steering click gives -1.5. Driven wheels turn at 96
        // divided by the goods radius.
        clickController(2, 1);

        float radius = WheelStyle.GOODS.radius();
        assertEquals(96f / radius, both.getDrivenSpeed(), 1e-4);
        assertEquals(-1.5f, both.getSteeringValue());
        assertEquals(96f / radius, drive.getDrivenSpeed(), 1e-4);
        assertEquals(0f, drive.getSteeringValue());
        assertEquals(0f, steer.getDrivenSpeed());
        // A steer-only wheel gets speed 0 and spins freely.
        assertTrue(steer.isFreespin);
        assertEquals(-1.5f, steer.getSteeringValue());

        assertEquals("unlinked", use(true, steer.method_11016()));
        assertEquals(5f, steer.getDrivenSpeed());
        assertEquals(0f, steer.getSteeringValue());
    }

    @Test
    void refusesWithoutASelectionFromHereOrInRange() {
        WheelBlockEntity near = wheel(new class_2338(3, 64, 0)), far = wheel(new class_2338(17, 64, 0));
        // Clicking a wheel before any controller is selected is refused and returns field_5814.
        assertEquals("select_first", use(false, near.method_11016()));
        assertEquals(class_1269.field_5814, game.click(game.player, near.method_11016()));
        use(false, controllerPos);
        // A wheel 17 blocks away is refused as out of range.
        assertEquals("invalid_controller", use(false, far.method_11016()));
        // A controller selected in the field_25180 world does not count back in this world, so
        // near is still refused and stays at 0.
        class_3218 nether = game.server.world(class_1937.field_25180);
        nether.method_8652(controllerPos, NorviVik.CHASSIS_CONTROLLER.method_9564(), 3);
        game.player.setWorld(nether);
        use(false, controllerPos);
        game.player.setWorld(game.world);
        assertEquals("select_first", use(false, near.method_11016()));
        assertEquals(0f, near.getDrivenSpeed());
    }

    @Test
    void aSeatBecomesTheDriverSeatUntilUnlinked() {
        class_2338 seat = new class_2338(0, 64, 2), other = new class_2338(0, 64, -2);
        game.place(seat, TestGame.SEAT.method_9564());
        game.place(other, TestGame.SEAT.method_9564());
        use(false, controllerPos);
        assertEquals("seat_linked", use(false, seat));
        assertTrue(controller.hasDriverSeat() && controller.isDriverSeat(seat));
        // With a driver seat linked, a manual speed click leaves rpm at 0, and the chat reply
        // still shows 0.
        clickController(1, 0);
        assertEquals(0f, controller.getRpm());
        assertEquals("Speed: 0.00 / 96.00 RPM, steering 0.0°", game.lastMessage(game.player));
        // A sneaking click on a seat that is not linked is refused; on the linked seat it removes
        // the driver seat.
        assertEquals("seat_not_linked", use(true, other));
        assertEquals("seat_unlinked", use(true, seat));
        assertFalse(controller.hasDriverSeat());
    }

    @Test
    void linksAndOffsetsAreSavedAndReachTheClient() {
        WheelBlockEntity wheel = wheel(new class_2338(3, 64, 0)), pair = wheel(new class_2338(3, 64, 2));
        use(false, controllerPos);
        // One air use switches to Drive Only, so the wheel gets speed but keeps steering 0, even
        // after loading.
        game.player.interactItem(class_1268.field_5808);
        use(false, wheel.method_11016());
        clickController(2, 0);
        WheelBlockEntity copy = game.clientCopy(wheel.method_11016());
        assertEquals(96f / WheelStyle.GOODS.radius(), copy.getDrivenSpeed(), 1e-4);
        class_2487 tag = new class_2487();
        wheel.write(tag, false);
        WheelBlockEntity loaded = new WheelBlockEntity(CustomWheels.WHEEL_ENTITY, wheel.method_11016(), wheel.method_11010());
        // The entity is given the world before read, and the tag round trip keeps the driven
        // speed.
        loaded.method_31662(game.world);
        loaded.read(tag, false);
        assertEquals(wheel.getDrivenSpeed(), loaded.getDrivenSpeed());
        assertEquals(0f, loaded.getSteeringValue());

        wheel.linkedWheel = pair.method_11016();
        // Clearing dirty first means the check only sees positions marked by setAxialOffset. Both
        // the wheel and its linked pair are marked, and their client copies report 0.25.
        game.world.dirty.clear();
        wheel.setAxialOffset(new Vector3d(0.25, 0, 0), class_2350.class_2351.field_11048);
        assertTrue(game.world.dirty.containsAll(List.of(wheel.method_11016(), pair.method_11016())));
        assertEquals(0.25f, game.<WheelBlockEntity>clientCopy(wheel.method_11016()).getPointAxialOffset());
        assertEquals(0.25f, game.<WheelBlockEntity>clientCopy(pair.method_11016()).getPointAxialOffset());
    }
}
