// Stand-in for Minecraft's MinecraftServer: one overworld; a tick ticks its entities.
package net.minecraft.server;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
    private final ServerLevel overworld = new ServerLevel();
    private final PlayerList playerList = new PlayerList(this);

    public ServerLevel overworld() {
        return overworld;
    }

    public Iterable<ServerLevel> getAllLevels() {
        return List.of(overworld);
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    /**
     * Only ticks overworld entities; Minecraft ticks every level and more.
     */
    public void tickServer() {
        overworld.tick();
    }
}
