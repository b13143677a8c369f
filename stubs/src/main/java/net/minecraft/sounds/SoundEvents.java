// Stand-in for Minecraft's SoundEvents: the sounds the project plays.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public class SoundEvents {
    public static final SoundEvent SAND_BREAK = breakSound("sand");
    public static final SoundEvent WOOD_BREAK = breakSound("wood");
    public static final SoundEvent GLASS_BREAK = breakSound("glass");

    public static SoundEvent breakSound(String material) {
        return new SoundEvent(Identifier.withDefaultNamespace("block." + material + ".break"));
    }
}
