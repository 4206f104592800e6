// Stand-in for Create: SeatEntity (sits at its seat block; gone once its rider stands up).
package com.simibubi.create.content.contraptions.actors.seat;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2338;

public class SeatEntity extends class_1297 {
    public SeatEntity(class_1937 world, class_2338 pos) {
        super(world);
        width = 0.25f;
        height = 0.35f;
        method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, 0, 0);
    }

    @Override protected void removePassenger(class_1297 passenger) {
        super.removePassenger(passenger);
        if (method_31483() == null && method_5805()) method_31472();
    }
}
