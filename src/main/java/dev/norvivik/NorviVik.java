/*
 * Sets up the mod when the loader calls onInitialize. It first starts the recovery, config, custom
 * wheel and remote driving systems, and then registers the five controller tiers, their shared
 * block entity type, the two tools and a controller mass provider. The five controller blocks are
 * built as static fields with their tier and block settings. They all share one block entity type,
 * so every tier runs the same driving logic. The method also routes linking-tool clicks on Create
 * seats to the tool and lists all of the mod's blocks and items in one creative tab.
 */
package dev.norvivik;

import com.simibubi.create.content.contraptions.actors.seat.SeatBlock;

import dev.norvivik.block.ChassisControllerBlock;
import dev.norvivik.block.ChassisControllerBlockEntity;
import dev.norvivik.compat.ControllerMassProvider;
import dev.norvivik.compat.CustomWheels;
import dev.norvivik.compat.VehicleRecovery;
import dev.norvivik.control.ControllerTier;
import dev.norvivik.control.DrivingConfig;
import dev.norvivik.control.WheelStyle;
import dev.norvivik.item.ControllerBlockItem;
import dev.norvivik.item.LinkingToolItem;
import dev.norvivik.item.RemoteControlItem;
import dev.norvivik.remote.RemoteDriving;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.minecraft.class_1269;
import net.minecraft.class_1792;
import net.minecraft.class_1838;
import net.minecraft.class_2246;
import net.minecraft.class_2378;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_4970;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.valkyrienskies.mod.common.BlockStateInfo;

public final class NorviVik implements ModInitializer {
    /**
     * Namespace for every id registered below and the name of the shared logger.
     */
    public static final String MOD_ID = "compact_chassis";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public static final ChassisControllerBlock CHASSIS_CONTROLLER = new ChassisControllerBlock(class_4970.class_2251.method_9630(class_2246.field_10085).method_9632(3.5f), ControllerTier.IRON);
    public static final ChassisControllerBlock STONE_CHASSIS_CONTROLLER = new ChassisControllerBlock(class_4970.class_2251.method_9630(class_2246.field_10340), ControllerTier.STONE);
    public static final ChassisControllerBlock GOLD_CHASSIS_CONTROLLER = new ChassisControllerBlock(class_4970.class_2251.method_9630(class_2246.field_10205), ControllerTier.GOLD);
    public static final ChassisControllerBlock WOOD_CHASSIS_CONTROLLER = new ChassisControllerBlock(class_4970.class_2251.method_9630(class_2246.field_10161), ControllerTier.WOOD);
    public static final ChassisControllerBlock DIAMOND_CHASSIS_CONTROLLER = new ChassisControllerBlock(class_4970.class_2251.method_9630(class_2246.field_10201), ControllerTier.DIAMOND);
    /**
     * One block entity type serves all five controller blocks, and ChassisControllerBlock only
     * builds a ticker for this exact type. A new tier must be added to this list as well as
     * registered, or its blocks get no working controller entity.
     */
    public static final class_2591<ChassisControllerBlockEntity> CONTROLLER_ENTITY = FabricBlockEntityTypeBuilder.<ChassisControllerBlockEntity>create(ChassisControllerBlockEntity::new, CHASSIS_CONTROLLER, WOOD_CHASSIS_CONTROLLER,STONE_CHASSIS_CONTROLLER,GOLD_CHASSIS_CONTROLLER,DIAMOND_CHASSIS_CONTROLLER).build();
    public static final class_1792 LINKING_TOOL = new LinkingToolItem(new class_1792.class_1793().method_7889(1));
    public static final class_1792 REMOTE_CONTROL = new RemoteControlItem(new class_1792.class_1793().method_7889(1));

    @Override public void onInitialize() {
        VehicleRecovery.init();
        DrivingConfig.load();
        CustomWheels.register();
        RemoteDriving.initialize();
        class_2960 controller = new class_2960(MOD_ID, "chassis_controller");
        registerController("chassis_controller", CHASSIS_CONTROLLER);
        registerController("stone_chassis_controller", STONE_CHASSIS_CONTROLLER);
        registerController("gold_chassis_controller", GOLD_CHASSIS_CONTROLLER);
        registerController("wood_chassis_controller", WOOD_CHASSIS_CONTROLLER);
        registerController("diamond_chassis_controller", DIAMOND_CHASSIS_CONTROLLER);
        class_2378.method_10230(class_7923.field_41181, controller, CONTROLLER_ENTITY);
        class_2378.method_10230(class_7923.field_41178, new class_2960(MOD_ID, "linking_tool"), LINKING_TOOL);
        class_2378.method_10230(class_7923.field_41178, new class_2960(MOD_ID, "remote_control"), REMOTE_CONTROL);
        // Registers ControllerMassProvider in the Valkyrien Skies BlockStateInfo registry so that
        // the physics side can ask for block mass.
        class_2378.method_10230(BlockStateInfo.INSTANCE.getREGISTRY(), new class_2960(MOD_ID, "controller_mass"), new ControllerMassProvider());
        // The linking tool is only routed here when the targeted block is a Create SeatBlock. The
        // player must also pass the method_7325 check and hold the tool in the hand that was used.
        // The tool's method_7884 then gets a fresh context built from the same player, hand and
        // hit. Every other click returns field_5811 unchanged.
        UseBlockCallback.EVENT.register((player, world, hand, hit) -> {
            if (!player.method_7325() && player.method_5998(hand).method_31574(LINKING_TOOL) && world.method_8320(hit.method_17777()).method_26204() instanceof SeatBlock) {
                return LINKING_TOOL.method_7884(new class_1838(player, hand, hit));
            }
            return class_1269.field_5811;
        });
        // Tab order runs from wood through stone, iron and gold to diamond, which differs from the
        // registration order above. The two tools follow, then one wheel block per WheelStyle in
        // declaration order.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40198).register(entries -> {
            entries.method_45421(WOOD_CHASSIS_CONTROLLER);
            entries.method_45421(STONE_CHASSIS_CONTROLLER);
            entries.method_45421(CHASSIS_CONTROLLER);
            entries.method_45421(GOLD_CHASSIS_CONTROLLER);
            entries.method_45421(DIAMOND_CHASSIS_CONTROLLER);
            entries.method_45421(LINKING_TOOL);
            entries.method_45421(REMOTE_CONTROL);
            for (WheelStyle style : WheelStyle.values()) entries.method_45421(CustomWheels.block(style));
        });
        LOGGER.info("Compact Chassis initialized");
    }

    /**
     * The block and its ControllerBlockItem share one id, so each controller's item and block stay
     * paired by name.
     */
    private static void registerController(String name, ChassisControllerBlock block) {
        class_2960 id = new class_2960(MOD_ID, name);
        class_2378.method_10230(class_7923.field_41175, id, block);
        class_2378.method_10230(class_7923.field_41178, id, new ControllerBlockItem(block, new class_1792.class_1793()));
    }
}
