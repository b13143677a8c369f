// Stand-in for Minecraft's SynchedEntityData: an entity's synced values.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

public class SynchedEntityData {
    private final Map<EntityDataAccessor<?>, Object> values = new HashMap<>();

    public <T> void set(EntityDataAccessor<T> key, T value) {
        values.put(key, value);
    }
}
