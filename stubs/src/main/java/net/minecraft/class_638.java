// Stand-in for Minecraft 1.20.1: ClientWorld (its block-entity load and unload fire Fabric's client events).
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientBlockEntityEvents;

public class class_638 extends class_1937 {
    public class_3218 server;

    public class_638(class_5321<class_1937> key) { super(key, true); }
    @Override protected void blockEntityLoaded(class_2586 entity) { ClientBlockEntityEvents.BLOCK_ENTITY_LOAD.invoker().onLoad(entity, this); }
    @Override protected void blockEntityUnloaded(class_2586 entity) { ClientBlockEntityEvents.BLOCK_ENTITY_UNLOAD.invoker().onUnload(entity, this); }
}
