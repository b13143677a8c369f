package com.alralor.mc;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.state.BlockState;

import stubs.launch.Console;
import stubs.launch.Launcher;

/** A new world of the game started under NeoForge, and what the tests read of it. */
final class Game {
    // Stops the last test's world, so that what the mod holds of it is cleared, then starts a new one.
    static void start() throws Exception {
        // The first test has no server to stop.
        if (Launcher.server != null) run("stop");
        Launcher.start("neoforge");
    }

    static List<String> run(String... commands) {
        return Console.run(commands);
    }

    static <T> List<T> entities(Class<T> type) {
        return Launcher.level.entities().stream().filter(type::isInstance).map(type::cast).toList();
    }

    static List<Display.BlockDisplay> displays() {
        return entities(Display.BlockDisplay.class);
    }

    static List<ItemEntity> items(String item) {
        // Compares the stack's whole toString, so item must equal it exactly.
        return entities(ItemEntity.class).stream().filter(e -> e.getItem().toString().equals(item)).toList();
    }

    static BlockState block(int x, int y, int z) {
        return Launcher.level.getBlockState(new BlockPos(x, y, z));
    }

    /**
     * Counts lines that begin with the prefix, not lines that contain it.
     */
    static long lines(List<String> out, String prefix) {
        return out.stream().filter(line -> line.startsWith(prefix)).count();
    }
}
