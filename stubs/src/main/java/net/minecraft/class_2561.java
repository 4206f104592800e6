// Stand-in for Minecraft 1.20.1: Text (translatable text, resolved through assets/<namespace>/lang/en_us.json).
package net.minecraft;

public interface class_2561 {
    static class_5250 method_43469(String key, Object... args) { return new class_5250(key, args); }
    static class_5250 method_43471(String key) { return new class_5250(key, new Object[0]); }
    static class_5250 method_43470(String literal) { return new class_5250(null, new Object[] {literal}); }
    String getString();
}
