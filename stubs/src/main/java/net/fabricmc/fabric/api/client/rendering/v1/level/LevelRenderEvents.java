// Stand-in for Fabric API's LevelRenderEvents.
package net.fabricmc.fabric.api.client.rendering.v1.level;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.renderer.MultiBufferSource;

public final class LevelRenderEvents {
    public static final Event<AfterTranslucentTerrain> AFTER_TRANSLUCENT_TERRAIN = new Event<>(listeners -> context -> listeners.forEach(l -> l.afterTranslucentTerrain(context)));

    public interface AfterTranslucentTerrain {
        void afterTranslucentTerrain(Context context);
    }

    public record Context(MultiBufferSource.BufferSource bufferSource) {
    }
}
