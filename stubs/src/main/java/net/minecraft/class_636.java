// Stand-in for Minecraft 1.20.1: ClientPlayerInteractionManager.
package net.minecraft;

public class class_636 {
    /**
     * Always 4.5 here, while Minecraft gives 5 in creative mode.
     */
    public float method_2904() { return 4.5f; }
}
