// Stand-in for Minecraft 1.20.1: Util.
package net.minecraft;

public final class class_156 {
    private class_156() {}
    private static long skipped;

    public static long method_658() { return System.nanoTime() / 1_000_000L + skipped; }
    /** Lets the measuring clock run ahead, as time passing would. */
    public static void skip(long millis) { skipped += millis; }
}
