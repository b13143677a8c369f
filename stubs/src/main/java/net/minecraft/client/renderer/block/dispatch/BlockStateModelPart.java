// Stand-in for Minecraft's BlockStateModelPart: a model part's quads; these models have unculled quads only.
package net.minecraft.client.renderer.block.dispatch;

import java.util.List;

import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.core.Direction;

public record BlockStateModelPart(List<BakedQuad> unculled) {
    public List<BakedQuad> getQuads(Direction direction) {
        return direction == null ? unculled : List.of();
    }
}
