// Stand-in for Minecraft 1.20.1: RegistryKey (a registry name and a value id).
package net.minecraft;

public record class_5321<T>(String registry, class_2960 value) {
    public static <T> class_5321<T> of(String registry, class_2960 value) { return new class_5321<>(registry, value); }
    public class_2960 method_29177() { return value; }
}
