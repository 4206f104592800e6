// Stand-in for Minecraft 1.20.1: KeyBinding (a bound key code and its press count).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    private static final List<class_304> ALL = new ArrayList<>();
    private final String translationKey;
    private final class_3675.class_307 type;
    private final int code;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey; this.type = type; this.code = code;
        ALL.add(this);
    }
    public String method_1431() { return translationKey; }
    public int code() { return code; }
    /**
     * The scan code is ignored here; Minecraft matches on it when the key code is unknown.
     */
    public boolean method_1417(int keyCode, int scanCode) { return type == class_3675.class_307.field_1668 && keyCode == code; }
    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }
    /** A key press outside any screen: every binding of that key counts it. */
    public static void onKey(int keyCode, boolean down) {
        for (class_304 binding : ALL) if (down && binding.method_1417(keyCode, 0)) binding.timesPressed++;
    }
    public static void method_1437() { for (class_304 binding : ALL) binding.timesPressed = 0; }
}
