// Stand-in for Minecraft 1.20.1: ModelPart. Rendering emits each cuboid's six faces (four corners each)
// through the current matrix, in blocks (pixels / 16).
package net.minecraft;

import java.util.List;
import java.util.Map;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class class_630 {
    private final List<float[]> cuboids;
    private final class_5603 transform;
    private final Map<String, class_630> children;
    private static final int[][] FACES = {{0, 1, 3, 2}, {4, 6, 7, 5}, {0, 4, 5, 1}, {2, 3, 7, 6}, {0, 2, 6, 4}, {1, 5, 7, 3}};

    class_630(List<float[]> cuboids, class_5603 transform, Map<String, class_630> children) {
        this.cuboids = cuboids; this.transform = transform; this.children = children;
    }
    /**
     * Light and overlay are ignored and only corner positions are written, while Minecraft also
     * writes color, texture coordinates, overlay, light and normal for each vertex.
     */
    public void method_22698(class_4587 matrices, class_4588 vertices, int light, int overlay) {
        matrices.method_22903();
        matrices.method_22904(transform.pivotX() / 16f, transform.pivotY() / 16f, transform.pivotZ() / 16f);
        if (transform.pitch() != 0 || transform.yaw() != 0 || transform.roll() != 0)
            matrices.method_22907(new Quaternionf().rotationZYX(transform.roll(), transform.yaw(), transform.pitch()));
        var matrix = matrices.method_23760().method_23761();
        for (float[] c : cuboids) {
            for (int[] face : FACES) for (int corner : face) {
                vertices.vertex(matrix.transformPosition(new Vector3f(
                        ((corner & 1) == 0 ? c[0] : c[3]) / 16f, ((corner & 2) == 0 ? c[1] : c[4]) / 16f, ((corner & 4) == 0 ? c[2] : c[5]) / 16f)));
            }
        }
        for (class_630 child : children.values()) child.method_22698(matrices, vertices, light, overlay);
        matrices.method_22909();
    }
}
