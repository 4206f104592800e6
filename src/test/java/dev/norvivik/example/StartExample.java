/*
 * Dumps what the mod left in shared registries and listener tables: registry keys, what its
 * listeners add to the redstone tab, its key bindings, which of its packet channels have a
 * receiver on each side, and which block entity types and tab items got renderers. Each section
 * goes through print, so every heading shows a full count but lists only non-vanilla values.
 */
package dev.norvivik.example;

import dev.norvivik.NorviVik;
import dev.norvivik.remote.RemoteDriving;
import dev.norvivik.compat.VehicleRecovery;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1761;
import net.minecraft.class_304;
import net.minecraft.class_5616;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import org.valkyrienskies.mod.common.BlockStateInfo;

/** The README's start: run by the stand-in loader after both entrypoints, it prints what the mod registered. */
public final class StartExample {
    public static void main(String[] args) {
        print("blocks", class_7923.field_41175.entries().keySet());
        print("items", class_7923.field_41178.entries().keySet());
        print("block entity types", class_7923.field_41181.entries().keySet());
        print("block-state info providers", BlockStateInfo.INSTANCE.getREGISTRY().entries().keySet());
        // The tab's modify event is fired on a freshly made entries object, so the listing shows
        // what the registered listeners put into it.
        class_1761.Entries redstone = new class_1761.Entries();
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40198).invoker().modifyEntries(redstone);
        print("redstone tab", redstone.items);
        print("key bindings", KeyBindingHelper.MOD_KEYS.stream().map(k -> k.method_1431() + "=" + k.code()).toList());
        // A channel with no receiver on a side drops out of that side's list.
        print("client receivers", java.util.stream.Stream.of(RemoteDriving.OPEN, RemoteDriving.STOP).filter(ClientPlayNetworking::hasReceiver).toList());
        print("server receivers", java.util.stream.Stream.of(RemoteDriving.INPUT, RemoteDriving.STOP, VehicleRecovery.REQUEST).filter(ServerPlayNetworking::hasReceiver).toList());
        // Renderer factories are keyed by block entity type, so each key is turned back into its
        // registry id.
        print("block entity renderers", class_5616.FACTORIES.keySet().stream().map(class_7923.field_41181::method_10221).toList());
        // Reuses the tab list from above, so only items the listeners put in the redstone tab are
        // checked.
        print("item renderers", redstone.items.stream().filter(item -> BuiltinItemRendererRegistry.INSTANCE.get(item) != null).toList());
        System.out.println(NorviVik.MOD_ID + " started");
    }

    /**
     * The count covers every value, but values starting with "minecraft:" are not listed: three
     * items with one vanilla id print a count of 3 and two lines.
     */
    private static void print(String what, java.util.Collection<?> values) {
        System.out.println(what + " (" + values.size() + "):");
        values.stream().filter(v -> !v.toString().startsWith("minecraft:")).forEach(v -> System.out.println("  " + v));
    }
}
