// Stand-in for Fabric Loader's API: the "client" entrypoint, run after every "main" one.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
