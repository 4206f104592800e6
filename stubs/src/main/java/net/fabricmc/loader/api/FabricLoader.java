// Stand-in for Fabric Loader's API: only the config folder, taken from the system property
// fabric.configDir (default: "config" under the working directory) and created if missing.
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public interface FabricLoader {
    static FabricLoader getInstance() {
        // A new instance on every call in this stub; Fabric's is a single shared one.
        return () -> {
            Path dir = Path.of(System.getProperty("fabric.configDir", "config")).toAbsolutePath();
            try {
                return Files.createDirectories(dir);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        };
    }

    Path getConfigDir();
}
