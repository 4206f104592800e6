// Stand-in for Minecraft 1.20.1: TextRenderer.
package net.minecraft;

public class class_327 {
    /**
     * Six per character here; Minecraft sums each glyph's own width.
     */
    public int method_27525(class_2561 text) { return text.getString().length() * 6; }
}
