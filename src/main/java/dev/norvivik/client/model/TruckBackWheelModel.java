/*
 * Builds the mesh for a wheel as a single root part, bone9. bone9 holds a 9 by 9 by 2 plate, two 7
 * by 4 by 8 blocks above and below it, and six child parts. The children are turned only by the
 * last of their three rotation values, which are 0, 0 and a quarter or eighth turn. With the two
 * blocks they form a ring of eight deep segments at 45 degree steps around the plate.
 * getTexturedModelData is static and builds a new definition on every call.
 */
package dev.norvivik.client.model;

import net.minecraft.class_5603;
import net.minecraft.class_5605;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;

public final class TruckBackWheelModel {
    public static class_5607 getTexturedModelData() {
		class_5609 meshdefinition = new class_5609();
		class_5610 partdefinition = meshdefinition.method_32111();

		// The two 7-wide blocks start at y 4.6847 and -8.3863, each 4 high and 8 deep from z -4.
		// The root pivot is lowered to y -0.1492.
		class_5610 bone9 = partdefinition.method_32117("bone9", class_5606.method_32108().method_32101(214, 182).method_32098(-3.5F, 4.6847F, -4.0F, 7.0F, 4.0F, 8.0F, new class_5605(0.0F))
		.method_32101(226, 92).method_32098(-3.5F, -8.3863F, -4.0F, 7.0F, 4.0F, 8.0F, new class_5605(0.0F))
		.method_32101(36, 201).method_32098(-4.5F, -4.3437F, -1.0F, 9.0F, 9.0F, 2.0F, new class_5605(0.0F)), class_5603.method_32090(-1.84e-06F, -0.1492F, -0.0F));

		// cube_r1 and cube_r3 sit at x 4.5355 and -4.5355 with 1.5708 and -1.5708, a quarter turn
		// each way. Their y offsets of 0.6492 and -0.3508 differ rather than mirroring.
		bone9.method_32117("cube_r1", class_5606.method_32108().method_32101(92, 224).method_32098(-4.0F, -4.0F, -0.8582F, 7.0F, 4.0F, 8.0F, new class_5605(0.0F)), class_5603.method_32091(4.5355F, 0.6492F, -3.1418F, 0.0F, 0.0F, 1.5708F));

		// The diagonal pieces sit at x ±2.7929 and y -3.4366 or 3.735, each taking ±0.7854. All
		// six children share the z offset -3.1418 and the 7 by 4 by 8 box size.
		bone9.method_32117("cube_r2", class_5606.method_32108().method_32101(0, 223).method_32098(-4.0F, -4.0F, -0.8582F, 7.0F, 4.0F, 8.0F, new class_5605(0.0F)), class_5603.method_32091(-2.7929F, -3.4366F, -3.1418F, 0.0F, 0.0F, -0.7854F));

		bone9.method_32117("cube_r3", class_5606.method_32108().method_32101(206, 215).method_32098(-4.0F, -4.0F, -0.8582F, 7.0F, 4.0F, 8.0F, new class_5605(0.0F)), class_5603.method_32091(-4.5355F, -0.3508F, -3.1418F, 0.0F, 0.0F, -1.5708F));

		bone9.method_32117("cube_r4", class_5606.method_32108().method_32101(176, 215).method_32098(-4.0F, 0.0F, -0.8582F, 7.0F, 4.0F, 8.0F, new class_5605(0.0F)), class_5603.method_32091(-2.7929F, 3.735F, -3.1418F, 0.0F, 0.0F, 0.7854F));

		bone9.method_32117("cube_r5", class_5606.method_32108().method_32101(146, 215).method_32098(-3.0F, -4.0F, -0.8582F, 7.0F, 4.0F, 8.0F, new class_5605(0.0F)), class_5603.method_32091(2.7929F, -3.4366F, -3.1418F, 0.0F, 0.0F, 0.7854F));

		bone9.method_32117("cube_r6", class_5606.method_32108().method_32101(214, 170).method_32098(-3.0F, 0.0F, -0.8582F, 7.0F, 4.0F, 8.0F, new class_5605(0.0F)), class_5603.method_32091(2.7929F, 3.735F, -3.1418F, 0.0F, 0.0F, -0.7854F));
		// Returns the mesh with dimensions 512 by 512. Every method_32101 pair above stays below
		// those limits, the largest being (226, 92) and (92, 224).
		return class_5607.method_32110(meshdefinition, 512, 512);
	}
}
