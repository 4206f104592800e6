// Stand-in for Minecraft 1.20.1: ItemGroup and its Entries.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1761 {
    public interface class_7704 {
        void method_45421(class_1935 item);
    }

    /** The entries a group lists, in the order they were added. */
    public static final class Entries implements class_7704 {
        public final List<class_1792> items = new ArrayList<>();

        @Override public void method_45421(class_1935 item) { items.add(item.method_8389()); }
    }
}
