// Stand-in for Minecraft 1.20.1: Item, with its Settings.
package net.minecraft;

import java.util.List;

public class class_1792 implements class_1935 {
    /**
     * Drops the settings, whereas Minecraft's Item keeps their max count and other values.
     */
    public class_1792(class_1793 settings) {}
    @Override public class_1792 method_8389() { return this; }
    public class_1269 method_7884(class_1838 context) { return class_1269.field_5811; }
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 player, class_1268 hand) {
        return class_1271.method_22430(player.method_5998(hand));
    }
    public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context) {}
    @Override public String toString() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return "Item{" + (id == null ? getClass().getSimpleName() : id) + "}";
    }

    public static class class_1793 {
        int maxCount = 64;

        public class_1793 method_7889(int maxCount) { this.maxCount = maxCount; return this; }
    }
}
