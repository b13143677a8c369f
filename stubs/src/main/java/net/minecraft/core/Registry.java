// Stand-in for Minecraft's Registry: values by id, and ids by value.
package net.minecraft.core;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class Registry<T> {
    private final Map<Identifier, T> byId = new HashMap<>();
    private final Map<T, Identifier> byValue = new IdentityHashMap<>();

    public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        if (registry.byId.containsKey(id)) throw new IllegalStateException("Duplicate registration: " + id);
        registry.byId.put(id, value);
        registry.byValue.put(value, id);
        return value;
    }

    /**
     * Unknown ids give null, unlike Minecraft's defaulted block registry, which gives air.
     */
    public T getValue(Identifier id) {
        return byId.get(id);
    }

    public Identifier getKey(T value) {
        return byValue.get(value);
    }
}
