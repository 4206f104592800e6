/*
 * Draws the custom wheels both as placed blocks and as held items, choosing one of four built
 * models by the block's wheel style. The block path moves the model to the wheel's offset contact
 * point and lowers it by suspension travel. It then turns it to the facing, steers it and spins it
 * before the shared drawing step. The item path only centres it. Both paths push and pop their own
 * matrix, so their rotations never reach the caller.
 */
package dev.norvivik.client;

import dev.norvivik.block.CustomWheelBlock;
import dev.norvivik.client.model.GoodsWheelModel;
import dev.norvivik.client.model.SantanaWheelModel;
import dev.norvivik.client.model.TruckBackWheelModel;
import dev.norvivik.client.model.TruckFrontWheelModel;
import dev.norvivik.control.SteeringRamp;
import dev.norvivik.control.WheelStyle;

import edn.stratodonut.trackwork.TrackworkUtil;
import edn.stratodonut.trackwork.tracks.blocks.WheelBlock;
import edn.stratodonut.trackwork.tracks.blocks.WheelBlockEntity;
import edn.stratodonut.trackwork.tracks.render.SimpleWheelRenderer;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.class_1921;
import net.minecraft.class_2350;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_630;
import net.minecraft.class_7833;
import net.minecraft.class_827;

import org.joml.Vector3d;

public final class CustomWheelRenderer implements class_827<WheelBlockEntity> {
	/**
	 * Holds one model per style the constructor fills. A style added to the enum without a model
	 * here would make models.get return null in renderModel.
	 */
	private final Map<WheelStyle, class_630> models = new EnumMap<>(WheelStyle.class);

	public CustomWheelRenderer() {
		this.models.put(WheelStyle.GOODS, GoodsWheelModel.getTexturedModelData().method_32109());
		this.models.put(WheelStyle.SANTANA, SantanaWheelModel.getTexturedModelData().method_32109());
		this.models.put(WheelStyle.TRUCK_FRONT, TruckFrontWheelModel.getTexturedModelData().method_32109());
		this.models.put(WheelStyle.TRUCK_BACK, TruckBackWheelModel.getTexturedModelData().method_32109());
	}

	@Override
	public void method_3569(WheelBlockEntity wheel, float tickDelta, class_4587 matrices, class_4597 buffers, int light, int overlay) {
		// Wheels of other blocks are skipped here, and the pattern binding also supplies the style
		// used below.
		if (!(wheel.method_11010().method_26204() instanceof CustomWheelBlock block)) return;
		var facing = wheel.method_11010().method_11654(WheelBlock.HORIZONTAL_FACING);
		var axis = facing.method_10166();
		// The offset lies in the block plane: forward by the point's horizontal offset, plus along
		// the wheel axis by its axial offset. Only x and z are used below.
		Vector3d offset = TrackworkUtil.getForwardVec3d(axis, 1.0F).mul(wheel.getPointHorizontalOffset())
				.add(TrackworkUtil.getAxisAsVec(axis).mul(wheel.getPointAxialOffset()));
		var angle = SimpleWheelRenderer.getAngleForBE(wheel, wheel.method_11016(), axis, tickDelta);
		// The spin is mirrored for wheels facing the negative direction of their axis, so wheels
		// on both sides roll the same way.
		var spin = facing.method_10171() == class_2350.class_2352.field_11056 ? angle : -angle;

		matrices.method_22903();
		// Height is radius minus suspension travel. For example, radius 0.5 with travel 0.2 puts
		// the hub 0.3 above the block floor.
		matrices.method_22904(0.5 + offset.x, wheel.getWheelRadius() - wheel.getWheelTravel(tickDelta), 0.5 + offset.z);
		// The rotations act on the model in reverse order. It is spun about its axle first, then
		// steered, then turned to the block's facing, so steering stays relative to the wheel's
		// heading.
		matrices.method_22907(class_7833.field_40716.rotationDegrees(-facing.method_10144()));
		matrices.method_22907(class_7833.field_40716.rotationDegrees(wheel.getSteeringValue() * SteeringRamp.DEGREES_PER_UNIT));
		matrices.method_22907(class_7833.field_40718.rotationDegrees(spin));
		renderModel(block.style(), matrices, buffers, light, overlay);
		matrices.method_22909();
	}

	/**
	 * No block entity exists for an item, so there is no steering, spin or travel, only a shift to
	 * the item's centre.
	 */
	public void renderItem(WheelStyle style, class_4587 matrices, class_4597 buffers, int light, int overlay) {
		matrices.method_22903();
		matrices.method_22904(0.5, 0.5, 0.5);
		renderModel(style, matrices, buffers, light, overlay);
		matrices.method_22909();
	}

	private void renderModel(WheelStyle style, class_4587 matrices, class_4597 buffers, int light, int overlay) {
		// Every style's model gets a half turn about Z before drawing, inside the caller's push.
		matrices.method_22907(class_7833.field_40718.rotationDegrees(180.0F));
		var texture = switch (style) {
			case GOODS -> "goods";
			case SANTANA -> "santana";
			// Both truck styles share one texture.
			case TRUCK_FRONT, TRUCK_BACK -> "truck";
		};
		models.get(style).method_22698(matrices,
				buffers.getBuffer(class_1921.method_23578(new class_2960("compact_chassis", "textures/entity/wheel/" + texture + ".png"))),
				light,
				overlay);
	}

	@Override
	public boolean method_3563(WheelBlockEntity wheel) {
		return true;
	}
}
