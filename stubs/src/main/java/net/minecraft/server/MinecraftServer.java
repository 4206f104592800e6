// Stand-in for Minecraft 1.20.1: MinecraftServer (the integrated server: its worlds, players and tick).
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;

public class MinecraftServer {
    private final Thread thread = Thread.currentThread();
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    public final List<class_3222> players = new ArrayList<>();
    private int ticks;

    public class_3218 world(class_5321<class_1937> key) { return worlds.computeIfAbsent(key, k -> new class_3218(this, k)); }
    public int method_3780() { return ticks; }
    public boolean method_18854() { return Thread.currentThread() == thread; }
    /** On the server thread a task runs at once, as the game's executor does. */
    public void execute(Runnable task) { task.run(); }

    /**
     * Only Fabric's stopped event fires here, with no stopping event and no real shutdown.
     */
    public void stop() { ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(this); }

    /**
     * Fabric's start-of-tick and per-world tick events never fire in this stub, only the
     * end-of-server-tick event.
     */
    public void tick() {
        ticks++;
        for (class_3218 world : List.copyOf(worlds.values())) world.tick();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
}
