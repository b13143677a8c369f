// Stand-in for Forge FML's FMLEnvironment: the side the loader runs on, set when it starts.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    public static Dist dist;
}
