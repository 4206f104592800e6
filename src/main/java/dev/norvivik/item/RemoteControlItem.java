/*
 * Remote item that keeps a list of controller remote identities in its NBT and hands the actual
 * driving over to RemoteDriving. targets() reads the list in order, without duplicates, capped at
 * MAX_TARGETS. writeTargets() rewrites it and drops the older single-target key, so any write
 * migrates old stacks. Using the item on a controller binds that controller, or removes it when
 * sneaking. Using it in the air starts remote driving, or clears every binding when sneaking. Only
 * the server branches change anything, and binding changes first stop the player's current remote
 * session.
 */
package dev.norvivik.item;

import dev.norvivik.NorviVik;
import dev.norvivik.block.ChassisControllerBlockEntity;
import dev.norvivik.remote.RemoteDriving;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_3222;

public final class RemoteControlItem extends class_1792 {
    /**
     * Caps both how many targets are read and how many bind() accepts, and is shown to the player
     * when the cap is hit.
     */
    public static final int MAX_TARGETS = 16;

    public RemoteControlItem(class_1792.class_1793 settings) {
        super(settings);
    }

    public static List<UUID> targets(class_1799 stack) {
        if (!stack.method_31574(NorviVik.REMOTE_CONTROL) || !stack.method_7985()) {
            // Empty for any other item and for a stack with no NBT.
            return List.of();
        }
        class_2487 tag = stack.method_7969();
        // LinkedHashSet keeps the first-seen order and drops repeats: stored entries A, B, A, C
        // read as [A, B, C].
        LinkedHashSet<UUID> result = new LinkedHashSet<>();
        // 9 = list tag, 10 = compound tag
        if (tag.method_10573("RemoteTargets", 9)) {
            class_2499 list = tag.method_10554("RemoteTargets", 10);
            // The cap counts distinct targets, so repeated entries do not use up any of the 16
            // slots.
            for (int i = 0; i < list.size() && result.size() < MAX_TARGETS; i++) {
                class_2487 entry = list.method_10602(i);
                if (entry.method_25928("Controller")) {
                    result.add(entry.method_25926("Controller"));
                }
            }
        } else if (tag.method_25928("RemoteTarget")) {
            // Fall back to the older single-target key.
            result.add(tag.method_25926("RemoteTarget"));
        }
        return List.copyOf(result);
    }

    public static UUID target(class_1799 stack) {
        // Returns the first target in stored order, or null when there is none.
        return targets(stack).stream().findFirst().orElse(null);
    }

    public static UUID identity(class_1799 stack) {
        return stack.method_31574(NorviVik.REMOTE_CONTROL) && stack.method_7985()
                && stack.method_7969().method_25928("RemoteIdentity")
                ? stack.method_7969().method_25926("RemoteIdentity")
                : null;
    }

    private static void writeTargets(class_1799 stack, List<UUID> targets) {
        class_2487 tag = stack.method_7948();
        class_2499 list = new class_2499();
        for (UUID target : targets) {
            class_2487 entry = new class_2487();
            entry.method_25927("Controller", target);
            list.add(entry);
        }
        // Removing the single-target key keeps it from appearing again once the list exists.
        tag.method_10551("RemoteTarget");
        tag.method_10566("RemoteTargets", list);
    }

    public static boolean bind(class_1799 stack, ChassisControllerBlockEntity controller) {
        ArrayList<UUID> targets = new ArrayList<>(targets(stack));
        // Binding a controller that is already listed skips the cap check and keeps its position,
        // so re-binding on a full remote still succeeds.
        if (!targets.contains(controller.remoteIdentity())) {
            if (targets.size() >= MAX_TARGETS) {
                return false;
            }
            targets.add(controller.remoteIdentity());
        }
        class_2487 tag = stack.method_7948();
        // The stack gets a random identity on its first successful bind and keeps it afterwards,
        // even after all bindings are cleared.
        if (!tag.method_25928("RemoteIdentity")) {
            tag.method_25927("RemoteIdentity", UUID.randomUUID());
        }
        writeTargets(stack, targets);
        controller.method_5431();
        RemoteDriving.register(controller);
        return true;
    }

    public static boolean unbind(class_1799 stack, UUID controller) {
        ArrayList<UUID> targets = new ArrayList<>(targets(stack));
        // The list is rewritten even when nothing was removed, which also creates NBT on a bare
        // stack.
        boolean removed = targets.remove(controller);
        writeTargets(stack, targets);
        return removed;
    }

    public static void clearBindings(class_1799 stack) {
        writeTargets(stack, List.of());
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_2586 entity = context.method_8045().method_8321(context.method_8037());
        if (!(entity instanceof ChassisControllerBlockEntity controller)) {
            return class_1269.field_5811;
        }
        class_1657 player = context.method_8036();
        // Spectators and players without the ability flag get a failure, while non-controller
        // blocks pass through to other handlers.
        if (player == null || !player.method_31549().field_7476 || player.method_7325()) {
            return class_1269.field_5814;
        }
        if (player instanceof class_3222 serverPlayer) {
            RemoteDriving.stopPlayer(serverPlayer);
            if (player.method_5715()) {
                unbind(context.method_8041(), controller.remoteIdentity());
                // The count shown is the number of targets left after the removal.
                player.method_7353(class_2561.method_43469(
                        "message.compact_chassis.remote_removed", targets(context.method_8041()).size()), true);
            } else if (bind(context.method_8041(), controller)) {
                player.method_7353(class_2561.method_43469(
                        "message.compact_chassis.remote_bound", targets(context.method_8041()).size()), true);
            } else {
                player.method_7353(class_2561.method_43469(
                        "message.compact_chassis.remote_limit", MAX_TARGETS), true);
            }
        }
        return class_1269.field_5812;
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        if (player instanceof class_3222 serverPlayer) {
            if (player.method_5715()) {
                RemoteDriving.stopPlayer(serverPlayer);
                clearBindings(stack);
                player.method_7353(class_2561.method_43471(
                        "message.compact_chassis.remote_unbound"), true);
            } else {
                // This only starts driving; unlike the sneaking branch, it does not stop an
                // existing session first.
                RemoteDriving.start(serverPlayer, hand);
            }
        }
        return class_1271.method_29237(stack, world.field_9236);
    }

    @Override
    public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context) {
        // Both keys receive the target count, and an empty list picks the unbound text.
        tooltip.add(class_2561.method_43469(target(stack) == null
                ? "tooltip.compact_chassis.remote_unbound" : "tooltip.compact_chassis.remote_bound", targets(stack).size()));
        tooltip.add(class_2561.method_43471("tooltip.compact_chassis.remote_usage"));
    }
}
