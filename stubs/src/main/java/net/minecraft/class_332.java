// Stand-in for Minecraft 1.20.1: DrawContext, which keeps what was drawn.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public final List<String> drawn = new ArrayList<>();

    public void method_25294(int x1, int y1, int x2, int y2, int color) { drawn.add("fill " + x1 + "," + y1 + "," + x2 + "," + y2 + " #" + Integer.toHexString(color)); }
    public int method_27535(class_327 renderer, class_2561 text, int x, int y, int color) {
        drawn.add(text.getString());
        return x + renderer.method_27525(text);
    }
}
