/*
 * Builds the mesh for a wheel as a single root part, bone6. bone6 holds a 7 by 7 by 1 plate, two 5
 * by 2 by 4 blocks above and below it, and six child parts. The children are turned only by the
 * last of their three rotation values, which are 0, 0 and a quarter or eighth turn. With the two
 * blocks they form a ring of eight segments at 45 degree steps. getTexturedModelData is static and
 * builds a new definition on every call.
 */
package dev.norvivik.client.model;

import net.minecraft.class_5603;
import net.minecraft.class_5605;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;

public final class SantanaWheelModel {
    public static class_5607 getTexturedModelData() {
		class_5609 meshdefinition = new class_5609();
		class_5610 partdefinition = meshdefinition.method_32111();

		// The two 5-wide blocks start at y 3.2847 and -5.2863, each 2 high, roughly mirrored about
		// the pivot. The plate spans x -3.5 to 3.5.
		class_5610 bone6 = partdefinition.method_32117("bone6", class_5606.method_32108().method_32101(160, 20).method_32098(-2.5F, 3.2847F, -1.9444F, 5.0F, 2.0F, 4.0F, new class_5605(0.0F))
		.method_32101(158, 213).method_32098(-2.5F, -5.2863F, -1.9444F, 5.0F, 2.0F, 4.0F, new class_5605(0.0F))
		.method_32101(158, 61).method_32098(-3.5F, -3.4937F, -0.9444F, 7.0F, 7.0F, 1.0F, new class_5605(0.0F)), class_5603.method_32090(-0.0F, 0.0008F, -0.0556F));

		// cube_r1 and cube_r3 sit at x 4.5355 and -4.5355 with 1.5708 and -1.5708, a quarter turn
		// each way, and are 5 wide. Their boxes start at y -0.75 rather than at the box edge.
		bone6.method_32117("cube_r1", class_5606.method_32108().method_32101(212, 186).method_32098(-2.5F, -0.75F, -0.8582F, 5.0F, 2.0F, 4.0F, new class_5605(0.0F)), class_5603.method_32091(4.5355F, -0.0008F, -1.0862F, 0.0F, 0.0F, 1.5708F));

		// The four diagonal pieces are 4 wide and take ±0.7854, an eighth of a turn. Their y
		// starts of -0.75 or -1.25 and x starts of -2.5 or -1.5 differ by corner.
		bone6.method_32117("cube_r2", class_5606.method_32108().method_32101(222, 142).method_32098(-2.5F, -0.75F, -0.8582F, 4.0F, 2.0F, 4.0F, new class_5605(0.0F)), class_5603.method_32091(-3.0F, -3.7079F, -1.0862F, 0.0F, 0.0F, -0.7854F));

		bone6.method_32117("cube_r3", class_5606.method_32108().method_32101(26, 210).method_32098(-2.5F, -0.75F, -0.8582F, 5.0F, 2.0F, 4.0F, new class_5605(0.0F)), class_5603.method_32091(-4.5355F, -0.0008F, -1.0862F, 0.0F, 0.0F, -1.5708F));

		bone6.method_32117("cube_r4", class_5606.method_32108().method_32101(222, 136).method_32098(-2.5F, -1.25F, -0.8582F, 4.0F, 2.0F, 4.0F, new class_5605(0.0F)), class_5603.method_32091(-3.0F, 3.7063F, -1.0862F, 0.0F, 0.0F, 0.7854F));

		bone6.method_32117("cube_r5", class_5606.method_32108().method_32101(222, 130).method_32098(-1.5F, -0.75F, -0.8582F, 4.0F, 2.0F, 4.0F, new class_5605(0.0F)), class_5603.method_32091(3.0F, -3.7079F, -1.0862F, 0.0F, 0.0F, 0.7854F));

		bone6.method_32117("cube_r6", class_5606.method_32108().method_32101(222, 124).method_32098(-1.5F, -1.25F, -0.8582F, 4.0F, 2.0F, 4.0F, new class_5605(0.0F)), class_5603.method_32091(3.0F, 3.7063F, -1.0862F, 0.0F, 0.0F, -0.7854F));
		// Returns the mesh with dimensions 256 by 256. Every method_32101 pair above stays below
		// those limits, the largest being (222, 142) and (158, 213).
		return class_5607.method_32110(meshdefinition, 256, 256);
	}
}
