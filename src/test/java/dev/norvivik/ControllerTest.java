/*
 * Places chassis controller blocks in a TestGame world and drives them through clicks and direct
 * calls on ChassisControllerBlockEntity, reading chat replies, rpm, steering, tooltip lines, mass
 * and outline boxes. Plain clicks step speed through half, full, half reverse and stop of the
 * tier's top speed. Sneaking clicks step steering through -45°, 45° and 0°. Server changes are
 * also checked on the client copy. The last test saves with method_38244 and reads into a fresh
 * entity with method_11014, checking that stored values are read back within range.
 */
package dev.norvivik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.norvivik.block.ChassisControllerBlock;
import dev.norvivik.block.ChassisControllerBlockEntity;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2482;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2771;
import net.minecraft.class_3726;
import org.junit.jupiter.api.Test;
import org.valkyrienskies.mod.common.BlockStateInfo;

/** The controller block's manual mode, tiers, tooltip, mass, shapes, save and load. */
class ControllerTest {
    private final TestGame game = new TestGame();
    private final class_2338 pos = new class_2338(0, 64, 0);

    /**
     * Places a fresh block on each call, so each sequence starts stopped and straight. Every click
     * must return field_5812, and the reply to each is collected.
     */
    private List<String> clicks(ChassisControllerBlock block, boolean sneaking, int count) {
        game.place(pos, block.method_9564());
        game.player.method_5660(sneaking);
        List<String> messages = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            assertEquals(class_1269.field_5812, game.click(game.player, pos));
            messages.add(game.lastMessage(game.player));
        }
        return messages;
    }

    @Test
    void emptyHandClicksCycleSpeedAndSneakingClicksCycleSteering() {
        // Base tier with top speed 96: the clicks give 48, 96, -48, then 0.
        assertEquals(List.of("Speed: 48.00 / 96.00 RPM, steering 0.0°", "Speed: 96.00 / 96.00 RPM, steering 0.0°",
                "Speed: -48.00 / 96.00 RPM, steering 0.0°", "Speed: 0.00 / 96.00 RPM, steering 0.0°"), clicks(NorviVik.CHASSIS_CONTROLLER, false, 4));
        assertEquals(List.of("Speed: 0.00 / 96.00 RPM, steering -45.0°", "Speed: 0.00 / 96.00 RPM, steering 45.0°",
                "Speed: 0.00 / 96.00 RPM, steering 0.0°"), clicks(NorviVik.CHASSIS_CONTROLLER, true, 3));
        // The wood tier's top speed of 32 gives steps of 16.
        assertEquals(List.of("Speed: 16.00 / 32.00 RPM, steering 0.0°", "Speed: 32.00 / 32.00 RPM, steering 0.0°",
                "Speed: -16.00 / 32.00 RPM, steering 0.0°"), clicks(NorviVik.WOOD_CHASSIS_CONTROLLER, false, 3));
        ChassisControllerBlockEntity diamond = game.place(new class_2338(5, 64, 0), NorviVik.DIAMOND_CHASSIS_CONTROLLER.method_9564());
        // One cycle on the diamond tier gives 98, half its 196 top speed. The client copy shows
        // the same value.
        diamond.cycleSpeed();
        assertEquals(98f, diamond.getRpm());
        assertEquals(98f, game.<ChassisControllerBlockEntity>clientCopy(new class_2338(5, 64, 0)).getRpm());
    }

    @Test
    void onlyAnEmptyMainHandOfABuilderChangesTheController() {
        ChassisControllerBlockEntity controller = game.place(pos, NorviVik.CHASSIS_CONTROLLER.method_9564());
        // With field_7476 false the click is refused with field_5814. Once it is true, the hand
        // field_5810 and a held remote each give field_5811.
        game.player.method_31549().field_7476 = false;
        assertEquals(class_1269.field_5814, NorviVik.CHASSIS_CONTROLLER.method_9534(controller.method_11010(), game.world, pos, game.player, class_1268.field_5808, TestGame.hit(pos)));
        game.player.method_31549().field_7476 = true;
        assertEquals(class_1269.field_5811, NorviVik.CHASSIS_CONTROLLER.method_9534(controller.method_11010(), game.world, pos, game.player, class_1268.field_5810, TestGame.hit(pos)));
        game.player.method_6122(class_1268.field_5808, new class_1799(NorviVik.REMOTE_CONTROL));
        assertEquals(class_1269.field_5811, NorviVik.CHASSIS_CONTROLLER.method_9534(controller.method_11010(), game.world, pos, game.player, class_1268.field_5808, TestGame.hit(pos)));
        game.player.method_6122(class_1268.field_5808, class_1799.field_8037);
        ChassisControllerBlockEntity copy = game.clientCopy(pos);
        // The click in the client world reports field_5812 but changes neither the server entity's
        // rpm nor the client copy's, and sends no message.
        assertEquals(class_1269.field_5812, NorviVik.CHASSIS_CONTROLLER.method_9534(copy.method_11010(), game.clientWorld, pos, game.clientPlayer, class_1268.field_5808, TestGame.hit(pos)));
        assertEquals(0f, controller.getRpm());
        assertEquals(0f, copy.getRpm());
        assertTrue(game.player.messages.isEmpty());
    }

    @Test
    void tiersShowTheirTopSpeedAndMassAndWeighInAtTheirMass() {
        assertEquals(List.of("Top speed: 96 RPM", "Mass: 1000 kg"), tooltip(NorviVik.CHASSIS_CONTROLLER));
        assertEquals(List.of("Top speed: 196 RPM", "Mass: 2000 kg"), tooltip(NorviVik.DIAMOND_CHASSIS_CONTROLLER));
        class_2680 bottom = NorviVik.CHASSIS_CONTROLLER.method_9564();
        // Default state weighs 1000. Setting field_11501 to field_12682 gives 2000. A block from
        // outside the mod gets no mass, so the lookup returns null.
        assertEquals(1000.0, BlockStateInfo.INSTANCE.getMass(bottom));
        assertEquals(2000.0, BlockStateInfo.INSTANCE.getMass(bottom.method_11657(class_2482.field_11501, class_2771.field_12682)));
        assertNull(BlockStateInfo.INSTANCE.getMass(class_2246.field_10340.method_9564()));
    }

    private static List<String> tooltip(ChassisControllerBlock block) {
        List<class_2561> lines = new ArrayList<>();
        block.method_8389().method_7851(new class_1799(block), null, lines, class_1836.field_41070);
        return List.of(lines.get(0).getString(), lines.get(2).getString());
    }

    @Test
    void outlinesAreThinPlates() {
        class_2680 state = NorviVik.CHASSIS_CONTROLLER.method_9564();
        // The default state is a plate 1/16 thick at the bottom. field_12679 moves it to the top,
        // from 15/16 to 1. field_12682 doubles its thickness to 2/16.
        assertEquals(List.of(new class_238(0, 0, 0, 1, 1 / 16.0, 1)), outline(state));
        assertEquals(List.of(new class_238(0, 15 / 16.0, 0, 1, 1, 1)), outline(state.method_11657(class_2482.field_11501, class_2771.field_12679)));
        assertEquals(List.of(new class_238(0, 0, 0, 1, 2 / 16.0, 1)), outline(state.method_11657(class_2482.field_11501, class_2771.field_12682)));
    }

    private List<class_238> outline(class_2680 state) {
        return state.method_26204().method_9530(state, game.world, pos, class_3726.method_16194()).method_1090();
    }

    @Test
    void stateSurvivesSaveAndLoadWithinRange() {
        ChassisControllerBlockEntity controller = game.place(pos, NorviVik.CHASSIS_CONTROLLER.method_9564());
        controller.cycleSpeed();
        controller.cycleSpeed();
        // Two speed cycles give 96, and one steering cycle gives -1.5, the stored value behind the
        // -45° shown in chat.
        controller.cycleSteering();
        // The fresh entity is built with the same state and must read the saved tag and be given
        // the world before its values are checked.
        ChassisControllerBlockEntity loaded = new ChassisControllerBlockEntity(pos, controller.method_11010());
        loaded.method_11014(controller.method_38244());
        loaded.method_31662(game.world);
        assertEquals(96f, loaded.getRpm());
        assertEquals(-1.5f, loaded.getSteering());
        assertEquals(controller.remoteIdentity(), loaded.remoteIdentity());

        class_2487 nbt = controller.method_38244();
        // A speed index of -1 reads back as -48, the entry reached by the third click.
        nbt.method_10569("SpeedIndex", -1);
        // Stored driving rpm of 400 is saved again as 256, and NaN as 0.
        nbt.method_10548("DrivingRpm", 400f);
        loaded.method_11014(nbt);
        assertEquals(-48f, loaded.getRpm());
        loaded.method_11014(nbt);
        assertEquals(256f, drivingRpm(loaded));
        nbt.method_10548("DrivingRpm", Float.NaN);
        loaded.method_11014(nbt);
        assertEquals(0f, drivingRpm(loaded));
    }

    private static float drivingRpm(ChassisControllerBlockEntity controller) {
        // Reads the driving rpm back out of a freshly saved tag, since it is only visible there.
        return controller.method_38244().method_10583("DrivingRpm");
    }
}
