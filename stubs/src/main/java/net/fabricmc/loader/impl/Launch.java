// Stand-in for Fabric Loader's start (Knot): reads fabric.mod.json from the class path, boots Mixin
// (with MixinExtras) and the mod's mixin configs, runs the "main" then the "client" entrypoints in the
// game loader, then loads every mixin target so that a mixin which cannot apply fails the start.
// Command line: java -cp <class path> net.fabricmc.loader.impl.Launch <main class> [args...]
package net.fabricmc.loader.impl;

import com.google.gson.*;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.*;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.Config;

public final class Launch {
    private static ClassLoader game;
    private static Throwable failure;

    public static void main(String[] args) throws Throwable {
        if (args.length == 0) {
            throw new IllegalArgumentException("usage: Launch <main class> [args...]");
        }
        ClassLoader loader = boot();
        Thread.currentThread().setContextClassLoader(loader);
        Method main = Class.forName(args[0], true, loader).getMethod("main", String[].class);
        try {
            main.invoke(null, (Object) Arrays.copyOfRange(args, 1, args.length));
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    /** Starts the game once (later calls return the same loader); throws if any step or mixin fails. */
    public static synchronized ClassLoader boot() {
        if (failure != null) {
            throw new IllegalStateException("the start failed before", failure);
        }
        if (game == null) {
            try {
                game = start();
            } catch (Throwable t) {
                failure = t instanceof InvocationTargetException e ? e.getCause() : t;
                throw new IllegalStateException("the start failed", failure);
            }
        }
        return game;
    }

    private static ClassLoader start() throws Exception {
        GameClassLoader loader = new GameClassLoader(Launch.class.getClassLoader());
        MixinServiceStandIn.loader = loader;
        List<String> main = new ArrayList<>();
        List<String> client = new ArrayList<>();
        List<String> configs = new ArrayList<>();
        for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) {
            try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                JsonObject mod = JsonParser.parseReader(in).getAsJsonObject();
                JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
                if (entrypoints != null) {
                    strings(entrypoints.get("main"), main);
                    strings(entrypoints.get("client"), client);
                }
                // A mixins entry written as an object with an environment fails here; Fabric
                // accepts it.
                strings(mod.get("mixins"), configs);
            }
        }

        System.setProperty("mixin.debug.strict.targets", "true"); // a missing @Mixin target is an error
        MixinBootstrap.init();
        MixinExtrasBootstrap.init();
        configs.forEach(Mixins::addConfiguration);
        List<Config> added = new ArrayList<>(Mixins.getConfigs()); // Mixin empties this set as it selects them
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);

        Thread thread = Thread.currentThread();
        ClassLoader previous = thread.getContextClassLoader();
        thread.setContextClassLoader(loader);
        try {
            run(loader, main, "onInitialize");
            run(loader, client, "onInitializeClient");
            audit(loader, added);
        } finally {
            thread.setContextClassLoader(previous);
        }
        return loader;
    }

    private static void strings(JsonElement array, List<String> into) {
        if (array != null) {
            // Only plain class names work here; Fabric also takes adapter objects and
            // Class::member references.
            array.getAsJsonArray().forEach(e -> into.add(e.getAsString()));
        }
    }

    private static void run(ClassLoader loader, List<String> classes, String method) throws Exception {
        for (String name : classes) {
            Object entrypoint = Class.forName(name, true, loader).getConstructor().newInstance();
            entrypoint.getClass().getMethod(method).invoke(entrypoint);
        }
    }

    /** Loads every class a mixin targets; a mixin that cannot apply (e.g. require=1 finds nothing) throws. */
    private static void audit(ClassLoader loader, List<Config> configs) throws ClassNotFoundException {
        loader.loadClass("net.fabricmc.loader.api.FabricLoader"); // any class: makes Mixin select the configs
        for (Config config : configs) {
            if (config.getConfig().getTargets().isEmpty()) {
                throw new IllegalStateException("mixin config " + config.getName() + " applies to nothing");
            }
            for (String target : config.getConfig().getTargets()) {
                Class.forName(target.replace('/', '.'), false, loader);
            }
        }
    }
}
