// Stand-in for Forge's RegisterEvent: posted on the mod bus group when registries take their entries.
package net.minecraftforge.registries;

public record RegisterEvent() {
}
