// Stand-in for Minecraft 1.20.1: Screen.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public abstract class class_437 implements class_364, class_4068 {
    /** Keys held down, as the window reports them (for the modifier checks). */
    public static final Set<Integer> HELD = new HashSet<>();
    protected final class_2561 title;
    protected class_310 field_22787;
    public int field_22789, field_22790;
    protected class_327 field_22793;

    protected class_437(class_2561 title) { this.title = title; }
    public final void method_25423(class_310 client, int width, int height) {
        field_22787 = client; field_22789 = width; field_22790 = height; field_22793 = client.textRenderer;
        method_25426();
    }
    protected void method_25426() {}
    public void method_25393() {}
    public void method_25432() {}
    public boolean method_25421() { return true; }
    public void method_25419() { field_22787.method_1507(null); }
    @Override public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Closes on key 256 without asking method_25421, whereas Minecraft checks it first; no
        // focus-navigation keys are handled.
        if (keyCode == 256) { method_25419(); return true; }
        return false;
    }
    @Override public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {}
    public static boolean method_25441() { return HELD.contains(341) || HELD.contains(345); }
}
