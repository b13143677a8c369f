// Stand-in for Minecraft's ServerGamePacketListenerImpl: hands packets to the client in the same process.
package net.minecraft.server.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.game.ClientboundBlockUpdatePacket;

public class ServerGamePacketListenerImpl {
    public void send(ClientboundBlockUpdatePacket packet) {
        Minecraft.getInstance().level.handleBlockUpdate(packet);
    }
}
