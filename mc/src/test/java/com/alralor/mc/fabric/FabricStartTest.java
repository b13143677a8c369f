package com.alralor.mc.fabric;

import com.alralor.mc.LoaderStart;

import org.junit.jupiter.api.Test;

class FabricStartTest {
    @Test
    void mainAndClientEntrypointsRegisterTheWaterWaveTheirListenersAndTheParticleProvider() throws Exception {
        // Runs the shared loader checks under Fabric, expecting one draw of cutout vertices after
        // translucent terrain.
        LoaderStart.check("fabric", 1);
    }
}
