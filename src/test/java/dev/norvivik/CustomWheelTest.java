/*
 * Checks the wheel blocks from CustomWheels for every WheelStyle: the radius and suspension travel
 * they report, their outline boxes, the vertices they draw and with which texture layer, the item
 * render, which client wheels CustomWheelTargeting tracks, and where the crosshair lands on a tire
 * in the world and on a ship. Expected vertices come from goodsModel(), and each test moves them
 * by the matrix it expects before comparing them in order. look() stands the client player so one
 * frame's crosshair crosses a tire.
 */
package dev.norvivik;

import static dev.norvivik.control.WheelStyle.*;
import static org.junit.jupiter.api.Assertions.*;

import dev.norvivik.client.CustomWheelTargeting;
import dev.norvivik.client.model.GoodsWheelModel;
import dev.norvivik.compat.CustomWheels;
import dev.norvivik.control.WheelStyle;
import edn.stratodonut.trackwork.tracks.blocks.WheelBlock;
import edn.stratodonut.trackwork.tracks.blocks.WheelBlockEntity;
import edn.stratodonut.trackwork.tracks.render.SimpleWheelRenderer;
import java.util.List;
import java.util.Set;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3965;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_746;
import net.minecraft.class_7833;
import net.minecraft.class_811;
import org.joml.Matrix4f;
import org.joml.Vector3d;
import org.joml.Vector3f;
import org.joml.primitives.AABBi;
import org.junit.jupiter.api.Test;
import org.valkyrienskies.mod.common.VSGameUtilsKt;

/** Custom wheels placed, shaped, drawn and picked by the crosshair. */
class CustomWheelTest {
    private final TestGame game = new TestGame();
    private final class_2338 pos = new class_2338(0, 64, 0);

    /** A wheel facing south, so that its model and tire box are not turned by the facing. */
    private static class_2680 wheel(WheelStyle style) {
        return CustomWheels.block(style).method_9564().method_11657(WheelBlock.HORIZONTAL_FACING, class_2350.field_11035);
    }

    /**
     * The render layer for one texture under textures/entity/wheel in the compact_chassis
     * namespace.
     */
    private static class_1921 layer(String name) { return class_1921.method_23578(new class_2960("compact_chassis", "textures/entity/wheel/" + name + ".png")); }

    /** The goods model at the origin, turned 180° about Z as the mod turns it. */
    private static List<Vector3f> goodsModel() {
        var matrices = new class_4587();
        matrices.method_22907(class_7833.field_40718.rotationDegrees(180));
        // Collects the emitted vertices so they can be compared one by one.
        var out = new class_4588();
        GoodsWheelModel.getTexturedModelData().method_32109().method_22698(matrices, out, 0, 0);
        return out.vertices;
    }

    private static void assertMoved(Matrix4f move, List<Vector3f> drawn) {
        List<Vector3f> model = goodsModel();
        // Vertex order must match as well as count, with each point within 1e-4 after the move.
        assertEquals(model.size(), drawn.size());
        for (int i = 0; i < drawn.size(); i++) assertTrue(move.transformPosition(model.get(i)).distance(drawn.get(i)) < 1e-4f);
    }

    private static void assertHit(class_239 hit, class_2338 pos, double... at) {
        // The hit must be the class_3965 kind, and its position must match to 1e-6.
        assertEquals(pos, ((class_3965) hit).method_17777());
        var p = hit.method_17784();
        assertArrayEquals(at, new double[] {p.field_1352, p.field_1351, p.field_1350}, 1e-6);
    }

    /** A frame looking south through the east overhang of a tire at x, y, z. */
    private void look(double x, double y, double z) {
        // Eyes end up 1.62 higher than the given y, so at y + 0.5. For look(0, 64, 0) the eyes are
        // at 1.04, 64.5, -2, just east of the block's x = 1 face.
        game.clientPlayer.method_5808(x + 1.04, y + 0.5 - 1.62, z - 2, 0, 0);
        game.client.frame();
    }

    @Test
    void eachStylePlacesAWheelWithItsRadiusAndTireOutline() {
        for (WheelStyle style : WheelStyle.values()) {
            // Styles are placed 4 blocks apart so their tire boxes never overlap.
            var at = pos.method_10069(4 * style.ordinal(), 0, 0);
            WheelBlockEntity wheel = game.place(at, wheel(style));
            assertEquals(style.radius(), wheel.getWheelRadius());
            assertEquals(1f, wheel.getSuspensionTravel());
            var state = game.world.method_8320(at);
            double r = style.radius(), w = style.width() / 2;
            // A full cube plus a tire box centred on the block: 2r tall, 2r long in x and the
            // style's width in z.
            assertEquals(List.of(new class_238(0, 0, 0, 1, 1, 1), new class_238(0.5 - r, 0, 0.5 - w, 0.5 + r, 2 * r, 0.5 + w)),
                    state.method_26218(game.world, at).method_1090());
            assertTrue(state.method_26220(game.world, at).method_1110());
            game.hold(game.player, new class_1799(CustomWheels.block(style)));
            // Clicking the wheel while holding its own item places another one on top.
            game.click(game.player, at);
            assertSame(CustomWheels.block(style), game.world.method_8320(at.method_10069(0, 1, 0)).method_26204());
        }
    }

    @Test
    void wheelsDrawTheirModelAndTextureAtTheirTravelTurnedBySteering() {
        game.place(pos, wheel(GOODS));
        game.place(pos.method_10069(4, 0, 0), wheel(TRUCK_FRONT));
        game.place(pos.method_10069(8, 0, 0), wheel(TRUCK_BACK));
        WheelBlockEntity goods = game.clientCopy(pos);
        goods.setWheelTravel(0.25f);
        // Steering works out to 30° per unit, as -1.5 shows -45° in the controller tests, so 0.5
        // gives the 15° turn below.
        goods.steeringValue = 0.5f;
        game.client.frame();
        var drawn = game.client.field_1769.lastFrame.buffers;
        // Three wheels use only two layers, so both truck styles draw with the truck texture.
        assertEquals(Set.of(layer("goods"), layer("truck")), drawn.keySet());
        assertEquals(9 * 24, goodsModel().size());
        // The goods model is raised by its radius minus the 0.25 travel and centred on the block.
        assertMoved(new Matrix4f().translation(0.5f, 64 + GOODS.radius() - 0.25f, 0.5f).rotateY((float) Math.toRadians(15)),
                drawn.get(layer("goods")).vertices);
    }

    @Test
    void theItemFormIsCentred() {
        var items = new class_4597.Immediate();
        var goods = CustomWheels.block(GOODS);
        game.client.renderItem(new class_1799(goods), class_811.field_4315, new class_4587(), items, 0, 0);
        // In the field_4315 item form, the model is only moved by half a block, with no extra
        // turn.
        assertMoved(new Matrix4f().translation(0.5f, 0.5f, 0.5f), items.buffers.get(layer("goods")).vertices);
    }

    @Test
    void clientWheelsAreTrackedWhileLoaded() throws ReflectiveOperationException {
        // WHEELS is a private static set, reached by reflection.
        var wheels = CustomWheelTargeting.class.getDeclaredField("WHEELS");
        wheels.setAccessible(true);
        Set<?> tracked = (Set<?>) wheels.get(null);
        game.place(pos, wheel(GOODS));
        Object wheel = game.clientCopy(pos);
        assertTrue(tracked.contains(wheel));
        // Only the client copy is tracked, not the server entity. Replacing the block with
        // field_10124 removes the copy.
        assertFalse(tracked.contains(game.world.method_8321(pos)));
        game.place(pos, class_2246.field_10124.method_9564());
        assertFalse(tracked.contains(wheel));
    }

    @Test
    void aTireIsPickedOnlyBeforeTheVanillaHit() {
        game.place(pos, wheel(TRUCK_FRONT));
        // A second player stands on the line of sight behind the tire. The tire hit must hide it,
        // so field_1692 stays null.
        var behind = new class_746(game.clientWorld);
        behind.method_5808(1.04, 64, 2, 0, 0);
        game.clientWorld.spawnEntity(behind);
        look(0, 64, 0);
        // The hit lands at z 0.375, 0.5 minus half the tire width, on the tire's north face.
        assertHit(game.client.field_1765, pos, 1.04, 64.5, 0.375);
        assertNull(game.client.field_1692);
        assertHit(game.client.originalCrosshairTarget, pos, 1.04, 64.5, 0.375);
        var stone = pos.method_10069(1, 0, -1);
        // field_10340 at 1, 64, -1 lies in front of the tire on the same ray. Its face at z = -1
        // is closer, so the ordinary hit wins.
        game.place(stone, class_2246.field_10340.method_9564());
        look(0, 64, 0);
        assertHit(game.client.field_1765, stone, 1.04, 64.5, -1);
    }

    @Test
    void aTireOnAShipIsPickedThroughItsRenderTransform() {
        var ships = VSGameUtilsKt.getShipObjectWorld(game.world);
        var inShip = new class_2338(4096, 64, 4096);
        // Maps the shipyard point 4096.5, 64.5, 4096.5 to world 20.5, 70.5, 20.5, so the wheel at
        // 4096, 64, 4096 appears at world 20, 70, 20.
        ships.createShip(game.world, new AABBi(4088, 56, 4088, 4104, 72, 4104),
                new Vector3d(20.5, 70.5, 20.5), new Vector3d(4096.5, 64.5, 4096.5));
        game.place(inShip, wheel(TRUCK_FRONT));
        look(20, 70, 20);
        // field_1765 gives the hit in world coordinates, while originalCrosshairTarget gives the
        // same hit in shipyard coordinates, offset by 4076, -6, 4076.
        assertHit(game.client.field_1765, inShip, 21.04, 70.5, 20.375);
        assertHit(game.client.originalCrosshairTarget, inShip, 4097.04, 64.5, 4096.375);
    }

    @Test
    void trackworksOwnRendererAlwaysDrawsTheNoLowerRibVariant() {
        var renderer = new SimpleWheelRenderer();
        // Whatever VISUAL_VARIANT the block has, the renderer records no_lower_rib.
        for (var variant : WheelBlock.VisualVariant.values()) {
            game.place(pos, wheel(GOODS).method_11657(WheelBlock.VISUAL_VARIANT, variant));
            renderer.method_3569(game.clientCopy(pos), 1f, new class_4587(), new class_4597.Immediate(), 0, 0);
            assertEquals(WheelBlock.VisualVariant.no_lower_rib, renderer.lastVariant);
        }
    }
}
