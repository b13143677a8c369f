/*
 * Exposes SimpleParticleType through a public constructor that passes alwaysShow straight through.
 */
package com.alralor.mc;

import net.minecraft.core.particles.SimpleParticleType;

public class CustomSimpleParticleType extends SimpleParticleType {
    public CustomSimpleParticleType(boolean alwaysShow) {
        super(alwaysShow);
    }
}
