// Stand-in for Minecraft 1.20.1: ServerPlayerEntity.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public class_3244 field_13987;
    public float forwardSpeed, sidewaysSpeed;
    public boolean jumping;

    public class_3222(MinecraftServer server, class_3218 world) { super(world); }
    public class_3218 method_51469() { return (class_3218) world; }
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
