/*
 * Points the fabric.configDir property at a JUnit temporary folder, writes the given
 * compact_chassis.json there and runs DrivingConfig.load(), then checks the file left on disk and
 * the values DrivingConfig hands out. A file without the version keys is rewritten with the
 * current values and the versions added. Values that match those in the first upgrade case are
 * replaced, while a differing acceleration of 30 is kept. Files that are out of range or cannot be
 * parsed give the defaults and log a warning to standard error. The teardown reloads from an empty
 * object before restoring the property, so later tests start from defaults.
 */
package dev.norvivik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import dev.norvivik.block.ChassisControllerBlock;
import dev.norvivik.block.ChassisControllerBlockEntity;
import dev.norvivik.control.DrivingConfig;
import dev.norvivik.control.ThrottleProfile;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraft.class_2338;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The driving config, compact_chassis.json in the config folder: written, upgraded and read as the start reads it. */
class ConfigTest {
    @TempDir Path folder;
    /**
     * Captured when the instance is built, before load() changes the property, so restore() can
     * put the original value back.
     */
    private final String configDir = System.getProperty("fabric.configDir");

    private Path load(String json) throws Exception {
        System.setProperty("fabric.configDir", folder.toString());
        Path file = folder.resolve("compact_chassis.json");
        // A null argument skips the write, which exercises the path where the file is missing.
        if (json != null) Files.writeString(file, json);
        DrivingConfig.load();
        return file;
    }

    private static JsonObject read(Path file) throws Exception { return JsonParser.parseString(Files.readString(file)).getAsJsonObject(); }

    @AfterEach
    void restore() throws Exception {
        load("{}");
        System.setProperty("fabric.configDir", configDir);
    }

    @Test
    void aMissingFileIsWrittenWithTheDefaults() throws Exception {
        JsonObject written = read(load(null));
        // Compared as parsed JSON, so the order in which load() writes the keys does not matter.
        assertEquals(JsonParser.parseString("{speedTableVersion: 2, responseVersion: 2, maxRpm: 96.0, acceleration: 20.0, coastDeceleration: 8.0,"
                + " brakeDeceleration: 192.0, wheelGripMultiplier: 3.0, gripVersion: 1}"), written);
        assertEquals(ThrottleProfile.DEFAULT, DrivingConfig.profile());
        assertEquals(3.0, DrivingConfig.wheelGripMultiplier());
    }

    @Test
    void anOldFileIsUpgradedAndItsCustomValuesKept() throws Exception {
        JsonObject upgraded = read(load("{maxRpm: 32, acceleration: 16, brakeDeceleration: 48, wheelGripMultiplier: 1.5}"));
        assertEquals(JsonParser.parseString("{maxRpm: 96.0, acceleration: 20.0, brakeDeceleration: 192.0, wheelGripMultiplier: 3.0,"
                + " speedTableVersion: 2, responseVersion: 2, gripVersion: 1}"), upgraded);
        assertEquals(ThrottleProfile.DEFAULT, DrivingConfig.profile());
        // Same old values except acceleration 30. Only acceleration survives the upgrade, while
        // maxRpm becomes 96 and brakeDeceleration 192.
        load("{maxRpm: 32, acceleration: 30, brakeDeceleration: 48, wheelGripMultiplier: 1.5}");
        assertEquals(new ThrottleProfile(96, 30, 8, 192), DrivingConfig.profile());
    }

    @Test
    void maxRpmScalesEveryTierUpTo256() throws Exception {
        // With the version keys present, maxRpm 128 is kept. The base tier then tops out at 128
        // and the diamond tier at 256.
        load("{speedTableVersion: 2, responseVersion: 2, gripVersion: 1, maxRpm: 128, wheelGripMultiplier: 3.0}");
        TestGame game = new TestGame();
        assertEquals(128f, fullSpeed(game, NorviVik.CHASSIS_CONTROLLER));
        assertEquals(256f, fullSpeed(game, NorviVik.DIAMOND_CHASSIS_CONTROLLER));
    }

    private static float fullSpeed(TestGame game, ChassisControllerBlock block) {
        // Two speed cycles on a fresh controller reach full forward speed: half on the first, full
        // on the second.
        ChassisControllerBlockEntity controller = game.place(new class_2338(0, 64, 0), block.method_9564());
        controller.cycleSpeed();
        controller.cycleSpeed();
        return controller.getRpm();
    }

    @Test
    void anInvalidFileGivesTheDefaultsWithAWarning() throws Exception {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            // Three invalid cases: maxRpm above range, grip 5 out of range, and truncated JSON.
            for (String invalid : new String[] {"{speedTableVersion: 2, maxRpm: 300}", "{wheelGripMultiplier: 5, gripVersion: 1}", "{maxRpm: "}) {
                // A valid custom file is loaded first, so a return to the defaults proves the
                // invalid file reset them rather than keeping the earlier 128 and 2.
                load("{speedTableVersion: 2, responseVersion: 2, gripVersion: 1, maxRpm: 128, wheelGripMultiplier: 2}");
                load(invalid);
                assertEquals(ThrottleProfile.DEFAULT, DrivingConfig.profile(), invalid);
                assertEquals(3.0, DrivingConfig.wheelGripMultiplier(), invalid);
            }
        } finally {
            System.setErr(err);
        }
        // The captured stderr is checked after System.err is restored, so a failure message can
        // print.
        assertTrue(log.toString().contains("WARN compact_chassis - Could not load"), log.toString());
    }
}
