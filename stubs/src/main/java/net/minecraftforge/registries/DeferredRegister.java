// Stand-in for Forge's DeferredRegister: registers its entries when the mod bus group posts RegisterEvent.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.Identifier;
import net.minecraftforge.eventbus.api.bus.BusGroup;

public class DeferredRegister<T> {
    private final IForgeRegistry<T> registry;
    private final String namespace;
    private final Map<Identifier, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(IForgeRegistry<T> registry, String namespace) {
        this.registry = registry;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(IForgeRegistry<T> registry, String namespace) {
        return new DeferredRegister<>(registry, namespace);
    }

    public void register(String name, Supplier<? extends T> supplier) {
        entries.put(Identifier.fromNamespaceAndPath(namespace, name), supplier);
    }

    public void register(BusGroup busGroup) {
        // Registers all entries on every RegisterEvent post, where Forge first matches the event's
        // registry key.
        busGroup.bus(RegisterEvent.class).addListener(event -> entries.forEach((id, supplier) -> registry.register(id, supplier.get())));
    }
}
