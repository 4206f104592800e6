/*
 * Checks the recover key on a ship built from a stone floor, a chassis controller and a linked
 * seat the player sits in. The constructor tips the ship onto its side by replacing its transform.
 * One test checks that recovery rights the ship, raises its lowest point, holds the controller at
 * zero for a span of ticks, then applies a cooldown. The other test walks through the refusal
 * reasons. Results are read as the translation key of the player's last message.
 */
package dev.norvivik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.norvivik.block.ChassisControllerBlockEntity;
import dev.norvivik.compat.VehicleRecovery;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2851;
import org.joml.Quaterniond;
import org.joml.Vector3d;
import org.joml.primitives.AABBi;
import org.junit.jupiter.api.Test;
import org.valkyrienskies.core.impl.game.ships.ShipImpl;
import org.valkyrienskies.core.impl.game.ships.ShipWorld;

/** The recover key rights a tipped ship that the player sits on. */
class RecoveryTest {
    private final TestGame game = new TestGame();
    /**
     * Controller and seat sit on the 3x3 stone floor at y 64, inside the ship's block box.
     */
    private final class_2338 controllerPos = new class_2338(1001, 65, 1000), seat = new class_2338(1001, 65, 1002);
    private final ShipImpl ship = ShipWorld.of(game.world).createShip(game.world, new AABBi(1000, 60, 1000, 1015, 75, 1015),
            new Vector3d(0.5, 70, 0.5), new Vector3d(1001.5, 64.5, 1001.5));
    private final ChassisControllerBlockEntity controller;

    RecoveryTest() {
        for (class_2338 pos : class_2338.method_10094(1000, 64, 1000, 1002, 64, 1002)) game.place(pos, class_2246.field_10340.method_9564());
        controller = game.place(controllerPos, NorviVik.CHASSIS_CONTROLLER.method_9564());
        game.place(seat, TestGame.SEAT.method_9564());
        game.hold(game.player, new class_1799(NorviVik.LINKING_TOOL));
        // Link order with the tool is controller first, then seat.
        game.click(game.player, controllerPos);
        game.click(game.player, seat);
        // An empty hand makes the next seat click sit the player instead of linking it.
        game.hold(game.player, class_1799.field_8037);
        game.player.interactBlock(class_1268.field_5808, TestGame.hit(seat));
        // A yaw of 0.5 rad followed by a quarter turn about z lays the ship on its side; the
        // heading test below expects that yaw to survive recovery.
        ship.transform = new org.valkyrienskies.core.impl.game.ships.ShipTransformImpl(new Vector3d(0.5, 70, 0.5), new Vector3d(1001.5, 64.5, 1001.5),
                new Quaterniond().rotateY(0.5).rotateZ(Math.PI / 2), new Vector3d(1, 1, 1));
    }

    /**
     * Press, release, then one client tick sends the request; the answer is whatever message the
     * server sent last.
     */
    private String pressRecover() {
        game.client.key(85, true);
        game.client.key(85, false);
        game.client.tick();
        return TestGame.lastKey(game.player);
    }

    /**
     * One forward input packet and one server tick; returns the controller's RPM after that tick.
     */
    private float drive() {
        game.player.field_13987.onPlayerInput(new class_2851(0, 1, false, false));
        game.ticks(1);
        return controller.getRpm();
    }

    @Test
    void theRecoverKeyTurnsTheShipUprightAndPausesItsControllers() {
        double bottom = ship.getWorldAABB().minY();
        assertEquals("recovery_done", pressRecover());
        Vector3d up = ship.getTransform().getShipToWorldRotation().transform(new Vector3d(0, 1, 0));
        assertEquals(1.0, up.y, 1e-9);
        Vector3d forward = ship.getTransform().getShipToWorldRotation().transform(new Vector3d(0, 0, 1));
        // Recovery keeps the heading: turning (0, 0, 1) by yaw 0.5 alone gives x = sin 0.5, about
        // 0.479.
        assertEquals(Math.sin(0.5), forward.x, 1e-6);
        assertTrue(ship.getWorldAABB().minY() > bottom, ship.getWorldAABB().toString());
        // For 39 ticks after recovery the controller stays at zero despite forward input; the 40th
        // call shows the first step, 2.5.
        for (int i = 0; i < 39; i++) assertEquals(0f, drive(), "tick " + i);
        assertEquals(2.5f, drive());

        assertEquals("recovery_cooldown", pressRecover());
        // After 100 ticks the cooldown has passed, but the ship is already upright, so the request
        // is refused for that reason instead.
        game.ticks(100);
        assertEquals("recovery_upright", pressRecover());
    }

    @Test
    void refusesShipsItCannotRecover() {
        // A static ship is answered with the same key as not sitting.
        ship.isStatic = true;
        assertEquals("recovery_seat", pressRecover());
        ship.isStatic = false;
        game.ticks(20);
        // A speed of 1.1 along x is enough to be refused as moving.
        ship.velocity.set(1.1, 0, 0);
        assertEquals("recovery_moving", pressRecover());
        ship.velocity.set(0, 0, 0);
        game.ticks(20);
        // Stone around and above where the ship sits (x and z from -3 to 3, y 71 to 84) leaves no
        // room, so the answer is recovery_space.
        for (class_2338 pos : class_2338.method_10094(-3, 71, -3, 3, 84, 3)) game.place(pos, class_2246.field_10340.method_9564());
        assertEquals("recovery_space", pressRecover());
        game.ticks(20);
        game.player.method_5848();
        assertEquals("recovery_seat", pressRecover());
        // After dismounting, a raw request packet gets no reply at all, so the message count must
        // not change.
        int messages = game.player.messages.size();
        game.ticks(20);
        ClientPlayNetworking.send(VehicleRecovery.REQUEST, PacketByteBufs.create().writeBoolean(true));
        assertEquals(messages, game.player.messages.size());
    }
}
