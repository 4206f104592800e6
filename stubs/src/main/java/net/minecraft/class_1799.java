// Stand-in for Minecraft 1.20.1: ItemStack.
package net.minecraft;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null);
    private final class_1792 item;
    private class_2487 nbt;

    public class_1799(class_1935 item) { this.item = item == null ? null : item.method_8389(); }
    public class_1792 method_7909() { return item; }
    /**
     * Empty only for a null item here; Minecraft's ItemStack also counts air or a zero count as
     * empty.
     */
    public boolean method_7960() { return item == null; }
    public boolean method_31574(class_1792 other) { return item != null && item == other; }
    public boolean method_7985() { return nbt != null; }
    public class_2487 method_7969() { return nbt; }
    public class_2487 method_7948() { if (nbt == null) nbt = new class_2487(); return nbt; }
    @Override public String toString() { return item == null ? "empty" : item + (nbt == null ? "" : nbt.toString()); }
}
