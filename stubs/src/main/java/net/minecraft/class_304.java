// Stand-in for Minecraft 1.20.1: KeyBinding (a bound key code, its press count and held state).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    private static final List<class_304> ALL = new ArrayList<>();
    private final String translationKey, category;
    private final class_3675.class_307 type;
    private int code, timesPressed;
    private boolean pressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey; this.type = type; this.code = code; this.category = category;
        ALL.add(this);
    }
    public String method_1431() { return translationKey; }
    public String method_1423() { return category; }
    public int code() { return code; }
    public boolean method_1417(int keyCode, int scanCode) { return type == class_3675.class_307.field_1668 && keyCode == code; }
    public boolean method_1434() { return pressed; }
    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }
    /** A key event outside any screen: every binding of that key counts the press and tracks the hold. */
    public static void onKey(int keyCode, boolean down) {
        for (class_304 binding : ALL) if (binding.method_1417(keyCode, 0)) {
            binding.pressed = down;
            if (down) binding.timesPressed++;
        }
    }
    public static void method_1437() { for (class_304 binding : ALL) { binding.pressed = false; binding.timesPressed = 0; } }
}
