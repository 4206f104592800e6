// Stand-in for Minecraft 1.20.1: EntityHitResult.
package net.minecraft;

public class class_3966 extends class_239 {
    /**
     * Carries no entity, unlike Minecraft's version.
     */
    public class_3966(class_243 pos) { super(pos); }
    @Override public class_240 method_17783() { return class_240.field_1331; }
}
