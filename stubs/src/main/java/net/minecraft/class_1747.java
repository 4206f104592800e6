// Stand-in for Minecraft 1.20.1: BlockItem (places its block on the clicked side).
package net.minecraft;

public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_1793 settings) { super(settings); this.block = block; block.item = this; }
    public class_2248 method_7711() { return block; }
    @Override public class_1269 method_7884(class_1838 context) {
        class_1750 placement = new class_1750(context);
        class_2338 pos = placement.method_8037();
        class_1937 world = context.method_8045();
        class_2680 there = world.method_8320(pos);
        if (!there.method_26204().method_9616(there, placement)) {
            pos = pos.method_10081(directionVector(context.hit.method_17780()));
            there = world.method_8320(pos);
            if (!there.method_26204().method_9616(there, placement)) return class_1269.field_5814;
        }
        // Places the default state and leaves the stack whole. Minecraft places the computed
        // placement state, shrinks the stack outside creative, and returns CONSUME on the server.
        if (!world.field_9236) world.method_8652(pos, block.method_9564(), 3);
        return class_1269.field_5812;
    }
    private static class_2382 directionVector(class_2350 side) {
        int sign = side.method_10171() == class_2350.class_2352.field_11056 ? 1 : -1;
        return switch (side.method_10166()) {
            case field_11048 -> new class_2382(sign, 0, 0);
            case field_11052 -> new class_2382(0, sign, 0);
            case field_11051 -> new class_2382(0, 0, sign);
        };
    }
}
