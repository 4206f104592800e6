/*
 * Chassis controller block that keeps a thin plate outline in each state of its field_11501
 * property and reports a mass scaled from its tier. Only the server side gets a ticker, and each
 * tick drives the controller entity. An empty-handed main-hand click is allowed only when the
 * player's method_31549().field_7476 flag is set. On the server, a plain click cycles the entity's
 * manual speed preset and a sneaking click cycles its steering preset. While the controller is
 * under seat or remote driving control, a click only shows the current output.
 */
package dev.norvivik.block;

import dev.norvivik.NorviVik;
import dev.norvivik.control.ControllerTier;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2482;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2771;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

public final class ChassisControllerBlock extends class_2482 implements class_2343 {
    /**
     * The plates are one pixel thick at the bottom or top, and two pixels thick for the
     * field_12682 state.
     */
    private static final class_265 THIN_BOTTOM = method_9541(0,0,0,16,1,16);
    private static final class_265 THIN_TOP = method_9541(0,15,0,16,16,16);
    private static final class_265 THIN_DOUBLE = method_9541(0,0,0,16,2,16);
    private final ControllerTier tier;

    public ChassisControllerBlock(class_4970.class_2251 settings, ControllerTier tier) { super(settings); this.tier = tier; }
    public ControllerTier getTier() { return tier; }

    @Override
    public class_265 method_9530(class_2680 s, class_1922 w, class_2338 p, class_3726 c) { return switch(s.method_11654(field_11501)){case field_12681->THIN_BOTTOM;case field_12679->THIN_TOP;case field_12682->THIN_DOUBLE;}; }
    @Override public boolean method_9526(class_2680 state) { return true; }
    /**
     * The field_12682 state counts as two controllers, so for example a tier mass of 50 kg reports
     * 100 kg.
     */
    public double getMassKg(class_2680 state) { return tier.massKg() * (state.method_11654(field_11501) == class_2771.field_12682 ? 2 : 1); }
    @Override public class_2586 method_10123(class_2338 pos, class_2680 state) { return new ChassisControllerBlockEntity(pos, state); }
    @Override public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        // Returning null on the client or for any other entity type means only this mod's
        // controller entity is ever ticked, and only on the server.
        return world.field_9236 || type != NorviVik.CONTROLLER_ENTITY ? null : (w,p,s,e)->((ChassisControllerBlockEntity)e).tickDriving();
    }

    @Override public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        if (hand != class_1268.field_5808 || !player.method_5998(hand).method_7960()) return class_1269.field_5811;
        if(!player.method_31549().field_7476) return class_1269.field_5814;
        // With driving control active, the presets are left untouched because getRpm and
        // getSteering ignore them in that mode. The client returns field_5812 without changing
        // anything.
        if(!world.field_9236 && world.method_8321(pos) instanceof ChassisControllerBlockEntity controller) { if(controller.hasDrivingControl()) { player.method_7353(controller.describe(), true); return class_1269.field_5812; } if(player.method_5715()) controller.cycleSteering(); else controller.cycleSpeed(); player.method_7353(controller.describe(), true); } return class_1269.field_5812;
    }
}
