// Stand-in for Minecraft 1.20.1: VertexConsumer, kept as the list of vertex positions it was given.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.joml.Vector3f;

public class class_4588 {
    public final List<Vector3f> vertices = new ArrayList<>();

    public void vertex(Vector3f position) { vertices.add(position); }
}
