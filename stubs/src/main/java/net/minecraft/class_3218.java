// Stand-in for Minecraft 1.20.1: ServerWorld. Its placements and block-entity updates reach its client twin.
package net.minecraft;

import java.util.List;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    public class_638 client;

    public class_3218(MinecraftServer server, class_5321<class_1937> key) { super(key, false); this.server = server; }
    public MinecraftServer method_8503() { return server; }

    @Override public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        super.method_8652(pos, state, flags);
        if (client != null) {
            // Copies the placement and the block entity's data straight into the client world,
            // where Minecraft would send packets.
            client.method_8652(pos, state, flags);
            class_2586 entity = method_8321(pos);
            class_2586 copy = client.method_8321(pos);
            if (entity != null && copy != null) copy.method_11014(entity.method_16887());
        }
        // Always true here, whereas Minecraft's setBlockState returns false when nothing changed.
        return true;
    }

    /** Flag 2 sends the block entity's update packet to the client. */
    @Override public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
        class_2586 entity = method_8321(pos);
        if ((flags & 2) != 0 && client != null && entity != null && entity.method_38235() instanceof class_2622 packet) {
            class_2586 copy = client.method_8321(packet.pos());
            if (copy != null && copy.method_11017() == packet.type()) copy.method_11014(packet.nbt());
        }
    }

    /** One tick: time, then each block entity's ticker. */
    public void tick() {
        time++;
        for (class_2586 entity : List.copyOf(blockEntities.values())) {
            if (entity.method_11015()) continue;
            class_2680 state = entity.method_11010();
            if (state.method_26204() instanceof class_2343 provider) {
                class_5558<class_2586> ticker = (class_5558<class_2586>) provider.method_31645(this, state, entity.method_11017());
                if (ticker != null) ticker.tick(this, entity.method_11016(), state, entity);
            }
        }
        for (class_1297 entity : List.copyOf(entities)) entity.field_6012++;
    }
}
