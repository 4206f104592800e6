// Stand-in for Fabric API: KeyBindingHelper (the bindings join the game options' list).
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_304;

public final class KeyBindingHelper {
    public static final List<class_304> MOD_KEYS = new ArrayList<>();

    private KeyBindingHelper() {}

    public static class_304 registerKeyBinding(class_304 binding) {
        // Accepts duplicates; Fabric throws.
        MOD_KEYS.add(binding);
        return binding;
    }
}
