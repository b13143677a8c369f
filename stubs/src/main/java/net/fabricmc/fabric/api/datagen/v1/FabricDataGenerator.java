// Stand-in for Fabric API's FabricDataGenerator: no provider is called on it by the project, so it generates nothing.
package net.fabricmc.fabric.api.datagen.v1;

public final class FabricDataGenerator {
}
