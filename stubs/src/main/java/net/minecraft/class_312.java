// Stand-in for Minecraft 1.20.1: Mouse (cursor lock and the scroll wheel).
package net.minecraft;

public class class_312 {
    private final class_310 client;
    private boolean cursorLocked;
    public double scrolled;

    public class_312(class_310 client) { this.client = client; }
    public boolean method_1613() { return cursorLocked; }
    public void method_1612() { cursorLocked = true; }
    public void method_1610() { cursorLocked = false; }

    /**
     * Only adds up the raw vertical amount, whereas Minecraft scales it and scrolls the open
     * screen or the hotbar.
     */
    public void onMouseScroll(long window, double horizontal, double vertical) {
        if (window == client.method_22683().method_4490()) scrolled += vertical;
    }
}
