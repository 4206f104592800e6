/*
 * Builds the mesh for a wheel as a single root part, bone6. bone6 holds a 9 by 9 by 1 plate, two 6
 * by 2 by 4 blocks above and below it, and six child parts. The children are turned only by the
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

public final class GoodsWheelModel {
    public static class_5607 getTexturedModelData() {
		class_5609 meshdefinition = new class_5609();
		class_5610 partdefinition = meshdefinition.method_32111();

		// The two 6-wide blocks start at y 4.5347 and -6.5363, each 2 high, so they sit roughly
		// mirrored about the pivot. The plate spans x -4.5 to 4.5.
		class_5610 bone6 = partdefinition.method_32117("bone6", class_5606.method_32108().method_32101(142, 260).method_32098(-3.0F, 4.5347F, -1.9444F, 6.0F, 2.0F, 4.0F, new class_5605(0.0F))
		.method_32101(162, 260).method_32098(-3.0F, -6.5363F, -1.9444F, 6.0F, 2.0F, 4.0F, new class_5605(0.0F))
		.method_32101(122, 256).method_32098(-4.5F, -4.4937F, -0.9444F, 9.0F, 9.0F, 1.0F, new class_5605(0.0F)), class_5603.method_32090(-0.0F, 0.0008F, -0.0556F));

		// cube_r1 sits at x 4.5355 with 1.5708, a quarter turn, and cube_r3 mirrors it at -4.5355
		// with -1.5708, closing the two sides of the ring.
		bone6.method_32117("cube_r1", class_5606.method_32108().method_32101(36, 260).method_32098(-3.0F, -2.0F, -0.8582F, 6.0F, 2.0F, 4.0F, new class_5605(0.0F)), class_5603.method_32091(4.5355F, -0.0008F, -1.0862F, 0.0F, 0.0F, 1.5708F));

		// The four 5-wide diagonal pieces sit at x ±3 and y -3.7079 or 3.7063. Each takes ±0.7854,
		// an eighth of a turn, with the sign chosen so it leans along its own corner.
		bone6.method_32117("cube_r2", class_5606.method_32108().method_32101(84, 266).method_32098(-3.0F, -2.0F, -0.8582F, 5.0F, 2.0F, 4.0F, new class_5605(0.0F)), class_5603.method_32091(-3.0F, -3.7079F, -1.0862F, 0.0F, 0.0F, -0.7854F));

		bone6.method_32117("cube_r3", class_5606.method_32108().method_32101(256, 259).method_32098(-3.0F, -2.0F, -0.8582F, 6.0F, 2.0F, 4.0F, new class_5605(0.0F)), class_5603.method_32091(-4.5355F, -0.0008F, -1.0862F, 0.0F, 0.0F, -1.5708F));

		bone6.method_32117("cube_r4", class_5606.method_32108().method_32101(210, 242).method_32098(-3.0F, 0.0F, -0.8582F, 5.0F, 2.0F, 4.0F, new class_5605(0.0F)), class_5603.method_32091(-3.0F, 3.7063F, -1.0862F, 0.0F, 0.0F, 0.7854F));

		bone6.method_32117("cube_r5", class_5606.method_32108().method_32101(86, 157).method_32098(-2.0F, -2.0F, -0.8582F, 5.0F, 2.0F, 4.0F, new class_5605(0.0F)), class_5603.method_32091(3.0F, -3.7079F, -1.0862F, 0.0F, 0.0F, 0.7854F));

		bone6.method_32117("cube_r6", class_5606.method_32108().method_32101(86, 151).method_32098(-2.0F, 0.0F, -0.8582F, 5.0F, 2.0F, 4.0F, new class_5605(0.0F)), class_5603.method_32091(3.0F, 3.7063F, -1.0862F, 0.0F, 0.0F, -0.7854F));
		// Returns the mesh with dimensions 512 by 512. Every method_32101 pair above stays below
		// those limits, the largest being (256, 259) and (84, 266).
		return class_5607.method_32110(meshdefinition, 512, 512);
	}
}
