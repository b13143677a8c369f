// Stand-in for Minecraft's Fluid: a fluid type and its tags.
package net.minecraft.world.level.material;

import java.util.Set;

import net.minecraft.tags.TagKey;

public class Fluid {
    public final Set<TagKey<Fluid>> tags;

    public Fluid(Set<TagKey<Fluid>> tags) {
        this.tags = tags;
    }
}
