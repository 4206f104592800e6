// Stand-in for Minecraft 1.20.1: ServerPlayerEntity.
package net.minecraft;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public class_3244 field_13987;
    public float forwardSpeed, sidewaysSpeed;
    public boolean jumping;

    public class_3222(MinecraftServer server, class_3218 world) { super(world); }
    public class_3218 method_51469() { return (class_3218) world; }
    /**
     * A click on a block with one hand, in the game's order: Fabric's UseBlockCallback, then the block's
     * own use (skipped when sneaking with something in hand), then the held item's use on the block.
     */
    public class_1269 interactBlock(class_1268 hand, class_3965 hit) {
        class_1269 result = UseBlockCallback.EVENT.invoker().interact(this, world, hand, hit);
        if (result != class_1269.field_5811) return result;
        class_1799 stack = method_5998(hand);
        boolean holding = !method_5998(class_1268.field_5808).method_7960() || !method_5998(class_1268.field_5810).method_7960();
        if (!(method_5715() && holding)) {
            class_2680 state = world.method_8320(hit.method_17777());
            result = state.method_26204().method_9534(state, world, hit.method_17777(), this, hand, hit);
            if (result.method_23665()) return result;
        }
        // Item cooldowns and spectator mode are not checked here, unlike Minecraft.
        return stack.method_7960() ? class_1269.field_5811 : stack.method_7909().method_7884(new class_1838(this, hand, hit));
    }
    /** A click in the air: the held item's use. */
    public class_1269 interactItem(class_1268 hand) {
        class_1799 stack = method_5998(hand);
        return stack.method_7960() ? class_1269.field_5811 : stack.method_7909().method_7836(world, this, hand).method_5467();
    }
    /** What the input packet sets: movement for a rider, and sneaking. */
    public void method_14218(float sideways, float forward, boolean jumping, boolean sneaking) {
        if (method_5765()) {
            sidewaysSpeed = sideways;
            forwardSpeed = forward;
            this.jumping = jumping;
            method_5660(sneaking);
        }
    }
}
