// Stand-in for Minecraft 1.20.1: RaycastContext (a segment, which shapes it meets, and who casts it).
package net.minecraft;

public record class_3959(class_243 start, class_243 end, class_3960 shapeType, class_242 fluidHandling, class_1297 entity) {

    public enum class_3960 { field_23142, field_17558, field_17559 }

    public enum class_242 { field_1348, field_1345, field_1347 }
}
