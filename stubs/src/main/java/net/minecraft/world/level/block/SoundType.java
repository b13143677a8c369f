// Stand-in for Minecraft's SoundType: the sounds of a block material.
package net.minecraft.world.level.block;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;

public class SoundType {
    public static final SoundType STONE = new SoundType(SoundEvents.breakSound("stone"));
    public static final SoundType WOOD = new SoundType(SoundEvents.WOOD_BREAK);
    public static final SoundType GRASS = new SoundType(SoundEvents.breakSound("grass"));
    public static final SoundType GLASS = new SoundType(SoundEvents.GLASS_BREAK);
    public static final SoundType SAND = new SoundType(SoundEvents.SAND_BREAK);
    public static final SoundType GRAVEL = new SoundType(SoundEvents.breakSound("gravel"));
    public static final SoundType AMETHYST = new SoundType(SoundEvents.breakSound("amethyst_block"));

    /**
     * Holds only a break sound; Minecraft's SoundType also has step, place, hit and fall sounds.
     */
    private final SoundEvent breakSound;

    public SoundType(SoundEvent breakSound) {
        this.breakSound = breakSound;
    }

    public SoundEvent getBreakSound() {
        return breakSound;
    }
}
