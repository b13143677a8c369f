/*
 * Starts Fabric with the datagen property set and standard output captured. It expects the start
 * to return false and to print only the datagen entrypoint's two lines.
 */
package com.alralor.mc.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

import stubs.launch.Launcher;

class FabricDataGenTest {
    @Test
    void aDataGenerationRunCallsOnlyTheDatagenEntrypoint() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setProperty("fabric-api.datagen", "true");
        System.setOut(new PrintStream(bytes, true));
        try {
            assertFalse(Launcher.start("fabric"));
        } finally {
            // Restored in finally, so that a failed assertion leaves neither the captured output
            // nor the property to later tests.
            System.setOut(out);
            System.clearProperty("fabric-api.datagen");
        }
        String entrypoint = "com.alralor.mc.fabric.client.PhysicsMCDataGeneratorFabric";
        assertEquals("fabric: physics-mc fabric-datagen " + entrypoint + "\nfabric-datagen " + entrypoint + ": generated nothing\n", bytes.toString());
    }
}
