package dev.norvivik;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonParser;
import com.simibubi.create.content.contraptions.actors.seat.SeatEntity;
import dev.norvivik.client.RemoteControlScreen;
import dev.norvivik.client.VehicleCamera;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_437;
import net.minecraft.class_5498;
import org.joml.Quaterniond;
import org.joml.Vector3d;
import org.joml.primitives.AABBi;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.valkyrienskies.core.impl.game.ships.ShipImpl;
import org.valkyrienskies.core.impl.game.ships.ShipTransformImpl;
import org.valkyrienskies.core.impl.game.ships.ShipWorld;

/** The chase camera behind a seated player's vehicle, its keys, zoom and saved settings. */
class CameraTest {
    private final TestGame game = new TestGame();
    private final Path file = FabricLoader.getInstance().getConfigDir().resolve("compact_chassis_camera.json");
    /**
     * The seat at 2001, 65, 2001 lies inside this ship's box, so it moves with the ship's
     * transform. With no rotation, anchor() is 0.5, 72.12, 0.5: the point 0.5 above the second
     * given position, mapped to the first, plus 1.62.
     */
    private final ShipImpl ship = ShipWorld.of(game.world).createShip(game.world, new AABBi(2000, 60, 2000, 2015, 75, 2015),
            new Vector3d(0.5, 70, 0.5), new Vector3d(2001.5, 64.5, 2001.5));
    private final SeatEntity seat = new SeatEntity(game.clientWorld, new class_2338(2001, 65, 2001));

    @BeforeEach
    void seat() {
        game.place(new class_2338(2001, 64, 2001), class_2246.field_10340.method_9564());
        game.place(seat.method_24515(), TestGame.SEAT.method_9564());
        game.clientPlayer.method_5804(seat);
        game.client.field_1690.method_31043(class_5498.field_26665);
        press(268);
    }

    @AfterEach
    void firstPerson() {
        press(268);
        game.client.field_1690.method_31043(class_5498.field_26664);
    }

    private void press(int key) {
        game.client.key(key, true);
        game.client.key(key, false);
        game.client.tick();
    }

    private Vector3d frame() {
        int bobbed = game.client.field_1773.bobbedFrames;
        game.client.frame();
        // bobbedFrames must grow exactly when the chase camera is inactive, so view bobbing is
        // skipped on every frame it renders.
        assertEquals(!VehicleCamera.active(game.client), game.client.field_1773.bobbedFrames > bobbed);
        class_243 p = game.client.field_1769.frustumPosition;
        return new Vector3d(p.field_1352, p.field_1351, p.field_1350);
    }

    private Vector3d anchor() {
        return ship.getTransform().getShipToWorld().transformPosition(new Vector3d(2001.5, 65, 2001.5)).add(0, 1.62, 0);
    }

    @Test
    void seatedInThirdPersonTheCameraSitsBehindTheVehicle() {
        // Turning the ship 0.5 rad about Y makes the expected point depend on the ship's rotation
        // and not only on its position.
        ship.transform = new ShipTransformImpl(new Vector3d(0.5, 70, 0.5), new Vector3d(2001.5, 64.5, 2001.5), new Quaterniond().rotateY(0.5), new Vector3d(1, 1, 1));
        Vector3d forward = ship.getTransform().getShipToWorldRotation().transform(new Vector3d(0, 0, 1));
        // The expected point is 2 above the anchor and 10 back along the ship's turned +Z, the
        // default height and distance.
        Vector3d expected = anchor().add(0, 2, 0).sub(forward.mul(10));
        Vector3d position = frame();
        assertEquals(0, expected.distance(position), 1e-3, position + " vs " + expected);

        // Under field_26664 the frame sits at the eye point 0, 1.62, 0, with no chase offset.
        game.client.field_1690.method_31043(class_5498.field_26664);
        assertEquals(0, frame().distance(new Vector3d(0, 1.62, 0)), 1e-3);
        // Once the player leaves the seat, field_26665 gives the plain offset of 4 behind the eyes
        // instead of the vehicle distance of 10.
        game.clientPlayer.method_5848();
        game.client.field_1690.method_31043(class_5498.field_26665);
        assertEquals(0, frame().distance(new Vector3d(0, 1.62, -4)), 1e-3);
    }

    @Test
    void aWallBehindPullsTheCameraIn() {
        Vector3d anchor = anchor();
        // Places field_10340 at every position the call yields for the corners -3, 68, -4 and 3,
        // 76, -4. This forms a wall whose face toward the anchor is at z = -3.
        for (class_2338 pos : class_2338.method_10094(-3, 68, -4, 3, 76, -4)) game.place(pos, class_2246.field_10340.method_9564());
        double length = Math.sqrt(104);
        double wall = anchor.z - (-3);
        // The camera ray runs from the anchor to 2 up and 10 back, so its length is sqrt(104). The
        // wall is 3.5 behind along z. The camera stops 0.15 short of the wall in z, scaled to the
        // ray, and then 0.15 more along it: 3.35 × 10.198 / 10 − 0.15 ≈ 3.266.
        assertEquals((wall - 0.15) * length / 10 - 0.15, frame().distance(anchor), 1e-3);
    }

    @Test
    void keysAndZoomMoveTheCameraAndAreSaved() throws Exception {
        // Each of these three presses raises one of distance, height and side by 0.5. The new
        // values are reported in chat and written to the camera file.
        press(93);
        press(265);
        press(262);
        assertEquals("Camera: distance 10.5, height 2.5, side 0.5", game.clientPlayer.lastMessage());
        // Both sides are compared as parsed JSON, so key order and number spelling in the file do
        // not matter.
        assertEquals(JsonParser.parseString("{distance: 10.5, height: 2.5, side: 0.5}"), JsonParser.parseString(Files.readString(file)));
        press(268);
        assertEquals("Camera: distance 10.0, height 2.0, side 0.0", game.clientPlayer.lastMessage());
        // Scrolls that must not change the camera: one without key 341 held, and one with it held
        // while another screen is open. The message count stays the same across both.
        int messages = game.clientPlayer.messages.size();
        long window = game.client.method_22683().method_4490();
        game.client.field_1729.onMouseScroll(window, 0, 1);
        game.client.key(341, true);
        game.client.method_1507(new class_437(class_2561.method_43470("other")) {});
        game.client.field_1729.onMouseScroll(window, 0, 1);
        game.client.method_1507(null);
        assertEquals(messages, game.clientPlayer.messages.size());
        // With key 341 held and no screen open, one scroll step of 1 lowers the distance by 0.5,
        // from 10 to 9.5.
        game.client.field_1729.onMouseScroll(window, 0, 1);
        game.client.key(341, false);
        assertEquals("Camera: distance 9.5, height 2.0, side 0.0", game.clientPlayer.lastMessage());
    }

    @Test
    void settingsAreReadFromTheCameraFile() throws Exception {
        // load is private and is invoked with a null receiver, so it is static and reads the file
        // into the shared settings.
        Method load = VehicleCamera.class.getDeclaredMethod("load");
        load.setAccessible(true);
        Files.writeString(file, "{\"distance\": 20}");
        load.invoke(null);
        // Only distance is in the file, so height and side keep 2 and 0. One press of 91 lowers
        // distance from 20 to 19.5.
        press(91);
        assertEquals("Camera: distance 19.5, height 2.0, side 0.0", game.clientPlayer.lastMessage());
        // A truncated file leaves the loaded 19.5 in place rather than resetting it, so the next
        // press gives 19.0.
        Files.writeString(file, "{distance: ");
        load.invoke(null);
        press(91);
        assertEquals("Camera: distance 19.0, height 2.0, side 0.0", game.clientPlayer.lastMessage());
    }

    @Test
    void theRemoteScreenOnFootUsesTheCameraAndItsKeys() {
        game.clientPlayer.method_5848();
        // Off the seat, with the remote screen open, the camera keys still apply. The anchor
        // becomes the player's eyes at 0, 1.62, 0, looking along +Z.
        game.client.method_1507(new RemoteControlScreen(UUID.randomUUID(), class_2561.method_43470("car")));
        press(93);
        assertEquals("Camera: distance 10.5, height 2.0, side 0.0", game.clientPlayer.lastMessage());
        assertEquals(0, frame().distance(new Vector3d(0, 1.62 + 2, -10.5)), 1e-3);
        game.client.method_1507(null);
    }
}
