// Stand-in for Blaze3D (Minecraft's render system): keeps the inverse view rotation it is given.
package com.mojang.blaze3d.systems;

import org.joml.Matrix3f;

public final class RenderSystem {
    private static Matrix3f inverseViewRotationMatrix = new Matrix3f();

    private RenderSystem() {}
    public static void setInverseViewRotationMatrix(Matrix3f matrix) { inverseViewRotationMatrix = matrix; }
}
