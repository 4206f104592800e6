// Stand-in for Minecraft 1.20.1: PlayerEntity (abilities, spectator, and the messages it was sent).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1657 extends class_1309 {
    private final class_1656 abilities = new class_1656();
    public final List<class_2561> messages = new ArrayList<>();
    public boolean spectator;

    protected class_1657(class_1937 world) { super(world); }
    public class_1656 method_31549() { return abilities; }
    @Override public boolean method_7325() { return spectator; }
    /**
     * Records every message, overlay or not, whereas the base PlayerEntity in Minecraft does
     * nothing here.
     */
    public void method_7353(class_2561 message, boolean overlay) { messages.add(message); }
    public String lastMessage() { return messages.isEmpty() ? null : messages.get(messages.size() - 1).getString(); }
}
