/*
 * Builds the mesh for a wheel as a single root part, bone8. bone8 holds a 9 by 9 by 1 plate, two 7
 * by 4 by 4 blocks above and below it, and six child parts. The children are turned only by the
 * last of their three rotation values, which are 0, 0 and a quarter or eighth turn. With the two
 * blocks they form a ring of eight segments at 45 degree steps around the plate.
 * getTexturedModelData is static and builds a new definition on every call.
 */
package dev.norvivik.client.model;

import net.minecraft.class_5603;
import net.minecraft.class_5605;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;

public final class TruckFrontWheelModel {
    public static class_5607 getTexturedModelData() {
		class_5609 meshdefinition = new class_5609();
		class_5610 partdefinition = meshdefinition.method_32111();

		// The two 7-wide blocks start at y 4.5347 and -8.5363, each 4 high and 4 deep from z
		// -1.9444. The plate spans x -4.5 to 4.5.
		class_5610 bone8 = partdefinition.method_32117("bone8", class_5606.method_32108().method_32101(90, 256).method_32098(-3.5F, 4.5347F, -1.9444F, 7.0F, 4.0F, 4.0F, new class_5605(0.0F))
		.method_32101(258, 0).method_32098(-3.5F, -8.5363F, -1.9444F, 7.0F, 4.0F, 4.0F, new class_5605(0.0F))
		.method_32101(258, 8).method_32098(-4.5F, -4.4937F, -0.9444F, 9.0F, 9.0F, 1.0F, new class_5605(0.0F)), class_5603.method_32090(-1.84e-06F, 0.0008F, -0.0556F));

		// cube_r1 and cube_r3 sit at x 4.5355 and -4.5355 with 1.5708 and -1.5708, a quarter turn
		// each way. Their y offsets of 0.4992 and -0.5008 place them near the middle height.
		bone8.method_32117("cube_r1", class_5606.method_32108().method_32101(62, 257).method_32098(-4.0F, -4.0F, -0.8582F, 7.0F, 4.0F, 4.0F, new class_5605(0.0F)), class_5603.method_32091(4.5355F, 0.4992F, -1.0862F, 0.0F, 0.0F, 1.5708F));

		// The diagonal pieces sit at x ±2.7929 and y -3.5866 or 3.585, each taking ±0.7854. All
		// six children share the z offset -1.0862 and the 7 by 4 by 4 box size.
		bone8.method_32117("cube_r2", class_5606.method_32108().method_32101(40, 257).method_32098(-4.0F, -4.0F, -0.8582F, 7.0F, 4.0F, 4.0F, new class_5605(0.0F)), class_5603.method_32091(-2.7929F, -3.5866F, -1.0862F, 0.0F, 0.0F, -0.7854F));

		bone8.method_32117("cube_r3", class_5606.method_32108().method_32101(18, 257).method_32098(-4.0F, -4.0F, -0.8582F, 7.0F, 4.0F, 4.0F, new class_5605(0.0F)), class_5603.method_32091(-4.5355F, -0.5008F, -1.0862F, 0.0F, 0.0F, -1.5708F));

		bone8.method_32117("cube_r4", class_5606.method_32108().method_32101(256, 103).method_32098(-4.0F, 0.0F, -0.8582F, 7.0F, 4.0F, 4.0F, new class_5605(0.0F)), class_5603.method_32091(-2.7929F, 3.585F, -1.0862F, 0.0F, 0.0F, 0.7854F));

		bone8.method_32117("cube_r5", class_5606.method_32108().method_32101(256, 95).method_32098(-3.0F, -4.0F, -0.8582F, 7.0F, 4.0F, 4.0F, new class_5605(0.0F)), class_5603.method_32091(2.7929F, -3.5866F, -1.0862F, 0.0F, 0.0F, 0.7854F));

		bone8.method_32117("cube_r6", class_5606.method_32108().method_32101(256, 87).method_32098(-3.0F, 0.0F, -0.8582F, 7.0F, 4.0F, 4.0F, new class_5605(0.0F)), class_5603.method_32091(2.7929F, 3.585F, -1.0862F, 0.0F, 0.0F, -0.7854F));
		// Returns the mesh with dimensions 512 by 512. Every method_32101 pair above stays below
		// those limits, the largest being (258, 8) and (62, 257).
		return class_5607.method_32110(meshdefinition, 512, 512);
	}
}
