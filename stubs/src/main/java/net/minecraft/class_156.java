// Stand-in for Minecraft 1.20.1: Util.
package net.minecraft;

public final class class_156 {
    private class_156() {}
    public static long method_658() { return System.nanoTime() / 1_000_000L; }
}
