/*
 * Runs Trackwork's wheel forces on a ship carrying wheels. It checks what counts as ground, which
 * tire widths the wheel controller publishes, and the grip a wheel gets when linked to a driving
 * controller. Each test places wheels on the vehicle ship and stone around it, then runs one
 * server tick so the wheels publish. It then builds a new physics world and steps it once, reading
 * results at the first wheel's position. Published grip and width maps are read by reflection from
 * the vehicle's wheel controller.
 */
package dev.norvivik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.norvivik.compat.ControlledWheel;
import dev.norvivik.compat.CustomWheels;
import dev.norvivik.control.WheelGripRegistry;
import dev.norvivik.control.WheelStyle;
import edn.stratodonut.trackwork.TrackBlocks;
import edn.stratodonut.trackwork.tracks.blocks.WheelBlockEntity;
import edn.stratodonut.trackwork.tracks.forces.SimpleWheelController;
import java.util.Map;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import org.joml.Quaterniond;
import org.joml.Vector3d;
import org.joml.Vector3dc;
import org.joml.primitives.AABBi;
import org.junit.jupiter.api.Test;
import org.valkyrienskies.core.impl.game.ships.PhysWorld;
import org.valkyrienskies.core.impl.game.ships.ShipImpl;
import org.valkyrienskies.core.impl.game.ships.ShipWorld;

/** Tire contact, width and grip in Trackwork's wheel forces on a ship. */
class TireGripTest {
    private static final class_2248 GOODS = CustomWheels.block(WheelStyle.GOODS);
    private final TestGame game = new TestGame();
    private final ShipWorld ships = ShipWorld.of(game.world);
    private final Vector3d hub = new Vector3d(.5, 65.8, .5); // of a wheel at pos: 0.8 above ground at y 65
    /**
     * The vehicle's pivot at (1000.5, 64.5, 1000.5) is put at the hub point, so a wheel at pos
     * hangs above world stone at y 64.
     */
    private final ShipImpl vehicle = ship(1000, 64.5, hub);
    private final class_2338 pos = new class_2338(1000, 64, 1000), controller = pos.method_10069(0, 0, 3);
    private PhysWorld physics;

    {   // An iron controller at full speed, 96 RPM.
        game.place(controller, NorviVik.CHASSIS_CONTROLLER.method_9564());
        game.click(game.player, controller);
        game.click(game.player, controller);
    }

    /** Its point (from + .5, pivotY, from + .5) is at `at`. */
    private ShipImpl ship(int from, double pivotY, Vector3d at) {
        return ships.createShip(game.world, new AABBi(from - 8, 48, from - 8, from + 8, 80, from + 8), at,
                new Vector3d(from + .5, pivotY, from + .5));
    }

    private void stone(int x0, int y0, int z0, int x1, int y1, int z1) {
        class_2338.method_10094(x0, y0, z0, x1, y1, z1).forEach(at -> game.place(at, class_2246.field_10340.method_9564()));
    }

    /** Facing north: the axle is along z. */
    private WheelBlockEntity wheel(class_2338 at, class_2248 block) {
        WheelBlockEntity wheel = game.place(at, block.method_9564());
        wheel.assembled = true;
        return wheel;
    }

    /** A tick (wheels publish), a physics step. */
    private Vector3dc force() {
        // The tick must come first so the wheels publish before the new physics world reads them.
        game.ticks(1);
        physics = new PhysWorld(game.world);
        physics.step(0.05);
        return physics.forces.get(pos);
    }

    /** As the linking tool links a wheel, with drive on or off. */
    private void link(WheelBlockEntity wheel, boolean drive) {
        ((ControlledWheel) wheel).norviVik$bind(controller);
        ((ControlledWheel) wheel).norviVik$configure(drive, true);
    }

    /** The grip, or width (null: none), the vehicle's wheel controller holds. */
    private Object published(String name, class_2338 at) throws ReflectiveOperationException {
        // Field name is norviVik$ plus name, such as norviVik$grip.
        var field = SimpleWheelController.class.getDeclaredField("norviVik$" + name);
        field.setAccessible(true);
        Object value = field.get(SimpleWheelController.getOrCreate(vehicle));
        // Grip comes from a WheelGripRegistry and widths from a plain map; both are keyed by the
        // packed position, so an absent width reads as null.
        return value instanceof WheelGripRegistry grip ? grip.get(at.method_10063()) : ((Map<?, ?>) value).get(at.method_10063());
    }

    @Test
    void groundNotOwnShipIsTouched() {
        WheelBlockEntity wheel = wheel(pos, GOODS);
        stone(-1, 64, -1, 1, 64, 1);
        // This stone is inside the ship's own block area and must not count as ground.
        stone(1000, 63, 1000, 1000, 63, 1000);
        force();
        // Distance to contact = travel + radius - compression; 0.8 is the hub's height over the
        // stone's top at 65.
        assertEquals(0.8, (double) wheel.getSuspensionTravel() + wheel.getWheelRadius() - physics.extras.get(pos).lastCompression, 1e-9);
    }

    @Test
    void aWallIsNotGround() {
        wheel(pos, GOODS);
        stone(1, 64, -1, 1, 67, 1);
        // Rolled a quarter turn about z, the wheel meets the stone column from the side and gets
        // no force.
        vehicle.teleport(hub, new Quaterniond().rotateZ(Math.PI / 2));
        assertEquals(new Vector3d(), force());
    }

    @Test
    void aSlopeOver50DegreesIsNotGround() {
        wheel(pos, GOODS);
        Vector3d under = new Vector3d(.5, 65, .5);
        // A second ship carries a stone slab; its pivot at (2000.5, 65, 2000.5) is placed right
        // under the hub.
        ShipImpl slope = ship(2000, 65, under);
        stone(1997, 64, 1999, 2003, 64, 2001);
        for (int degrees : new int[] {45, 55}) {
            slope.teleport(under, new Quaterniond().rotateZ(Math.toRadians(degrees)));
            // Tilted 45 degrees the slab still pushes up; at 55 it gives no upward force.
            assertEquals(degrees < 50, force().y() > 0);
        }
    }

    @Test
    void widthsAreTheStylesOrHalfABlock() throws Exception {
        // The oleo hub is 0.4 from the ground's edge: rays 0.5 to the side reach it.
        vehicle.teleport(new Vector3d(.5, 65.8, .6), new Quaterniond());
        stone(-1, 64, 1, 1, 64, 1);
        wheel(pos, TrackBlocks.OLEO_WHEEL);
        class_2338 goods = pos.method_10069(0, 0, 5), truck = goods.method_10069(2, 0, 0), plain = goods.method_10069(4, 0, 0);
        wheel(goods, GOODS);
        wheel(truck, CustomWheels.block(WheelStyle.TRUCK_BACK));
        wheel(plain, TrackBlocks.SIMPLE_WHEEL);
        assertTrue(force().y() > 0);
        // Goods and truck-back report their style widths, 0.25 and 0.5.
        assertEquals(0.25, published("widths", goods));
        assertEquals(0.5, published("widths", truck));
        assertNull(published("widths", plain)); // the clip's default: 0.5
    }

    @Test
    void linkedDrivenWheelGripsThreeTimes() {
        WheelBlockEntity wheel = wheel(pos, GOODS);
        stone(-1, 64, -1, 1, 64, 1);
        // Same wheel speed in both runs, so only linking changes the force.
        wheel.drivenSpeed = 96f / wheel.getWheelRadius(); // Trackwork's own drive, same speed
        Vector3dc unlinked = force();
        link(wheel, true);
        Vector3dc linked = force();
        // Rolling: the axle (z) × the ground's normal (y) = -x.
        assertTrue(unlinked.x() != 0 && linked.equals(unlinked.mul(3, 1, 1, new Vector3d()), 1e-9));
    }

    @Test
    void driveOffOrControllerGoneGripsOnce() throws Exception {
        class_2338 driven = pos.method_10069(2, 0, 0);
        // One linked wheel with drive off and one with drive on.
        link(wheel(pos, GOODS), false);
        link(wheel(driven, GOODS), true);
        force();
        assertEquals(1.0, published("grip", pos));
        assertEquals(3.0, published("grip", driven));
        // Replacing the controller with air drops the driven wheel's grip back to 1.
        game.place(controller, class_2246.field_10124.method_9564());
        force();
        assertEquals(1.0, published("grip", driven));
    }

    @Test
    void removalResetsGripAndWidth() throws Exception {
        link(wheel(pos, GOODS), true);
        force();
        assertEquals(3.0, published("grip", pos));
        // Removing the wheel resets its grip to 1 and clears its width without another tick.
        game.place(pos, class_2246.field_10124.method_9564());
        assertEquals(1.0, published("grip", pos));
        assertNull(published("widths", pos));
    }
}
