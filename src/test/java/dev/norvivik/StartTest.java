/*
 * Checks what the mod's entrypoints have put into registries and client hooks by the time a test
 * runs. It also checks that every block and item ships its JSON assets. The first test reads
 * blocks, items, block entity types, tab entries, key bindings, packet receivers and renderers
 * back by id. The second follows each blockstate to its variant models and each item to its item
 * model, walks model parents and checks texture files. Every missing path goes into one list, so a
 * single failure reports them all.
 */
package dev.norvivik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import dev.norvivik.compat.ControlledWheel;
import dev.norvivik.compat.CustomWheels;
import dev.norvivik.compat.VehicleRecovery;
import dev.norvivik.compat.WheelGripController;
import dev.norvivik.control.WheelStyle;
import dev.norvivik.remote.RemoteDriving;
import edn.stratodonut.trackwork.tracks.blocks.WheelBlockEntity;
import edn.stratodonut.trackwork.tracks.forces.SimpleWheelController;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.impl.GameClassLoader;
import net.minecraft.class_1747;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_5616;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;
import org.valkyrienskies.mod.common.BlockStateInfo;

/** What the two entrypoints register, as the stand-in loader started them. */
class StartTest {
    private static class_2960 id(String path) { return new class_2960(NorviVik.MOD_ID, path); }

    @Test
    void bothEntrypointsRegisterEverything() {
        // The test class must come from the game class loader, so the registrations seen here are
        // the entrypoints' own.
        assertInstanceOf(GameClassLoader.class, getClass().getClassLoader());
        for (String controller : List.of("wood_chassis_controller", "stone_chassis_controller", "chassis_controller", "gold_chassis_controller", "diamond_chassis_controller")) {
            assertNotNull(class_7923.field_41175.method_10223(id(controller)), controller);
            // Each controller's block item places the block with the same id.
            assertEquals(class_7923.field_41175.method_10223(id(controller)), ((class_1747) class_7923.field_41178.method_10223(id(controller))).method_7711());
        }
        for (WheelStyle style : WheelStyle.values()) {
            assertEquals(CustomWheels.block(style), class_7923.field_41175.method_10223(id(style.id())));
            assertEquals(CustomWheels.block(style), ((class_1747) class_7923.field_41178.method_10223(id(style.id()))).method_7711());
        }
        assertEquals(NorviVik.LINKING_TOOL, class_7923.field_41178.method_10223(id("linking_tool")));
        assertEquals(NorviVik.REMOTE_CONTROL, class_7923.field_41178.method_10223(id("remote_control")));
        assertEquals(NorviVik.CONTROLLER_ENTITY, class_7923.field_41181.method_10223(id("chassis_controller")));
        assertEquals(CustomWheels.WHEEL_ENTITY, class_7923.field_41181.method_10223(id("custom_wheel")));
        // The controller_mass entry must exist in Valkyrien Skies' block state info registry.
        assertNotNull(BlockStateInfo.INSTANCE.getREGISTRY().method_10223(id("controller_mass")));

        class_1761.Entries redstone = new class_1761.Entries();
        // Fires the redstone tab's modify event into an empty entry list; the mod's items must
        // arrive in exactly this order.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40198).invoker().modifyEntries(redstone);
        assertEquals(Stream.of("wood_chassis_controller", "stone_chassis_controller", "chassis_controller", "gold_chassis_controller",
                "diamond_chassis_controller", "linking_tool", "remote_control", "wheel_goods", "wheel_santana", "wheel_truck_front", "wheel_truck_back")
                .map(path -> class_7923.field_41178.method_10223(id(path))).toList(), redstone.items);

        // Key bindings in registration order: six camera moves, camera reset, then recover.
        assertEquals(List.of("key.compact_chassis.camera_near", "key.compact_chassis.camera_far", "key.compact_chassis.camera_up", "key.compact_chassis.camera_down",
                "key.compact_chassis.camera_left", "key.compact_chassis.camera_right", "key.compact_chassis.camera_reset", "key.compact_chassis.recover"),
                KeyBindingHelper.MOD_KEYS.stream().map(class_304::method_1431).toList());
        // The client must listen for open and stop; the server for input, stop and recovery
        // requests.
        assertTrue(ClientPlayNetworking.hasReceiver(RemoteDriving.OPEN) && ClientPlayNetworking.hasReceiver(RemoteDriving.STOP));
        assertTrue(ServerPlayNetworking.hasReceiver(RemoteDriving.INPUT) && ServerPlayNetworking.hasReceiver(RemoteDriving.STOP)
                && ServerPlayNetworking.hasReceiver(VehicleRecovery.REQUEST));
        assertNotNull(class_5616.FACTORIES.get(CustomWheels.WHEEL_ENTITY));
        for (WheelStyle style : WheelStyle.values()) assertNotNull(BuiltinItemRendererRegistry.INSTANCE.get(CustomWheels.block(style)));

        // Trackwork's own wheel block entity and wheel controller must carry the mod's interfaces.
        assertInstanceOf(ControlledWheel.class, new WheelBlockEntity(CustomWheels.WHEEL_ENTITY, new class_2338(0, 0, 0), CustomWheels.block(WheelStyle.GOODS).method_9564()));
        assertInstanceOf(WheelGripController.class, new SimpleWheelController());
    }

    /** Each of the mod's blocks has a blockstate and each of its items an item model; the mod's models and textures that these name exist. */
    @Test
    void everyBlockAndItemHasItsModels() throws IOException {
        List<String> missing = new ArrayList<>();
        for (class_2960 block : class_7923.field_41175.entries().keySet()) {
            // Blocks of other namespaces are skipped.
            if (!block.namespace().equals(NorviVik.MOD_ID)) continue;
            JsonObject blockstate = json("blockstates/" + block.path(), missing);
            // A missing blockstate is already recorded by json and has no variants to check.
            if (blockstate != null) for (var variant : blockstate.getAsJsonObject("variants").entrySet())
                model(variant.getValue().getAsJsonObject().get("model").getAsString(), missing);
        }
        for (class_2960 item : class_7923.field_41178.entries().keySet())
            if (item.namespace().equals(NorviVik.MOD_ID)) model(NorviVik.MOD_ID + ":item/" + item.path(), missing);
        assertEquals(List.of(), missing);
    }

    /** A model of the mod, its parent and its textures; the game's own models are not shipped here. */
    private void model(String id, List<String> missing) throws IOException {
        // Ids with another prefix return at once, so only the mod's own chain is followed.
        if (!id.startsWith(NorviVik.MOD_ID + ":")) return;
        // The id minus its namespace and colon becomes the path under models/.
        JsonObject model = json("models/" + id.substring(NorviVik.MOD_ID.length() + 1), missing);
        if (model == null) return;
        // Parents are checked recursively; a missing parent is recorded and ends that branch.
        if (model.has("parent")) model(model.get("parent").getAsString(), missing);
        if (model.has("textures")) for (var texture : model.getAsJsonObject("textures").entrySet()) {
            String name = texture.getValue().getAsString();
            // Takes the text after the first colon; for a name with no colon, indexOf gives -1 and
            // the whole name is used.
            String path = "assets/" + NorviVik.MOD_ID + "/textures/" + name.substring(name.indexOf(':') + 1) + ".png";
            // Only textures in the mod's namespace must exist; the others are skipped.
            if (name.startsWith(NorviVik.MOD_ID + ":") && getClass().getClassLoader().getResource(path) == null) missing.add(path);
        }
    }

    private JsonObject json(String path, List<String> missing) throws IOException {
        String resource = "assets/" + NorviVik.MOD_ID + "/" + path + ".json";
        var in = getClass().getClassLoader().getResourceAsStream(resource);
        // A missing resource records its path and returns null, which callers treat as nothing
        // further to check.
        if (in == null) {
            missing.add(resource);
            return null;
        }
        // The stream is closed after parsing, and the root must be a JSON object.
        try (var reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
