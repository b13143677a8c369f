package com.alralor.mc.forge;

import com.alralor.mc.LoaderStart;

import org.junit.jupiter.api.Test;

class ForgeStartTest {
    // Forge's client part draws nothing after translucent terrain.
    @Test
    void modRegistersTheWaterWaveOnItsBusGroupAndListensOnTheStaticBuses() throws Exception {
        LoaderStart.check("forge", 0);
    }
}
