// Stand-in for Minecraft 1.20.1: World: block states and block entities by position, entities, time,
// height limits and border.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public abstract class class_1937 implements class_1922 {
    public static final class_5321<class_1937> field_25179 = class_5321.of("dimension", new class_2960("minecraft", "overworld"));
    public static final class_5321<class_1937> field_25180 = class_5321.of("dimension", new class_2960("minecraft", "the_nether"));
    public final boolean field_9236;
    private final class_5321<class_1937> key;
    private final Map<class_2338, class_2680> states = new HashMap<>();
    protected final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    protected final List<class_1297> entities = new ArrayList<>();
    public final Set<class_2338> dirty = new HashSet<>();
    private final class_2784 border = new class_2784();
    protected long time;

    protected class_1937(class_5321<class_1937> key, boolean isClient) { this.key = key; field_9236 = isClient; }
    public class_5321<class_1937> method_27983() { return key; }
    public long method_8510() { return time; }
    /**
     * Fixed at overworld values for every dimension; Minecraft reads the height limits from the
     * dimension type.
     */
    public int method_31607() { return -64; }
    public int method_31600() { return 320; }
    public class_2784 method_8621() { return border; }
    /** The stand-in keeps every chunk loaded. */
    public boolean method_8393(int chunkX, int chunkZ) { return true; }
    public boolean method_22340(class_2338 pos) { return method_8393(pos.method_10263() >> 4, pos.method_10260() >> 4); }
    public void method_8524(class_2338 pos) { dirty.add(pos); }

    @Override public class_2680 method_8320(class_2338 pos) { return states.getOrDefault(pos, class_2246.field_10124.method_9564()); }
    @Override public class_2586 method_8321(class_2338 pos) { return blockEntities.get(pos); }

    /** Sets the state; a block entity is made for a block-entity provider and removed with its block. */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        class_2680 old = method_8320(pos);
        class_2586 oldEntity = blockEntities.get(pos);
        if (state.method_26215()) states.remove(pos); else states.put(pos, state);
        if (oldEntity != null && old.method_26204() != state.method_26204()) {
            blockEntities.remove(pos);
            oldEntity.method_11012();
            blockEntityUnloaded(oldEntity);
        } else if (oldEntity != null) {
            oldEntity.method_31664(state);
        }
        if (old.method_26204() != state.method_26204() && state.method_26204() instanceof class_2343 provider) {
            class_2586 entity = provider.method_10123(pos, state);
            if (entity != null) {
                entity.method_31662(this);
                blockEntities.put(pos, entity);
                blockEntityLoaded(entity);
            }
        }
        // Always true here; Minecraft returns false when the position is outside the height limit
        // or the state is unchanged.
        return true;
    }
    protected void blockEntityLoaded(class_2586 entity) {}
    protected void blockEntityUnloaded(class_2586 entity) {}
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {}

    public void spawnEntity(class_1297 entity) { entities.add(entity); }
    public void removeEntity(class_1297 entity) { entities.remove(entity); }
    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 e : entities) if (type.isInstance(e) && e.method_5829().method_994(box) && predicate.test(type.cast(e))) found.add(type.cast(e));
        return found;
    }
}
