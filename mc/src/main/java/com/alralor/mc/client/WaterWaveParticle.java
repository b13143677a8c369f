/*
 * A flat ripple particle that grows and fades: each tick sets its size and alpha from the share of
 * its lifetime already used. The nested Provider builds one at the spawn point from its sprite set
 * and ignores the velocity arguments.
 */
package com.alralor.mc.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SingleQuadParticle;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.RandomSource;

/**
 * A ripple on the water surface: lies flat, spreads out and fades over a short life.
 */
public class WaterWaveParticle extends SingleQuadParticle {
    private final float startSize;

    protected WaterWaveParticle(ClientLevel level, double x, double y, double z, SpriteSet sprites) {
        super(level, x, y, z, sprites.get(level.getRandom()));
        // The lifetime is 16 to 23 ticks, since nextInt(8) yields 0 to 7.
        this.lifetime = 16 + this.random.nextInt(8);
        this.startSize = 0.12f + this.random.nextFloat() * 0.06f;
        this.quadSize = this.startSize;
        this.alpha = 0.8f;
    }

    @Override
    public void tick() {
        super.tick();
        // Worked example: with a lifetime of 16 at age 8, progress is 0.5, so the size is 2.5
        // times the start size and alpha is 0.4. At age 16 the size reaches 4 times the start and
        // alpha reaches 0.
        float progress = (float) this.age / this.lifetime;
        this.quadSize = this.startSize * (1.0f + progress * 3.0f);
        this.alpha = 0.8f * (1.0f - progress);
    }

    @Override
    public FacingCameraMode getFacingCameraMode() {
        // Lie flat on the surface, facing up
        return (rotation, camera, partialTick) -> rotation.rotationX((float) (-Math.PI / 2));
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle createParticle(SimpleParticleType type, ClientLevel level, double x, double y, double z, double xd, double yd, double zd, RandomSource random) {
            return new WaterWaveParticle(level, x, y, z, this.sprites);
        }
    }
}
