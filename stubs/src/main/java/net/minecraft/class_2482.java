// Stand-in for Minecraft 1.20.1: SlabBlock (type bottom, top or double).
package net.minecraft;

public class class_2482 extends class_2248 {
    public static final class_2754<class_2771> field_11501 = class_2754.method_11850("type", class_2771.class);

    public class_2482(class_2251 settings) {
        super(settings);
        // No waterlogged property here, unlike Minecraft's slab.
        method_9590(method_9564().method_11657(field_11501, class_2771.field_12681));
    }
}
