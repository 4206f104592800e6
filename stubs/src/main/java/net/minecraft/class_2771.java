// Stand-in for Minecraft 1.20.1: SlabType.
package net.minecraft;

public enum class_2771 { field_12679, field_12681, field_12682 }
