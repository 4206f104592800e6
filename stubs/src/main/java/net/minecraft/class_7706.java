// Stand-in for Minecraft 1.20.1: ItemGroups (the group keys the mod adds to).
package net.minecraft;

public final class class_7706 {
    public static final class_5321<class_1761> field_40198 = class_5321.of("item_group", new class_2960("minecraft", "redstone"));

    private class_7706() {}
}
