// Stand-in for the game's server console: reads commands until stop or the end of input.
package stubs.launch;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ServerExplosion;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import static stubs.launch.Launcher.level;
import static stubs.launch.Launcher.player;
import static stubs.launch.Launcher.server;

public class Console {
    public static void run(BufferedReader in) throws IOException {
        String line;
        while ((line = in.readLine()) != null && execute(line)) {
        }
    }

    // Runs the commands and returns what they printed.
    public static List<String> run(String... commands) {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        try {
            for (String command : commands) execute(command);
        } finally {
            System.setOut(out);
        }
        out.print(bytes);
        return bytes.toString().lines().toList();
    }

    // Runs one command; false after stop.
    public static boolean execute(String line) {
        String[] a = line.trim().split("\\s+");
        if (a[0].isEmpty() || a[0].startsWith("#")) return true;
        System.out.println("> " + line.trim());
        Minecraft minecraft = Minecraft.getInstance();
        switch (a[0]) {
            case "setblock" -> level.setBlock(pos(a, 1), block(a[4]), 3);
            case "fill", "blocks" -> {
                BlockPos from = pos(a, 1), to = pos(a, 4);
                for (int x = Math.min(from.getX(), to.getX()); x <= Math.max(from.getX(), to.getX()); x++) {
                    for (int y = Math.min(from.getY(), to.getY()); y <= Math.max(from.getY(), to.getY()); y++) {
                        for (int z = Math.min(from.getZ(), to.getZ()); z <= Math.max(from.getZ(), to.getZ()); z++) {
                            BlockPos pos = new BlockPos(x, y, z);
                            if (a[0].equals("fill")) level.setBlock(pos, block(a[7]), 3);
                            else if (!level.getBlockState(pos).isAir()) System.out.println("  " + pos + " " + level.getBlockState(pos));
                        }
                    }
                }
            }
            case "tp" -> player.walkTo(d(a[1]), d(a[2]), d(a[3]));
            case "break" -> {
                BlockPos pos = pos(a, 1);
                BlockState state = level.getBlockState(pos);
                level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
                // Passes no block entity and an empty tool, while the game's own block breaking
                // passes the block entity that was there and the player's tool.
                state.getBlock().playerDestroy(level, player, pos, state, null, ItemStack.EMPTY);
            }
            case "jump" -> {
                if (player.isInWater()) player.jumpInLiquid(FluidTags.WATER);
            }
            case "explode" -> new ServerExplosion(level, new Vec3(d(a[1]), d(a[2]), d(a[3])), Float.parseFloat(a[4])).explode();
            case "summon" -> {
                if (a[1].equals("falling_block")) {
                    level.addFreshEntity(new FallingBlockEntity(level, d(a[2]), d(a[3]), d(a[4]), block(a[5])));
                } else {
                    Display.BlockDisplay display = new Display.BlockDisplay(EntityType.BLOCK_DISPLAY, level);
                    display.readAdditionalSaveData(block(a[5]));
                    display.moveTo(d(a[2]), d(a[3]), d(a[4]));
                    level.addFreshEntity(display);
                }
            }
            case "tick" -> {
                // Server and client tick in turn on this one thread, each followed by its
                // end-of-tick event; in the game, a client's integrated server ticks on a thread
                // of its own.
                for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) {
                    server.tickServer();
                    Launcher.serverTickEnd.accept(server);
                    minecraft.tick();
                    Launcher.clientTickEnd.accept(minecraft);
                }
            }
            case "render" -> minecraft.levelRenderer.renderLevel(Launcher.afterTranslucentTerrain);
            case "stop" -> {
                Launcher.serverStopping.accept(server);
                return false;
            }
            default -> System.out.println("unknown command");
        }
        return true;
    }

    private static BlockPos pos(String[] a, int i) {
        return new BlockPos(Integer.parseInt(a[i]), Integer.parseInt(a[i + 1]), Integer.parseInt(a[i + 2]));
    }

    private static double d(String s) {
        return Double.parseDouble(s);
    }

    private static BlockState block(String id) {
        // Takes a bare block id: the block states and NBT in brackets that the game's commands
        // accept are not read.
        Block block = BuiltInRegistries.BLOCK.getValue(Identifier.parse(id));
        if (block == null) throw new IllegalArgumentException("Unknown block " + id);
        return block.defaultBlockState();
    }
}
