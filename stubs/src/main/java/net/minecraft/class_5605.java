// Stand-in for Minecraft 1.20.1: Dilation.
package net.minecraft;

public record class_5605(float radius) {
}
