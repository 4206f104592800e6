// Stand-in for Minecraft 1.20.1: Camera (position, yaw and pitch with their rotation, eye height).
package net.minecraft;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class class_4184 {
    private class_243 pos = new class_243(0, 0, 0);
    private final Quaternionf rotation = new Quaternionf();
    private float cameraY, lastCameraY;

    public class_243 method_19326() { return pos; }
    public Quaternionf method_23767() { return rotation; }
    protected void setPos(class_243 pos) { this.pos = pos; }
    protected void setRotation(float yaw, float pitch) {
        rotation.rotationYXZ((float) Math.toRadians(-yaw), (float) Math.toRadians(pitch), 0);
    }
    /** Sets the camera up from the focused entity; third person moves it 4 blocks back along the view. */
    public void method_19321(class_1297 entity, boolean thirdPerson, boolean inverseView, float tickDelta) {
        lastCameraY = cameraY;
        cameraY = entity.eyeHeight;
        setRotation(entity.method_5705(tickDelta) + (inverseView ? 180 : 0), inverseView ? -entity.method_5695(tickDelta) : entity.method_5695(tickDelta));
        class_243 eye = entity.method_5836(tickDelta);
        if (thirdPerson) {
            // Always the full 4 blocks; Minecraft shortens it where blocks are in the way.
            Vector3f back = rotation.transform(new Vector3f(0, 0, -4));
            eye = eye.method_1019(new class_243(back.x, back.y, back.z));
        }
        setPos(eye);
    }
}
