// Stand-in for Minecraft 1.20.1: ShapeContext.
package net.minecraft;

public interface class_3726 {
    /**
     * A new empty context each call; Minecraft returns one shared absent context.
     */
    static class_3726 method_16194() { return new class_3726() {}; }
}
