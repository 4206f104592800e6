// Stand-in for Minecraft 1.20.1: State (an owner with an immutable map of property values).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class class_2688<O, S> {
    protected final O owner;
    protected final Map<class_2769<?>, Comparable<?>> entries;

    protected class_2688(O owner, Map<class_2769<?>, Comparable<?>> entries) { this.owner = owner; this.entries = Map.copyOf(entries); }
    protected abstract S create(Map<class_2769<?>, Comparable<?>> entries);
    public boolean method_28498(class_2769<?> property) { return entries.containsKey(property); }
    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        Comparable<?> value = entries.get(property);
        if (value == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
        return (T) value;
    }
    /**
     * Here each call builds a new state and never checks that this state has the property.
     * Minecraft throws for a missing property and returns its shared, precomputed state, so its
     * states compare by identity, not by value as here.
     */
    public <T extends Comparable<T>, V extends T> S method_11657(class_2769<T> property, V value) {
        if (!property.method_11898().contains(value)) throw new IllegalArgumentException(value + " is not a value of " + property);
        Map<class_2769<?>, Comparable<?>> next = new LinkedHashMap<>(entries);
        next.put(property, value);
        return create(next);
    }
    @Override public boolean equals(Object o) { return o instanceof class_2688<?, ?> s && s.owner == owner && s.entries.equals(entries); }
    @Override public int hashCode() { return System.identityHashCode(owner) * 31 + entries.hashCode(); }
    @Override public String toString() { return owner + "" + entries; }
}
