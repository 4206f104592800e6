/*
 * Block item for a chassis controller whose tooltip reports the placed block's tier: a maximum
 * RPM, a fixed tuning hint and the tier mass in kilograms, in that order.
 */
package dev.norvivik.item;

import dev.norvivik.block.ChassisControllerBlock;

import java.util.List;
import java.util.Locale;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;

public final class ControllerBlockItem extends class_1747 {
    public ControllerBlockItem(ChassisControllerBlock block, class_1792.class_1793 settings) {
        super(block, settings);
    }

    @Override
    public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context) {
        // The cast cannot fail, because the constructor only accepts a ChassisControllerBlock as
        // the block.
        ChassisControllerBlock block = (ChassisControllerBlock) method_7711();
        tooltip.add(class_2561.method_43469("tooltip.compact_chassis.controller_limit",
                String.format(Locale.ROOT, "%.0f", block.getTier().defaultMaxRpm())));
        tooltip.add(class_2561.method_43471("tooltip.compact_chassis.controller_tuning"));
        tooltip.add(class_2561.method_43469("tooltip.compact_chassis.controller_mass",
                String.format(Locale.ROOT, "%.0f", block.getTier().massKg())));
    }
}
