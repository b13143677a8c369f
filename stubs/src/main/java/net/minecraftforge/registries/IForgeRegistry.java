// Stand-in for Forge's IForgeRegistry.
package net.minecraftforge.registries;

import net.minecraft.resources.Identifier;

public interface IForgeRegistry<V> {
    void register(Identifier id, V value);
}
