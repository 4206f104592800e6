// Stand-in for Minecraft 1.20.1: NbtCompound, a map of named values with the game's type ids and defaults.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_2487 implements class_2520 {
    private final Map<String, Object> values = new LinkedHashMap<>();

    @Override public byte method_10711() { return 10; }
    private static byte typeOf(Object v) {
        if (v instanceof Byte) return 1;
        if (v instanceof Integer) return 3;
        if (v instanceof Long) return 4;
        if (v instanceof Float) return 5;
        if (v instanceof String) return 8;
        if (v instanceof UUID) return 11;
        return ((class_2520) v).method_10711();
    }
    /**
     * Only the exact Java type matches, so an int read as a long gives 0 here; Minecraft's number
     * getters convert any numeric tag.
     */
    private <T> T get(String key, Class<T> type, T fallback) { return type.isInstance(values.get(key)) ? type.cast(values.get(key)) : fallback; }
    public boolean method_10545(String key) { return values.containsKey(key); }
    /**
     * Type 99, which Minecraft accepts for any number, never matches here.
     */
    public boolean method_10573(String key, int type) { return values.containsKey(key) && typeOf(values.get(key)) == type; }
    public void method_10551(String key) { values.remove(key); }
    public void method_10544(String key, long v) { values.put(key, v); }
    public long method_10537(String key) { return get(key, Long.class, 0L); }
    public void method_10569(String key, int v) { values.put(key, v); }
    public int method_10550(String key) { return get(key, Integer.class, 0); }
    public void method_10548(String key, float v) { values.put(key, v); }
    public float method_10583(String key) { return get(key, Float.class, 0f); }
    public void method_10556(String key, boolean v) { values.put(key, (byte) (v ? 1 : 0)); }
    public boolean method_10577(String key) { return get(key, Byte.class, (byte) 0) != 0; }
    public void method_10582(String key, String v) { values.put(key, v); }
    public String method_10558(String key) { return get(key, String.class, ""); }
    public void method_25927(String key, UUID v) { values.put(key, v); }
    public UUID method_25926(String key) { return get(key, UUID.class, null); }
    public boolean method_25928(String key) { return values.get(key) instanceof UUID; }
    public class_2520 method_10566(String key, class_2520 v) { values.put(key, v); return v; }
    public class_2499 method_10554(String key, int type) {
        class_2499 list = get(key, class_2499.class, null);
        return list != null && (list.isEmpty() || list.get(0).method_10711() == type) ? list : new class_2499();
    }
    @Override public boolean equals(Object o) { return o instanceof class_2487 c && c.values.equals(values); }
    @Override public int hashCode() { return values.hashCode(); }
    @Override public String toString() { return values.toString(); }
}
