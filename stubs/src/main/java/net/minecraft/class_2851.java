// Stand-in for Minecraft 1.20.1: PlayerInputC2SPacket.
package net.minecraft;

public record class_2851(float sideways, float forward, boolean jumping, boolean sneaking) implements class_2596 {
    public float method_12372() { return sideways; }
    public float method_12373() { return forward; }
    public boolean method_12371() { return jumping; }
    public boolean method_12370() { return sneaking; }
}
