// Stand-in for Minecraft 1.20.1: Window.
package net.minecraft;

public class class_1041 {
    private final long handle;

    /**
     * Wraps a handle it is given, whereas Minecraft's Window creates its GLFW window itself.
     */
    public class_1041(long handle) { this.handle = handle; }
    public long method_4490() { return handle; }
}
