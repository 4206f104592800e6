/*
 * Tool that links wheels and seats to a chassis controller in two steps, for players whose ability
 * flag checked below is set. Using it on a controller saves that controller's packed position and
 * dimension id in the stack's NBT. A later use on a wheel or seat in the same dimension, less than
 * 16 blocks away and on the same vehicle, binds it to that saved controller. Sneak-use on a wheel
 * clears its binding, and sneak-use on a seat removes it as the driver seat. Using the tool in the
 * air cycles a stored wheel mode that decides which roles a newly linked wheel gets.
 */
package dev.norvivik.item;

import com.simibubi.create.content.contraptions.actors.seat.SeatBlock;

import dev.norvivik.block.ChassisControllerBlockEntity;
import dev.norvivik.compat.ControlledWheel;
import dev.norvivik.compat.VehicleScope;

import edn.stratodonut.trackwork.tracks.blocks.WheelBlockEntity;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;

public final class LinkingToolItem extends class_1792 {
    /**
     * Indexed by the stored WheelMode value, so index 0, "drive_steer", is the default.
     */
    private static final String[] MODES = {"drive_steer", "drive", "steer"};

    public LinkingToolItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        class_1657 player = context.method_8036();
        if (player == null || !player.method_31549().field_7476) {
            return class_1269.field_5814;
        }
        class_2338 pos = context.method_8037();
        class_2586 entity = world.method_8321(pos);
        // Seats are recognised by their block, while controllers and wheels are recognised by
        // their block entity.
        boolean seat = world.method_8320(pos).method_26204() instanceof SeatBlock;
        if (!(entity instanceof ChassisControllerBlockEntity)
                && !(entity instanceof WheelBlockEntity) && !seat) {
            return class_1269.field_5811;
        }
        // The client only reports success; every NBT and binding change below happens on the
        // server.
        if (world.field_9236) {
            return class_1269.field_5812;
        }
        class_2487 selection = context.method_8041().method_7948();
        // The selection is never cleared after linking, so one selected controller can be linked
        // to any number of wheels and seats.
        if (entity instanceof ChassisControllerBlockEntity) {
            selection.method_10544("Controller", pos.method_10063());
            selection.method_10582("Dimension", world.method_27983().method_29177().toString());
            message(player, "selected");
            return class_1269.field_5812;
        }
        // Unlinking a wheel is checked before the selection, so it works without any selected
        // controller.
        if (entity instanceof WheelBlockEntity wheel && player.method_5715()) {
            ((ControlledWheel) wheel).norviVik$unbind();
            wheel.method_5431();
            wheel.sendData();
            message(player, "unlinked");
            return class_1269.field_5812;
        }
        if (!selection.method_10545("Controller")
                || !world.method_27983().method_29177().toString().equals(selection.method_10558("Dimension"))) {
            message(player, "select_first");
            return class_1269.field_5814;
        }
        class_2338 controllerPos = class_2338.method_10092(selection.method_10537("Controller"));
        // The distance test is strict, on squared distance: a controller 16 blocks away on one
        // axis gives 256, which is not below 256, so it fails.
        if (!pos.method_19771(controllerPos, 16.0) || !world.method_22340(controllerPos)
                || !(world.method_8321(controllerPos) instanceof ChassisControllerBlockEntity controller)
                || !VehicleScope.sameVehicle(world, pos, controllerPos)) {
            message(player, "invalid_controller");
            return class_1269.field_5814;
        }

        if (seat) {
            if (player.method_5715()) {
                if (!controller.isDriverSeat(pos)) {
                    message(player, "seat_not_linked");
                    return class_1269.field_5814;
                }
                controller.unbindDriverSeat();
                message(player, "seat_unlinked");
            } else {
                controller.bindDriverSeat(pos);
                message(player, "seat_linked");
            }
            return class_1269.field_5812;
        }

        // Only a wheel entity can reach this point: controllers and seats have already returned,
        // and any other block returned at the first check.
        WheelBlockEntity wheel = (WheelBlockEntity) entity;
        ControlledWheel controlled = (ControlledWheel) wheel;
        controlled.norviVik$bind(controllerPos);
        int mode = getMode(context.method_8041());
        // The first flag is false only in mode 2 ("steer") and the second only in mode 1
        // ("drive"); mode 0 sets both to true.
        controlled.norviVik$configure(mode != 2, mode != 1);
        // Marking the entity dirty saves the new binding, and sendData pushes it to clients.
        wheel.method_5431();
        wheel.sendData();
        player.method_7353(class_2561.method_43469("message.compact_chassis.wheel_linked",
                class_2561.method_43471("mode.compact_chassis." + MODES[mode])), true);
        return class_1269.field_5812;
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        if (!world.field_9236) {
            // The mode steps 0, 1, 2 and then wraps back to 0.
            int mode = (getMode(stack) + 1) % MODES.length;
            stack.method_7948().method_10569("WheelMode", mode);
            player.method_7353(class_2561.method_43469("message.compact_chassis.tool_mode",
                    class_2561.method_43471("mode.compact_chassis." + MODES[mode])), true);
        }
        return class_1271.method_29237(stack, world.field_9236);
    }

    @Override
    public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context) {
        tooltip.add(class_2561.method_43469("message.compact_chassis.tool_mode",
                class_2561.method_43471("mode.compact_chassis." + MODES[getMode(stack)])));
        tooltip.add(class_2561.method_43471("tooltip.compact_chassis.linking_tool"));
    }

    private static int getMode(class_1799 stack) {
        // A stack without NBT, or without the key, reads as mode 0. floorMod keeps any stored int
        // inside the array bounds, so -1 reads as 2 and 5 reads as 2.
        return stack.method_7985() ? Math.floorMod(stack.method_7969().method_10550("WheelMode"), MODES.length) : 0;
    }

    private static void message(class_1657 player, String key) {
        // The second argument sends the text to the action bar rather than to chat.
        player.method_7353(class_2561.method_43471("message.compact_chassis." + key), true);
    }
}
