// Stand-in for the loaders' launch part: starts the client, does the named loader's part (entrypoints or @Mod classes and their events), then runs the console.
package stubs.launch;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Constructor;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

public class Launcher {
    // The loader's events, fired by the console: end of server tick, server stopping, end of client tick, after translucent terrain.
    static Consumer<MinecraftServer> serverTickEnd, serverStopping;
    static Consumer<Minecraft> clientTickEnd;
    /**
     * Under forge this stays a no-op, so the render command posts nothing, although Forge itself
     * has level render stage events.
     */
    static Consumer<MultiBufferSource.BufferSource> afterTranslucentTerrain = buffers -> {};
    private static boolean started;

    public static MinecraftServer server;
    public static ServerLevel level;
    public static ServerPlayer player;

    public static void main(String[] args) throws Exception {
        if (start(args[0])) Console.run(new BufferedReader(new InputStreamReader(System.in)));
    }

    // Loads the mod under the loader once, then makes a new world; false for a data-generation run, which only runs fabric-datagen.
    public static synchronized boolean start(String loader) throws Exception {
        if (loader.equals("fabric") && System.getProperty("fabric-api.datagen") != null) {
            for (DataGeneratorEntrypoint entrypoint : entrypoints("fabric-datagen", DataGeneratorEntrypoint.class)) {
                // Only calls each entrypoint; unlike Fabric's data generation, nothing here runs
                // the providers it adds or writes any files.
                entrypoint.onInitializeDataGenerator(new FabricDataGenerator());
                System.out.println("fabric-datagen " + entrypoint.getClass().getName() + ": generated nothing");
            }
            return false;
        }
        if (!started) {
            started = true;
            new Minecraft();
            MethodHandles.lookup().ensureInitialized(Blocks.class);
            switch (loader) {
                case "fabric" -> fabric();
                case "neoforge" -> neoforge();
                case "forge" -> forge();
                default -> throw new IllegalArgumentException("Unknown loader " + loader);
            }
            Minecraft.getInstance().particleEngine.reload();
        }
        server = new MinecraftServer();
        level = server.overworld();
        player = new ServerPlayer(level);
        player.moveTo(0.5, 64.0, 0.5);
        level.addFreshEntity(player);
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.level = new ClientLevel(level);
        minecraft.player = player;
        minecraft.particleEngine.clear();
        minecraft.levelRenderer.clear();
        return true;
    }

    private static void fabric() throws Exception {
        for (ModInitializer entrypoint : entrypoints("main", ModInitializer.class)) entrypoint.onInitialize();
        for (ClientModInitializer entrypoint : entrypoints("client", ClientModInitializer.class)) entrypoint.onInitializeClient();
        serverTickEnd = server -> ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);
        serverStopping = server -> ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(server);
        clientTickEnd = client -> ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        afterTranslucentTerrain = buffers -> LevelRenderEvents.AFTER_TRANSLUCENT_TERRAIN.invoker().afterTranslucentTerrain(new LevelRenderEvents.Context(buffers));
    }

    private static <T> List<T> entrypoints(String key, Class<T> type) throws Exception {
        List<T> entrypoints = new ArrayList<>();
        for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("fabric.mod.json"))) {
            JsonObject mod;
            try (InputStream in = url.openStream()) {
                mod = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            }
            if (!mod.has("entrypoints") || !mod.getAsJsonObject("entrypoints").has(key)) continue;
            for (JsonElement name : mod.getAsJsonObject("entrypoints").getAsJsonArray(key)) {
                System.out.println("fabric: " + mod.get("id").getAsString() + " " + key + " " + name.getAsString());
                // Each entry must be a plain class name with a public no-argument constructor;
                // Fabric also accepts object entries with an adapter and value, and Class::member
                // references, which this method cannot read.
                entrypoints.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
            }
        }
        return entrypoints;
    }

    private static void neoforge() throws Exception {
        IEventBus modBus = BusBuilder.builder().build();
        List<Class<?>> mods = new ArrayList<>(modClasses("META-INF/neoforge.mods.toml", "Lnet/neoforged/fml/common/Mod;"));
        mods.removeIf(mod -> !Arrays.asList(mod.getAnnotation(Mod.class).dist()).contains(Dist.CLIENT));
        mods.sort(Comparator.comparingInt(mod -> -mod.getAnnotation(Mod.class).dist().length));
        for (Class<?> mod : mods) {
            Constructor<?> constructor = mod.getConstructors()[0];
            // Only the first public constructor is used, and only IEventBus parameters get the mod
            // bus; every other parameter gets Dist.CLIENT, so the ModContainer parameter that
            // NeoForge also supplies is not filled here.
            constructor.newInstance(Arrays.stream(constructor.getParameterTypes()).map(type -> type == IEventBus.class ? modBus : Dist.CLIENT).toArray());
        }
        // One RegisterEvent is posted for all registries, where NeoForge posts one per registry.
        modBus.post(new RegisterEvent());
        modBus.post(new net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent(Minecraft.getInstance().particleEngine));
        serverTickEnd = server -> NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(server));
        serverStopping = server -> NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.server.ServerStoppingEvent());
        clientTickEnd = client -> NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        afterTranslucentTerrain = buffers -> NeoForge.EVENT_BUS.post(new RenderLevelStageEvent.AfterTranslucentBlocks());
    }

    private static void forge() throws Exception {
        FMLEnvironment.dist = net.minecraftforge.api.distmarker.Dist.CLIENT;
        BusGroup modBusGroup = new BusGroup();
        for (Class<?> mod : modClasses("META-INF/mods.toml", "Lnet/minecraftforge/fml/common/Mod;")) {
            // Only a public constructor taking FMLJavaModLoadingContext is used; Forge also builds
            // mods that have a no-argument constructor.
            mod.getConstructor(FMLJavaModLoadingContext.class).newInstance(new FMLJavaModLoadingContext(modBusGroup));
        }
        // One RegisterEvent is posted for all registries, where Forge posts one per registry.
        modBusGroup.bus(net.minecraftforge.registries.RegisterEvent.class).post(new net.minecraftforge.registries.RegisterEvent());
        RegisterParticleProvidersEvent.BUS.post(new RegisterParticleProvidersEvent(Minecraft.getInstance().particleEngine));
        serverTickEnd = server -> TickEvent.ServerTickEvent.Post.BUS.post(new TickEvent.ServerTickEvent.Post(server));
        serverStopping = server -> ServerStoppingEvent.BUS.post(new ServerStoppingEvent());
        clientTickEnd = client -> TickEvent.ClientTickEvent.Post.BUS.post(new TickEvent.ClientTickEvent.Post());
    }

    // The classes in each mods.toml's jar or folder annotated with the @Mod of one of its modIds; read with ASM, not loaded.
    private static List<Class<?>> modClasses(String tomlPath, String modDescriptor) throws Exception {
        List<Class<?>> classes = new ArrayList<>();
        for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources(tomlPath))) {
            List<String> modIds = new ArrayList<>();
            try (InputStream in = url.openStream()) {
                Matcher matcher = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                while (matcher.find()) modIds.add(matcher.group(1));
            }
            URI uri = url.toURI();
            Path root = uri.getScheme().equals("jar") ? FileSystems.newFileSystem(uri, Map.of()).getPath("/") : Path.of(uri).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                    ClassReader reader = new ClassReader(Files.readAllBytes(file));
                    String[] modId = new String[1];
                    reader.accept(new ClassVisitor(Opcodes.ASM9) {
                        @Override
                        public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                            return !descriptor.equals(modDescriptor) ? null : new AnnotationVisitor(Opcodes.ASM9) {
                                @Override
                                public void visit(String name, Object value) {
                                    if (name.equals("value")) modId[0] = (String) value;
                                }
                            };
                        }
                    }, ClassReader.SKIP_CODE);
                    if (modIds.contains(modId[0])) {
                        System.out.println(modDescriptor.split("/")[1] + ": " + modId[0] + " " + reader.getClassName().replace('/', '.'));
                        classes.add(Class.forName(reader.getClassName().replace('/', '.')));
                    }
                }
            }
        }
        return classes;
    }
}
