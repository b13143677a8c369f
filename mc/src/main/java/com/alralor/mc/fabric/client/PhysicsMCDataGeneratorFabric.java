/*
 * Fabric data-generation entry point that registers no providers, so a datagen run adds nothing.
 */
package com.alralor.mc.fabric.client;

import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

public class PhysicsMCDataGeneratorFabric implements DataGeneratorEntrypoint {
    @Override
    public void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator) {
        // 不生成任何数据
    }
}
