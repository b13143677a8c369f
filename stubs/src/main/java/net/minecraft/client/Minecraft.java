// Stand-in for Minecraft's client: its level and player, particle engine, renderers, models and block colours.
package net.minecraft.client;

import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static Minecraft instance;

    public ClientLevel level;
    public Player player;
    public final GameRenderer gameRenderer = new GameRenderer();
    public final ParticleEngine particleEngine = new ParticleEngine();
    public final LevelRenderer levelRenderer = new LevelRenderer();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final ModelManager modelManager = new ModelManager();
    private final BlockColors blockColors = new BlockColors();

    public Minecraft() {
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public RenderBuffers renderBuffers() {
        return renderBuffers;
    }

    public ModelManager getModelManager() {
        return modelManager;
    }

    public BlockColors getBlockColors() {
        return blockColors;
    }

    /**
     * Ticks only the particle engine, whereas Minecraft's tick also advances the level, screens
     * and much else.
     */
    public void tick() {
        particleEngine.tick();
    }
}
