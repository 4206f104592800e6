// Stand-in for Minecraft 1.20.1: Entity (position, rotation, id, riding, age, sneaking).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public abstract class class_1297 {
    protected class_1937 world;
    protected double x, y, z;
    protected float yaw, pitch;
    private final UUID uuid = UUID.randomUUID();
    private class_1297 vehicle;
    private final List<class_1297> passengers = new ArrayList<>();
    public int field_6012;
    private boolean removed, sneaking;
    protected float width = 0.6f, height = 1.8f, eyeHeight = 1.62f;

    protected class_1297(class_1937 world) { this.world = world; }
    public class_1937 method_37908() { return world; }
    public void setWorld(class_1937 world) { this.world = world; }
    public MinecraftServer method_5682() { return world instanceof class_3218 server ? server.method_8503() : null; }
    public UUID method_5667() { return uuid; }
    public class_243 method_19538() { return new class_243(x, y, z); }
    public void method_5808(double x, double y, double z, float yaw, float pitch) { this.x = x; this.y = y; this.z = z; this.yaw = yaw; this.pitch = pitch; }
    public class_2338 method_24515() { return class_2338.method_49637(x, y, z); }
    public class_238 method_5829() { return new class_238(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2); }
    /**
     * Both angle getters ignore tickDelta and return the current angles. Minecraft interpolates
     * between the previous tick's values and the current ones.
     */
    public float method_5705(float tickDelta) { return yaw; }
    public float method_5695(float tickDelta) { return pitch; }
    public class_243 method_5828(float tickDelta) {
        double p = Math.toRadians(pitch), w = Math.toRadians(-yaw);
        return new class_243(Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
    }
    /**
     * Built from the current position only, with no interpolation by tickDelta as in Minecraft.
     */
    public class_243 method_5836(float tickDelta) { return new class_243(x, y + eyeHeight, z); }
    public double method_5707(class_243 p) { return method_19538().method_1025(p); }
    public boolean method_5715() { return sneaking; }
    public void method_5660(boolean sneaking) { this.sneaking = sneaking; }
    public boolean method_7325() { return false; }
    public boolean method_5805() { return !removed; }
    public void method_31472() { removed = true; method_5848(); for (class_1297 p : List.copyOf(passengers)) p.method_5848(); world.removeEntity(this); }
    public class_1297 method_5854() { return vehicle; }
    public boolean method_5765() { return vehicle != null; }
    public class_1297 method_31483() { return passengers.isEmpty() ? null : passengers.get(0); }
    public boolean method_5804(class_1297 entity) {
        // Refuses while already riding. Minecraft dismounts from the old vehicle first and also
        // rejects mounts that would form a riding loop.
        if (vehicle != null || entity == this) return false;
        vehicle = entity;
        entity.passengers.add(this);
        return true;
    }
    public void method_5848() {
        if (vehicle == null) return;
        class_1297 old = vehicle;
        vehicle = null;
        old.removePassenger(this);
    }
    protected void removePassenger(class_1297 passenger) { passengers.remove(passenger); }
}
