/*
 * Tests the remote control item end to end. Binding happens by clicking controllers with the
 * remote in hand, and a right-click opens the remote screen. Client key events plus server ticks
 * then steer every bound controller, and other tests cover the conditions that refuse or end a
 * session. Controllers are placed in a row at y 0, z 3, two blocks apart, and kept in a list so
 * assertions can read their RPM and steering. The server is stopped after each test.
 */
package dev.norvivik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.simibubi.create.content.contraptions.actors.seat.SeatEntity;
import dev.norvivik.block.ChassisControllerBlockEntity;
import dev.norvivik.client.RemoteControlScreen;
import dev.norvivik.item.RemoteControlItem;
import dev.norvivik.remote.RemoteDriving;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_1268;
import net.minecraft.class_156;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Binding controllers to the remote and driving them from the remote screen. */
class RemoteTest {
    private final TestGame game = new TestGame();
    /**
     * Held in the main hand from the start, so clicks on controllers bind them to this stack.
     */
    private final class_1799 remote = game.hold(game.player, new class_1799(NorviVik.REMOTE_CONTROL));
    private final List<ChassisControllerBlockEntity> controllers = new ArrayList<>();

    @AfterEach
    void stop() { game.server.stop(); }

    /**
     * Reuses a controller already at that spot, so a second player binds the same block entity;
     * each call appends to the list even for a reused one.
     */
    private ChassisControllerBlockEntity bind(class_3222 who, int x) {
        class_2338 pos = new class_2338(x, 0, 3);
        ChassisControllerBlockEntity controller = game.world.method_8321(pos) instanceof ChassisControllerBlockEntity c ? c : game.place(pos, NorviVik.CHASSIS_CONTROLLER.method_9564());
        game.click(who, pos);
        controllers.add(controller);
        return controller;
    }

    /**
     * Right-clicks with the held item and returns the last message key, which carries the refusal
     * reason.
     */
    private String use(class_3222 who) {
        who.interactItem(class_1268.field_5808);
        return TestGame.lastKey(who);
    }

    /**
     * Binds controllers at x 0, 2, 4 and so on, then uses the remote; fails unless the client now
     * shows the remote screen.
     */
    private RemoteControlScreen drive(int controllerCount) {
        for (int i = 0; i < controllerCount; i++) bind(game.player, i * 2);
        game.player.interactItem(class_1268.field_5808);
        return assertInstanceOf(RemoteControlScreen.class, game.client.field_1755);
    }

    /**
     * The client tick comes first so this frame's input is sent, then one server tick applies it.
     */
    private void tick() {
        game.client.tick();
        game.ticks(1);
    }

    @Test
    void bindingsGrowToSixteenAndCanBeRemovedOrCleared() {
        List<String> messages = new ArrayList<>();
        // The 17th bind goes past the limit of 16, so messages.get(16) is the full message.
        for (int i = 0; i < 17; i++) {
            bind(game.player, i * 2);
            messages.add(game.lastMessage(game.player));
        }
        assertEquals(List.of("Controller bound (1 total)", "Controller bound (2 total)", "Controller bound (3 total)"), messages.subList(0, 3));
        assertEquals("Remote is full (max 16 controllers)", messages.get(16));
        // A sneak-click on a bound controller unbinds it: 16 minus one leaves 15.
        game.sneakClick(game.player, controllers.get(0).method_11016());
        assertEquals("Controller removed (15 left)", game.lastMessage(game.player));
        List<class_2561> tooltip = new ArrayList<>();
        NorviVik.REMOTE_CONTROL.method_7851(remote, game.world, tooltip, class_1836.field_41070);
        assertEquals("Bound to 15 controller(s)", tooltip.get(0).getString());
        // Sneak-use with the remote clears every binding.
        game.player.method_5660(true);
        assertEquals("remote_unbound", use(game.player));
        assertTrue(RemoteControlItem.targets(remote).isEmpty());
    }

    @Test
    void theScreenDrivesEveryBoundControllerUntilEscape() {
        drive(2);
        // Key 87 held gives forward drive; one tick brings both controllers to the first step,
        // 2.5.
        game.client.key(87, true);
        tick();
        assertEquals(List.of(2.5f, 2.5f), controllers.stream().map(ChassisControllerBlockEntity::getRpm).toList());
        for (int i = 0; i < 4; i++) tick();
        // Adding key 65 gives steering 0.5 after one tick.
        game.client.key(65, true);
        tick();
        assertEquals(0.5f, controllers.get(1).getSteering());
        game.client.key(32, true);
        tick();
        // Six forward ticks at 2.5 each reach 15; the key 32 tick takes one brake step of 9.6 off
        // that.
        assertEquals(15f - 9.6f, controllers.get(0).getRpm(), 1e-4);
        // Key 256 closes the screen, frees the mouse and releases every controller.
        game.client.key(256, true);
        assertNull(game.client.field_1755);
        assertFalse(game.client.field_1729.method_1613());
        for (ChassisControllerBlockEntity controller : controllers) {
            assertEquals(0f, controller.getRpm());
            assertFalse(controller.hasDrivingControl());
        }
        assertSame(null, RemoteDriving.frame(controllers.get(0)));
    }

    @Test
    void refusesTargetsThatCannotBeDriven() {
        assertEquals("remote_unavailable", use(game.player));
        // A controller at x 129 binds but is still refused, so binding alone does not make a
        // target drivable.
        bind(game.player, 129);
        assertEquals("remote_unavailable", use(game.player));
        game.player.method_5660(true);
        // Clears that binding before the next case.
        use(game.player);
        game.player.method_5660(false);
        ChassisControllerBlockEntity controller = bind(game.player, 0);
        // With this ability flag false the remote is refused; it is restored right after.
        game.player.method_31549().field_7476 = false;
        assertEquals("remote_unavailable", use(game.player));
        game.player.method_31549().field_7476 = true;
        SeatEntity seat = new SeatEntity(game.world, new class_2338(0, 0, -3));
        game.world.spawnEntity(seat);
        game.player.method_5804(seat);
        assertEquals("remote_unavailable", use(game.player));
        game.player.method_5848();
        // Another player sitting in the controller's driver seat also blocks the remote.
        controller.bindDriverSeat(new class_2338(0, 0, 5));
        game.place(new class_2338(0, 0, 5), TestGame.SEAT.method_9564());
        class_3222 driver = game.join();
        driver.interactBlock(class_1268.field_5808, TestGame.hit(new class_2338(0, 0, 5)));
        assertEquals("remote_unavailable", use(game.player));
        driver.method_5848();

        // This use opens a session for the first player, so a second player's remote bound to the
        // same controller gets remote_busy.
        use(game.player);
        class_3222 other = game.join();
        game.hold(other, new class_1799(NorviVik.REMOTE_CONTROL));
        bind(other, 0);
        assertEquals("remote_busy", use(other));
    }

    @Test
    void theSessionEndsAndTheScreenClosesWhenItCanNoLongerDrive() {
        drive(1);
        // Holding a different remote stack ends the session on the next tick and closes the
        // screen.
        game.hold(game.player, new class_1799(NorviVik.REMOTE_CONTROL));
        tick();
        assertNull(game.client.field_1755);

        game.hold(game.player, remote);
        game.player.interactItem(class_1268.field_5808);
        // Binding another controller while driving closes the screen too.
        bind(game.player, 2);
        assertNull(game.client.field_1755);

        game.player.interactItem(class_1268.field_5808);
        // With no client ticks sending input, 11 server ticks are enough for the session to end
        // and the controller to lose driving control.
        game.ticks(11);
        assertNull(game.client.field_1755);
        assertFalse(controllers.get(0).hasDrivingControl());

        // drive(0) binds nothing new and opens on the controllers already bound.
        RemoteControlScreen screen = drive(0);
        UUID session = screen.session();
        // A stop packet with a random session id does not match the open screen, so the screen
        // stays.
        class_2540 late = PacketByteBufs.create().method_10797(UUID.randomUUID());
        ClientPlayNetworking.receive(game.client, RemoteDriving.STOP, late);
        assertSame(screen, game.client.field_1755);
        // Disconnecting closes the screen and drops the frame, while the screen keeps its own
        // session id.
        game.client.disconnect();
        assertNull(game.client.field_1755);
        assertNull(RemoteDriving.frame(controllers.get(0)));
        assertEquals(session, screen.session());
    }

    @Test
    void theHintShowsForTheFirstFourSeconds() {
        RemoteControlScreen screen = drive(1);
        class_332 context = new class_332();
        screen.method_25394(context, 0, 0, 1f);
        assertTrue(context.drawn.containsAll(List.of("Driving: 1 controller(s)", "Movement keys drive, Jump brakes", "Esc or Shift to exit")), context.drawn.toString());
        // After the clock advances 4000 ms, the hint draws nothing.
        class_156.skip(4_000);
        context = new class_332();
        screen.method_25394(context, 0, 0, 1f);
        assertTrue(context.drawn.isEmpty());
    }
}
