// Stand-in for Valkyrien Skies 2: BlockStateInfo (asks the registered providers, highest priority first).
package org.valkyrienskies.mod.common;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import net.minecraft.class_2378;
import net.minecraft.class_2680;

public final class BlockStateInfo {
    public static final BlockStateInfo INSTANCE = new BlockStateInfo();
    private final class_2378<BlockStateInfoProvider> registry = new class_2378<>();

    private BlockStateInfo() {}
    public class_2378<BlockStateInfoProvider> getREGISTRY() { return registry; }
    /** The mass the first provider (by descending priority) answers with, or null when none does. */
    public Double getMass(class_2680 state) {
        List<BlockStateInfoProvider> providers = new ArrayList<>(registry.entries().values());
        providers.sort(Comparator.comparingInt(BlockStateInfoProvider::getPriority).reversed());
        for (BlockStateInfoProvider provider : providers) {
            Double mass = provider.getBlockStateMass(state);
            if (mass != null) return mass;
        }
        return null;
    }
}
