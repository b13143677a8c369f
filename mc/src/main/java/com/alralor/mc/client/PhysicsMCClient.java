/*
 * Client initialization that only logs one info message through PhysicsMC's logger.
 */
package com.alralor.mc.client;

import com.alralor.mc.PhysicsMC;

public class PhysicsMCClient {
    public static void initClient() {
        PhysicsMC.LOGGER.info("Hello from Common Client!");
    }
}
