// Stand-in for Minecraft 1.20.1: Identifier (namespace:path).
package net.minecraft;

/**
 * No character check here; Minecraft rejects invalid namespaces and paths.
 */
public record class_2960(String namespace, String path) {
    @Override public String toString() { return namespace + ":" + path; }
}
