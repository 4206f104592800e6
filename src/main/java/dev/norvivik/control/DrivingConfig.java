/*
 * Loads the throttle profile and the drive-wheel grip multiplier from a JSON file in the Fabric
 * config directory into static fields that profile() and wheelGripMultiplier() read. load() writes
 * a new file from the current values if none exists, parses it, and runs the speed-table, response
 * and grip migrations in that order. It then checks the result through the ThrottleProfile
 * constructor and TireGrip.requireMultiplier, and rewrites the file when a migration changed it.
 * Any I/O or runtime failure resets both values to their defaults.
 */
package dev.norvivik.control;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.norvivik.NorviVik;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public final class DrivingConfig {
    private static ThrottleProfile profile = ThrottleProfile.DEFAULT;
    private static volatile double wheelGripMultiplier =
            TireGrip.DEFAULT_MULTIPLIER;

    private DrivingConfig() {
    }

    public static ThrottleProfile profile() {
        return profile;
    }

    public static double wheelGripMultiplier() {
        return wheelGripMultiplier;
    }

    public static void load() {
        Path path = FabricLoader.getInstance().getConfigDir()
                .resolve("compact_chassis.json");
        try {
            Files.createDirectories(path.getParent());
            // A newly written file already carries the current version keys, so every migration
            // returns it unchanged and no rewrite follows.
            if (!Files.exists(path)) {
                JsonObject configuration = new JsonObject();
                configuration.addProperty("speedTableVersion", 2);
                configuration.addProperty("responseVersion", 2);
                configuration.addProperty("maxRpm", profile.maxRpm());
                configuration.addProperty("acceleration", profile.acceleration());
                configuration.addProperty("coastDeceleration",
                        profile.coastDeceleration());
                configuration.addProperty("brakeDeceleration",
                        profile.brakeDeceleration());
                configuration.addProperty("wheelGripMultiplier",
                        TireGrip.DEFAULT_MULTIPLIER);
                configuration.addProperty("gripVersion", 1);
                Files.writeString(path,
                        new GsonBuilder().setPrettyPrinting().create().toJson(configuration) + "\n",
                        StandardCharsets.UTF_8);
            }

            JsonObject original;
            try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
                original = JsonParser.parseReader(reader).getAsJsonObject();
            }
            // Each migration returns its argument itself when already current and a modified deep
            // copy otherwise; the speed-table step runs first, so a legacy maxRpm is tripled
            // before the response step looks at acceleration and brake.
            JsonObject migrated = upgradeResponse(upgradeSpeedTable(original));
            JsonObject config = upgradeGrip(migrated);
            ThrottleProfile defaults = ThrottleProfile.DEFAULT;
            profile = new ThrottleProfile(
                    read(config, "maxRpm", defaults.maxRpm()),
                    read(config, "acceleration", defaults.acceleration()),
                    read(config, "coastDeceleration",
                            defaults.coastDeceleration()),
                    read(config, "brakeDeceleration",
                            defaults.brakeDeceleration())
            );
            // A missing key counts as the default; a value outside [1,3] throws and both values
            // fall back to defaults.
            wheelGripMultiplier = TireGrip.requireMultiplier(config.has("wheelGripMultiplier")
                    ? config.get("wheelGripMultiplier").getAsDouble() : TireGrip.DEFAULT_MULTIPLIER);
            // A reference comparison is enough because of that identity rule: config differs from
            // original only when at least one migration made a copy.
            if (config != original) {
                Files.writeString(path,
                        new GsonBuilder().setPrettyPrinting().create().toJson(config) + "\n",
                        StandardCharsets.UTF_8);
                NorviVik.LOGGER.info(
                        "Upgraded driving configuration (speed table 2, response 2).");
            }
            NorviVik.LOGGER.info("Driving profile loaded from {}: {}", path, profile);
            NorviVik.LOGGER.info(
                    "Bound drive-wheel longitudinal grip multiplier: {}", wheelGripMultiplier);
        } catch (IOException | RuntimeException error) {
            profile = ThrottleProfile.DEFAULT;
            wheelGripMultiplier = TireGrip.DEFAULT_MULTIPLIER;
            NorviVik.LOGGER.warn("Could not load {}. Using default driving profile: {}",
                    path, error.toString());
        }
    }

    /**
     * An absent key yields the fallback; a present non-numeric value throws, which load() turns
     * into defaults.
     */
    private static float read(JsonObject configuration, String name, float fallback) {
        return configuration.has(name) ? configuration.get(name).getAsFloat() : fallback;
    }

    /**
     * Files below speed-table version 2 have maxRpm tripled and capped at 256, with 32 assumed
     * when absent: 32 becomes 96, and 100 becomes 256.
     */
    static JsonObject upgradeSpeedTable(JsonObject original) {
        if (original.has("speedTableVersion")
                && original.get("speedTableVersion").getAsInt() >= 2) {
            return original;
        }

        float oldMaximum = read(original, "maxRpm", 32.0f);
        if (!Float.isFinite(oldMaximum) || oldMaximum <= 0.0f
                || oldMaximum > 256.0f) {
            throw new IllegalArgumentException("Invalid legacy maxRpm");
        }
        JsonObject migrated = original.deepCopy();
        migrated.addProperty("speedTableVersion", 2);
        migrated.addProperty("maxRpm", Math.min(256.0f,
                oldMaximum * 3.0f));
        return migrated;
    }

    /**
     * Before grip version 1, a missing multiplier or exactly 1.5 is replaced by the default 3.0;
     * any other stored value is kept for requireMultiplier to check.
     */
    static JsonObject upgradeGrip(JsonObject original) {
        if (original.has("gripVersion")
                && original.get("gripVersion").getAsInt() >= 1) {
            return original;
        }
        JsonObject migrated = original.deepCopy();
        if (!original.has("wheelGripMultiplier")
                || original.get("wheelGripMultiplier").getAsDouble() == 1.5) {
            migrated.addProperty("wheelGripMultiplier",
                    TireGrip.DEFAULT_MULTIPLIER);
        }
        migrated.addProperty("gripVersion", 1);
        return migrated;
    }

    /**
     * A missing responseVersion counts as 0. Only version 0 resets a missing or 48 brake rate to
     * 192; versions 0 and 1 both reset a missing or 16 acceleration to 20.
     */
    static JsonObject upgradeResponse(JsonObject original) {
        int version = original.has("responseVersion")
                ? original.get("responseVersion").getAsInt() : 0;
        if (version >= 2) {
            return original;
        }
        JsonObject migrated = original.deepCopy();
        if (version < 1 && (!original.has("brakeDeceleration")
                || read(original, "brakeDeceleration", 48.0f) == 48.0f)) {
            migrated.addProperty("brakeDeceleration",
                    ThrottleProfile.DEFAULT.brakeDeceleration());
        }
        if (!original.has("acceleration")
                || read(original, "acceleration", 16.0f) == 16.0f) {
            migrated.addProperty("acceleration",
                    ThrottleProfile.DEFAULT.acceleration());
        }
        migrated.addProperty("responseVersion", 2);
        return migrated;
    }
}
