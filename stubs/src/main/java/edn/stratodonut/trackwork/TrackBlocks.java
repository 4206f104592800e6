// Stand-in for Trackwork: TrackBlocks (its simple and oleo wheel blocks, on one wheel block entity type).
package edn.stratodonut.trackwork;

import edn.stratodonut.trackwork.tracks.blocks.WheelBlock;
import edn.stratodonut.trackwork.tracks.blocks.WheelBlockEntity;
import java.util.Set;
import net.minecraft.class_2591;
import net.minecraft.class_4970;

public final class TrackBlocks {
    public static final WheelBlock SIMPLE_WHEEL = new WheelBlock(class_4970.class_2251.method_9637(), () -> TrackBlocks.WHEEL),
            OLEO_WHEEL = new WheelBlock(class_4970.class_2251.method_9637(), () -> TrackBlocks.WHEEL);
    public static final class_2591<WheelBlockEntity> WHEEL = new class_2591<>((pos, state) -> new WheelBlockEntity(TrackBlocks.WHEEL, pos, state),
            Set.of(SIMPLE_WHEEL, OLEO_WHEEL));
}
