// Stand-in for Create: SeatBlock (a click seats the player on a seat entity at the block).
package com.simibubi.create.content.contraptions.actors.seat;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2680;
import net.minecraft.class_3965;

public class SeatBlock extends class_2248 {
    public SeatBlock(class_2251 settings) { super(settings); }

    @Override public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        if (player.method_5715() || player.method_5765()) return class_1269.field_5811;
        if (!world.method_8390(SeatEntity.class, new class_238(pos), seat -> seat.method_31483() != null).isEmpty()) return class_1269.field_5811;
        if (world.field_9236) return class_1269.field_5812;
        SeatEntity seat = new SeatEntity(world, pos);
        world.spawnEntity(seat);
        player.method_5804(seat);
        return class_1269.field_5812;
    }
}
