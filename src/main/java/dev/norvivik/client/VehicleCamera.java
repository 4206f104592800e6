/*
 * Lets the user move a vehicle camera with keys or the scroll wheel, and places that camera each
 * frame. init loads the saved settings and registers seven key bindings. Their presses, keyPressed
 * and scroll all lead to a new settings value and then to changed, which saves it and shows the
 * new values. position runs only while active holds. It builds an anchor, either from a Valkyrien
 * Skies ship mount smoothed by anchorSmoother or from the entity position. CameraPlacement then
 * offsets the anchor by the settings and raycasts for obstructions, and all of these paths share
 * the static state.
 */
package dev.norvivik.client;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.systems.RenderSystem;
import com.simibubi.create.content.contraptions.actors.seat.SeatEntity;

import dev.norvivik.NorviVik;
import dev.norvivik.control.CameraAnchorSmoother;
import dev.norvivik.control.CameraPlacement;
import dev.norvivik.control.CameraSettings;
import dev.norvivik.control.StableCamera;
import dev.norvivik.mixin.CameraAccess;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_3675;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_4184;
import net.minecraft.class_4587;

import org.joml.Matrix3f;
import org.joml.Quaternionf;
import org.joml.Vector3d;
import org.lwjgl.glfw.GLFW;
import org.valkyrienskies.core.api.ships.ClientShip;
import org.valkyrienskies.mod.common.VSGameUtilsKt;
import org.valkyrienskies.mod.common.entity.ShipMountedToData;
import org.valkyrienskies.mod.common.world.RaycastUtilsKt;

public final class VehicleCamera {
    /**
     * Holds the current offsets and is replaced as a whole by each key step, scroll, reset or
     * load.
     */
    private static CameraSettings settings = CameraSettings.DEFAULT;
    /**
     * The list follows the order of the names array in init, and adjust relies on that index: 0
     * near, 1 far, 2 up, 3 down, 4 left, 5 right and 6 reset.
     */
    private static final List<class_304> keys = new ArrayList<>();
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("compact_chassis_camera.json");
    private static final CameraAnchorSmoother anchorSmoother = new CameraAnchorSmoother();
    /**
     * Together these record which world object and which vehicle UUID the smoother's history
     * belongs to, so position can reset the smoother when either one changes.
     */
    private static Object smoothingWorld;
    private static UUID smoothingMount;

    private VehicleCamera() {
    }

    public static void init() {
        load();
        String[] names = {"near", "far", "up", "down", "left", "right", "reset"};
        int[] defaults = {GLFW.GLFW_KEY_LEFT_BRACKET, GLFW.GLFW_KEY_RIGHT_BRACKET, GLFW.GLFW_KEY_UP,
                GLFW.GLFW_KEY_DOWN, GLFW.GLFW_KEY_LEFT, GLFW.GLFW_KEY_RIGHT, GLFW.GLFW_KEY_HOME};
        // Each binding takes its key from defaults at the same index, so names and defaults must
        // stay the same length and in the same order.
        for (int i = 0; i < names.length; i++) keys.add(KeyBindingHelper.registerKeyBinding(new class_304(
                "key.compact_chassis.camera_" + names[i], class_3675.class_307.field_1668, defaults[i],
                "category.compact_chassis.camera")));
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The while loop repeats for as long as method_1436 returns true, so several presses
            // in one tick each apply a step. When a screen is open or active is false, the presses
            // are still drained but ignored.
            for (int i = 0; i < keys.size(); i++) while (keys.get(i).method_1436())
                if (client.field_1755 == null && active(client)) adjust(client, i);
        });
    }

    /**
     * True only when field_1724 and field_1687 are set, method_31034 of method_31044 is false,
     * method_1560 is null or is field_1724 itself, and field_1724 either rides a SeatEntity or a
     * RemoteControlScreen is open. changed dereferences field_1724 and depends on this check
     * having passed.
     */
    public static boolean active(class_310 client) {
        return client.field_1724 != null && client.field_1687 != null
                && !client.field_1690.method_31044().method_31034()
                && (client.method_1560() == null || client.method_1560() == client.field_1724)
                && (client.field_1724.method_5854() instanceof SeatEntity || client.field_1755 instanceof RemoteControlScreen);
    }

    /**
     * Returns true on the first binding that matches key and scan, so the event can be treated as
     * handled. It returns false when the camera is inactive or no binding matches.
     */
    public static boolean keyPressed(int key, int scan) {
        class_310 client = class_310.method_1551();
        if (!active(client)) return false;
        for (int i = 0; i < keys.size(); i++) if (keys.get(i).method_1417(key, scan)) {
            adjust(client, i);
            return true;
        }
        return false;
    }

    /**
     * Zero and non-finite amounts are refused, so NaN and infinity never reach the settings. A
     * scroll of +1 moves the first component by -0.5, the same step as the near key.
     */
    public static boolean scroll(double amount) {
        class_310 client = class_310.method_1551();
        if (!active(client) || amount == 0 || !Double.isFinite(amount)) return false;
        settings = settings.adjust(-amount * .5, 0, 0);
        changed(client);
        return true;
    }

    private static void adjust(class_310 client, int action) {
        settings = switch (action) {
            case 0 -> settings.adjust(-.5, 0, 0);
            case 1 -> settings.adjust(.5, 0, 0);
            case 2 -> settings.adjust(0, .5, 0);
            case 3 -> settings.adjust(0, -.5, 0);
            case 4 -> settings.adjust(0, 0, -.5);
            case 5 -> settings.adjust(0, 0, .5);
            // Index 6 (reset) and any other index outside 0 to 5 restore the defaults instead of
            // stepping.
            default -> CameraSettings.DEFAULT;
        };
        changed(client);
    }

    /**
     * This is only reached after active succeeded, so field_1724 is non-null here. Every change is
     * written to disk at once.
     */
    private static void changed(class_310 client) {
        save();
        // Locale.ROOT keeps a dot as the decimal separator, so a distance of 10 always shows as
        // 10.0.
        client.field_1724.method_7353(class_2561.method_43469("message.compact_chassis.camera",
                String.format(Locale.ROOT, "%.1f", settings.distance()),
                String.format(Locale.ROOT, "%.1f", settings.height()),
                String.format(Locale.ROOT, "%.1f", settings.side())), true);
    }

    /**
     * When inactive, this clears the smoother and its tracking and returns original untouched, so
     * a later activation starts with no stale history.
     */
    public static class_243 position(class_243 original, class_4587 matrices) {
        class_310 client = class_310.method_1551();
        if (!active(client)) { anchorSmoother.reset(); smoothingWorld = null; smoothingMount = null; return original; }
        class_4184 camera = client.field_1773.method_19418();
        CameraAccess access = (CameraAccess) camera;
        float tick = client.method_1488();
        ShipMountedToData mount = VSGameUtilsKt.getShipMountedToData(client.field_1724, tick);
        Long ignoredShip = null;
        class_243 anchor;
        if (mount != null && mount.getShipMountedTo() instanceof ClientShip ship) {
            // The eye height is interpolated by the partial tick between the accessor's last and
            // current values. It is then added on top of the mount point after that point is moved
            // into world space.
            double eye = class_3532.method_16439(tick, access.norviVik$lastEyeHeight(), access.norviVik$eyeHeight());
            Vector3d world = ship.getRenderTransform().getShipToWorld()
                    .transformPosition(new Vector3d(mount.getMountPosInShip())).add(0, eye, 0);
            // Uses the UUID of the ridden entity when there is one and otherwise field_1724's own,
            // so changing seats resets the smoothing.
            UUID vehicleId = client.field_1724.method_5854() == null ? client.field_1724.method_5667()
                    : client.field_1724.method_5854().method_5667();
            // smoothingWorld is compared by identity, so a new world object resets the smoother
            // even if the vehicle UUID is unchanged.
            if (smoothingWorld != client.field_1687 || !vehicleId.equals(smoothingMount)) anchorSmoother.reset();
            smoothingWorld = client.field_1687;
            smoothingMount = vehicleId;
            // The smoother is fed wall-clock nanoseconds rather than ticks.
            world = anchorSmoother.update(world, System.nanoTime());
            anchor = new class_243(world.x, world.y, world.z);
            // This ship's id is passed to the raycast below as the ship to ignore.
            ignoredShip = ship.getId();
            // The rotation is copied before norviVik$setCameraRotation, so viewCorrection can
            // compare the rotation before and after the ship-relative look is applied.
            Quaternionf oldRotation = new Quaternionf(camera.method_23767());
            StableCamera.Look look = StableCamera.look(ship.getRenderTransform().getShipToWorldRotation(),
                    client.field_1724.method_5705(tick), client.field_1724.method_5695(tick),
                    client.field_1690.method_31044().method_31035());
            access.norviVik$setCameraRotation(look.yaw(), look.pitch());
            matrices.method_22907(StableCamera.viewCorrection(oldRotation, camera.method_23767()));
            // The inverse view rotation is rebuilt from matrices after the correction so that it
            // matches the rotated pose.
            RenderSystem.setInverseViewRotationMatrix(new Matrix3f(matrices.method_23760().method_23762()).invert());
        } else {
            anchorSmoother.reset();
            smoothingWorld = null;
            smoothingMount = null;
            // Off a ship there is no smoothing: the history is cleared and the anchor comes from
            // method_5836 at the partial tick.
            anchor = client.field_1724.method_5836(tick);
        }
        // The lambda needs an effectively final local, and ignoredShip is assigned after it is
        // declared, so it is copied here.
        Long ownShip = ignoredShip;
        // The obstruction check returns the distance to the first hit, or infinity when the path is clear
        var placed = CameraPlacement.place(new Vector3d(anchor.field_1352, anchor.field_1351, anchor.field_1350), camera.method_23767(),
                settings, (from, to) -> {
                    class_243 start = new class_243(from.x(), from.y(), from.z());
                    class_3965 hit = RaycastUtilsKt.clipIncludeShips(client.field_1687, new class_3959(
                            start, new class_243(to.x(), to.y(), to.z()), class_3959.class_3960.field_23142,
                            class_3959.class_242.field_1348, client.field_1724), true, ownShip);
                    return hit.method_17783() == class_239.class_240.field_1333 ? Double.POSITIVE_INFINITY
                            : hit.method_17784().method_1022(start);
                });
        class_243 position = new class_243(placed.x, placed.y, placed.z);
        // The placed position is pushed into the camera through the accessor as well as returned.
        access.norviVik$setCameraPos(position);
        return position;
    }

    private static void load() {
        // When there is no file yet, the default settings are written out so that a file exists to
        // edit.
        if (!Files.exists(FILE)) { save(); return; }
        try (var reader = Files.newBufferedReader(FILE)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            // Missing keys fall back to 10, 2 and 0. These literals are kept apart from
            // CameraSettings.DEFAULT.
            settings = new CameraSettings(json.has("distance") ? json.get("distance").getAsDouble() : 10,
                    json.has("height") ? json.get("height").getAsDouble() : 2,
                    json.has("side") ? json.get("side").getAsDouble() : 0);
        } catch (Exception error) {
            // An unreadable file, or JSON that is not an object, only logs this warning and leaves
            // the previous settings in effect.
            NorviVik.LOGGER.warn("Could not read camera settings: {}", error.toString());
        }
    }

    private static void save() {
        try {
            Files.createDirectories(FILE.getParent());
            // load reads back only the distance, height and side keys, so Gson's output for
            // CameraSettings must use those names for the values to survive a restart.
            Files.writeString(FILE, new GsonBuilder().setPrettyPrinting().create().toJson(settings) + "\n");
        } catch (Exception error) {
            NorviVik.LOGGER.warn("Could not save camera settings: {}", error.toString());
        }
    }
}
