// Stand-in for Minecraft 1.20.1: Property (a named block-state property with its possible values).
package net.minecraft;

import java.util.List;

public class class_2769<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    protected class_2769(String name, List<T> values) { this.name = name; this.values = List.copyOf(values); }
    public List<T> method_11898() { return values; }
    /**
     * Only the name here; Minecraft's also lists the value type and values.
     */
    @Override public String toString() { return name; }
}
