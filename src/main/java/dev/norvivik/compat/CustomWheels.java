/*
 * Builds one wheel block for each WheelStyle with shared block settings, keeps it in an enum-keyed
 * map, and registers the block and a matching item under the id compact_chassis plus the style's
 * id. After the loop it registers a single block entity type covering all of those blocks, and
 * that type creates Trackwork WheelBlockEntity instances. Nothing here is ready until register()
 * runs: block() returns null and WHEEL_ENTITY stays null before then.
 */
package dev.norvivik.compat;

import dev.norvivik.block.CustomWheelBlock;
import dev.norvivik.control.WheelStyle;

import edn.stratodonut.trackwork.tracks.blocks.WheelBlockEntity;

import java.util.EnumMap;
import java.util.Map;

import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2498;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3620;
import net.minecraft.class_4970;
import net.minecraft.class_7923;

/**
 * Registers one wheel block and item per {@link WheelStyle}, all sharing a
 * single Trackwork wheel block entity type.
 */
public final class CustomWheels {
	private static final Map<WheelStyle, CustomWheelBlock> BLOCKS =
			new EnumMap<>(WheelStyle.class);

	/**
	 * Assigned once, at the end of register(); the factory in create() reads it each time an
	 * entity is made.
	 */
	public static class_2591<WheelBlockEntity> WHEEL_ENTITY;

	private CustomWheels() {}

	/**
	 * Returns null for any style until register() has filled the map.
	 */
	public static CustomWheelBlock block(WheelStyle style) {
		return BLOCKS.get(style);
	}

	public static void register() {
		for (WheelStyle style : WheelStyle.values()) {
			var id = new class_2960("compact_chassis", style.id());
			var block = new CustomWheelBlock(class_4970.class_2251.method_9637()
					.method_31710(class_3620.field_16009)
					.method_22488().method_9634().method_9624()
					.method_9629(2.0f, 6.0f)
					.method_9626(class_2498.field_11533), style);
			BLOCKS.put(style, block);
			class_2378.method_10230(class_7923.field_41175, id, block);
			class_2378.method_10230(class_7923.field_41178, id, new class_1747(block, new class_1792.class_1793()));
		}
		// The type is built only after the loop because it needs the whole set of blocks, taken
		// from the map in enum order.
		WHEEL_ENTITY = class_2378.method_10230(class_7923.field_41181,
				new class_2960("compact_chassis", "custom_wheel"),
				FabricBlockEntityTypeBuilder.create(CustomWheels::create,
						BLOCKS.values().toArray(class_2248[]::new)).build());
	}

	/**
	 * This works only once WHEEL_ENTITY has been assigned, so entities must not be created before
	 * register() finishes.
	 */
	private static WheelBlockEntity create(class_2338 pos, class_2680 state) {
		return new WheelBlockEntity(WHEEL_ENTITY, pos, state);
	}
}
