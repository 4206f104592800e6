// Stand-in for Minecraft 1.20.1: MapColor.
package net.minecraft;

public record class_3620(int id, int color) {
    public static final class_3620 field_16009 = new class_3620(29, 0x191919);
}
