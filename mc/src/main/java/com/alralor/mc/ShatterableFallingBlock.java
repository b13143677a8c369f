/*
 * Lets a falling block carry a flag for whether it should shatter.
 */
package com.alralor.mc;

public interface ShatterableFallingBlock {
    void physics$setShatter(boolean shatter);

    boolean physics$shouldShatter();
}
