// Stand-in for Minecraft 1.20.1: WorldRenderer (frustum position and block-entity rendering).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import org.joml.Matrix4f;

public class class_761 {
    private final class_310 client;
    private final Map<class_2591<?>, class_827<class_2586>> renderers = new HashMap<>();
    public class_243 frustumPosition;
    public int terrainUpdates;
    public class_4597.Immediate lastFrame;

    public class_761(class_310 client) { this.client = client; }
    public void method_3292() { terrainUpdates++; }
    private void setupFrustum(class_4587 matrices, class_243 pos, Matrix4f projection) { frustumPosition = pos; }

    void render(class_4587 matrices, class_243 cameraPos, Matrix4f projection, float tickDelta) {
        setupFrustum(matrices, cameraPos, projection);
        lastFrame = new class_4597.Immediate();
        if (client.field_1687 == null) return;
        for (class_2586 entity : client.field_1687.blockEntities.values()) {
            class_5614<?> factory = class_5616.FACTORIES.get(entity.method_11017());
            if (factory == null) continue;
            class_827<class_2586> renderer = renderers.computeIfAbsent(entity.method_11017(), t -> (class_827<class_2586>) factory.create(new class_5614.class_5615()));
            matrices.method_22903();
            class_2338 p = entity.method_11016();
            // This stub translates by the absolute block position, while Minecraft subtracts the
            // camera position first.
            matrices.method_22904(p.method_10263(), p.method_10264(), p.method_10260());
            // Light is full-bright here, while Minecraft samples the world's light at the block.
            renderer.method_3569(entity, tickDelta, matrices, lastFrame, 0xF000F0, 0);
            matrices.method_22909();
        }
    }
}
