// Stand-in for Trackwork: WheelBlock (a horizontal-facing wheel with a visual variant and its block entity).
package edn.stratodonut.trackwork.tracks.blocks;

import java.util.function.Supplier;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2350;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_2753;
import net.minecraft.class_2754;
import net.minecraft.class_5558;

public class WheelBlock extends class_2248 implements class_2343 {
    public static final class_2753 HORIZONTAL_FACING = class_2753.method_11844("facing",
            class_2350.field_11043, class_2350.field_11035, class_2350.field_11039, class_2350.field_11034);
    public static final class_2754<VisualVariant> VISUAL_VARIANT = class_2754.method_11850("visual_variant", VisualVariant.class);
    private final Supplier<class_2591<? extends WheelBlockEntity>> type;

    public WheelBlock(class_2251 settings, Supplier<class_2591<? extends WheelBlockEntity>> type) {
        super(settings);
        this.type = type;
        method_9590(method_9564().method_11657(HORIZONTAL_FACING, class_2350.field_11043).method_11657(VISUAL_VARIANT, VisualVariant.DEFAULT));
    }

    @Override public class_2586 method_10123(class_2338 pos, class_2680 state) { return type.get().method_11032(pos, state); }
    @Override public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> blockEntityType) {
        return (w, p, s, entity) -> ((WheelBlockEntity) entity).tick();
    }

    public enum VisualVariant { DEFAULT, no_lower_rib }
}
