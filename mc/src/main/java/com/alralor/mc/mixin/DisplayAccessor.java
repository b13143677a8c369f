/*
 * Mixin accessor that opens up private parts of display entities: setters for the transformation
 * and both interpolation durations, and the static data key for brightness override.
 */
package com.alralor.mc.mixin;

import com.mojang.math.Transformation;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.world.entity.Display;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(Display.class)
public interface DisplayAccessor {

    @Invoker("setTransformation")
    void invokeSetTransformation(Transformation transformation);

    @Invoker("setTransformationInterpolationDuration")
    void invokeSetTransformationInterpolationDuration(int duration);

    @Invoker("setPosRotInterpolationDuration")
    void invokeSetPosRotInterpolationDuration(int duration);

    @Accessor("DATA_BRIGHTNESS_OVERRIDE_ID")
    static EntityDataAccessor<Integer> getBrightnessOverrideId() {
        // Mixin replaces this body with a read of the static field when the mixin is applied, so
        // the throw only marks the stub.
        throw new UnsupportedOperationException();
    }
}
