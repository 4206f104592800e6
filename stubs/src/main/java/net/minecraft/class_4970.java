// Stand-in for Minecraft 1.20.1: AbstractBlock, with its Settings and AbstractBlockState.
package net.minecraft;

import java.util.Map;

public abstract class class_4970 {
    protected final class_2251 settings;

    protected class_4970(class_2251 settings) { this.settings = settings; }

    public abstract class_1792 method_8389();
    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) { return class_259.method_1077(); }
    public class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return settings.collidable ? method_9530(state, world, pos, context) : class_259.method_1073();
    }
    public boolean method_9526(class_2680 state) { return false; }
    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) { return class_1269.field_5811; }
    /**
     * Here only the replaceable setting counts, whereas Minecraft also refuses when the placing
     * stack is this block's own item.
     */
    public boolean method_9616(class_2680 state, class_1750 context) { return settings.replaceable; }

    public static class class_2251 {
        float hardness, resistance;
        boolean collidable = true, opaque = true, dynamicBounds, replaceable;
        class_3620 mapColor = class_3620.field_16009;
        class_2498 sounds = class_2498.field_11544;

        public static class_2251 method_9637() { return new class_2251(); }
        public static class_2251 method_9630(class_4970 block) {
            class_2251 s = new class_2251(), o = block.settings;
            s.hardness = o.hardness; s.resistance = o.resistance; s.collidable = o.collidable; s.opaque = o.opaque;
            s.dynamicBounds = o.dynamicBounds; s.replaceable = o.replaceable; s.mapColor = o.mapColor; s.sounds = o.sounds;
            return s;
        }
        public class_2251 method_9629(float hardness, float resistance) { this.hardness = hardness; this.resistance = resistance; return this; }
        public class_2251 method_9632(float strength) { return method_9629(strength, strength); }
        public class_2251 method_31710(class_3620 color) { mapColor = color; return this; }
        public class_2251 method_22488() { opaque = false; return this; }
        public class_2251 method_9634() { collidable = false; opaque = false; return this; }
        public class_2251 method_9624() { dynamicBounds = true; return this; }
        public class_2251 method_9626(class_2498 sounds) { this.sounds = sounds; return this; }
        public class_2251 method_51371() { replaceable = true; return this; }
    }

    public abstract static class class_4971 extends class_2688<class_2248, class_2680> {
        protected class_4971(class_2248 block, Map<class_2769<?>, Comparable<?>> entries) { super(block, entries); }
        public class_2248 method_26204() { return owner; }
        public class_265 method_26220(class_1922 world, class_2338 pos) { return owner.method_9549((class_2680) this, world, pos, class_3726.method_16194()); }
        public class_265 method_26218(class_1922 world, class_2338 pos) { return owner.method_9530((class_2680) this, world, pos, class_3726.method_16194()); }
        /**
         * Here this is true only for the block field_10124, whereas Minecraft reads an air flag
         * from the block's settings.
         */
        public boolean method_26215() { return owner == class_2246.field_10124; }
    }
}
