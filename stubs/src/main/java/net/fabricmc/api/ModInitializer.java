// Stand-in for Fabric Loader's API: the "main" entrypoint, run on both sides at start.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
