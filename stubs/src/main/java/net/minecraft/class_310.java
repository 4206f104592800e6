// Stand-in for Minecraft 1.20.1: MinecraftClient (the client of the single-player game: its player, world,
// options, screen, input, tick and frame).
package net.minecraft;

import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;
import org.valkyrienskies.mod.mixinducks.client.MinecraftDuck;

public class class_310 implements MinecraftDuck {
    private static class_310 instance;
    public class_638 field_1687;
    public final class_315 field_1690 = new class_315();
    public class_1297 field_1692;
    public class_746 field_1724;
    public final class_312 field_1729 = new class_312(this);
    public class_437 field_1755;
    public class_636 field_1761;
    public class_239 field_1765;
    public final class_761 field_1769 = new class_761(this);
    public final class_757 field_1773 = new class_757(this);
    public final class_327 textRenderer = new class_327();
    private final class_1041 window = new class_1041(1L);
    private class_634 networkHandler;
    public class_1297 cameraEntity;
    public boolean windowFocused = true;
    public float tickDelta = 1f;
    public class_239 originalCrosshairTarget;

    public static class_310 method_1551() {
        if (instance == null) instance = new class_310();
        return instance;
    }
    /** Joins a world as the given player, connected to the server's handler of the same player. */
    public void join(class_638 world, class_746 player, class_3244 serverHandler) {
        field_1687 = world;
        field_1724 = player;
        networkHandler = serverHandler == null ? null : new class_634(serverHandler);
        field_1761 = new class_636();
    }
    /** Leaves the world: the connection closes and the screen with it. */
    public void disconnect() {
        if (networkHandler != null) networkHandler.server.disconnect();
        networkHandler = null;
        method_1507(null);
    }
    public class_634 method_1562() { return networkHandler; }
    public class_1297 method_1560() { return cameraEntity != null ? cameraEntity : field_1724; }
    public boolean method_1569() { return windowFocused; }
    public class_1041 method_22683() { return window; }
    public float method_1488() { return tickDelta; }
    /**
     * Runs the task at once on any thread; Minecraft queues it unless called on the render thread.
     */
    public void execute(Runnable task) { task.run(); }
    @Override public void vs$setOriginalCrosshairTarget(class_239 target) { originalCrosshairTarget = target; }

    public void method_1507(class_437 screen) {
        if (field_1755 != null) field_1755.method_25432();
        field_1755 = screen;
        // The screen always gets 427 by 240 here; Minecraft passes the scaled window size.
        if (screen != null) screen.method_25423(this, 427, 240);
    }
    public void tick() {
        if (field_1755 != null) field_1755.method_25393();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }
    /** A key event from the window: into the open screen, else into the key bindings. */
    public void key(int keyCode, boolean down) {
        if (down) class_437.HELD.add(keyCode); else class_437.HELD.remove(keyCode);
        if (field_1755 == null) class_304.onKey(keyCode, down);
        else if (down) field_1755.method_25404(keyCode, 0, 0);
        else field_1755.method_16803(keyCode, 0, 0);
    }
    /**
     * Draws an item stack as the game's item renderer does: its model is read from
     * {@code models/item/<id>.json}, and only a built-in model ({@code "parent": "builtin/entity"}) is
     * handed to the item's builtin renderer. This stand-in draws no other model.
     */
    public void renderItem(class_1799 stack, class_811 mode, class_4587 matrices, class_4597 buffers, int light, int overlay) {
        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        var in = getClass().getClassLoader().getResourceAsStream("assets/" + id.namespace() + "/models/item/" + id.path() + ".json");
        if (in == null) return;
        try (var reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            var parent = JsonParser.parseReader(reader).getAsJsonObject().get("parent");
            if (parent != null && parent.getAsString().replaceFirst("^minecraft:", "").equals("builtin/entity"))
                BuiltinItemRendererRegistry.INSTANCE.get(stack.method_7909()).render(stack, mode, matrices, buffers, light, overlay);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
    public void frame() {
        field_1773.updateTargetedEntity(tickDelta);
        field_1773.renderWorld(tickDelta, new class_4587());
    }
}
