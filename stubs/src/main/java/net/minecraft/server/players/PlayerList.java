// Stand-in for Minecraft's PlayerList: the players in the server's levels.
package net.minecraft.server.players;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final MinecraftServer server;

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public ServerPlayer getPlayer(UUID id) {
        return server.overworld().players().stream().filter(p -> p.getUUID().equals(id) && p.isAlive()).findFirst().orElse(null);
    }
}
