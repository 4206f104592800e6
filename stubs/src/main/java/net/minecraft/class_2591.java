// Stand-in for Minecraft 1.20.1: BlockEntityType (its factory and the blocks it serves).
package net.minecraft;

import java.util.Set;

public final class class_2591<T extends class_2586> {
    private final class_5559<? extends T> factory;
    private final Set<class_2248> blocks;

    public class_2591(class_5559<? extends T> factory, Set<class_2248> blocks) { this.factory = factory; this.blocks = Set.copyOf(blocks); }
    public T method_11032(class_2338 pos, class_2680 state) { return factory.create(pos, state); }
    public Set<class_2248> blocks() { return blocks; }

    @FunctionalInterface
    public interface class_5559<T extends class_2586> {
        T create(class_2338 pos, class_2680 state);
    }
}
