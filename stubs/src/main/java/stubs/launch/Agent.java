// Stand-in for the mod loader's launch part: boots the real Mixin library and runs its transformer on classes as they load.
package stubs.launch;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.jar.Manifest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class Agent implements ClassFileTransformer {
    // The agent argument (fabric, neoforge or forge); the launcher reads it.
    public static String loader;

    private static final List<String> SKIPPED = List.of(
            "java.", "javax.", "jdk.", "sun.", "com.sun.", "org.spongepowered.", "org.objectweb.asm.",
            "com.google.gson.", "com.google.common.", "org.slf4j.", "org.joml.", "it.unimi.dsi.fastutil.",
            "org.junit.", "junit.", "org.opentest4j.", "org.apiguardian.", "org.apache.maven.", "stubs.launch.");
    private static final Pattern TOML_CONFIG = Pattern.compile("(?m)^\\s*config\\s*=\\s*\"([^\"]+)\"");

    private final IMixinTransformer transformer;

    private Agent(IMixinTransformer transformer) {
        this.transformer = transformer;
    }

    public static void premain(String arg, Instrumentation inst) throws Exception {
        loader = arg;
        Set<String> configs = configs(String.valueOf(arg));
        MixinBootstrap.init();
        // Always sets the client side, where loaders set the side from the environment they run
        // in, with SERVER on a dedicated server.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        configs.forEach(Mixins::addConfiguration);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        inst.addTransformer(new Agent(Objects.requireNonNull(MixinService.transformer,
                "Mixin did not pick stubs.launch.MixinService")));
    }

    @Override
    public byte[] transform(ClassLoader cl, String className, Class<?> redefined, ProtectionDomain pd, byte[] bytes) {
        if (cl == null || className == null || redefined != null) {
            return null;
        }
        String name = className.replace('/', '.');
        if (SKIPPED.stream().anyMatch(name::startsWith)) {
            return null;
        }
        try {
            byte[] out = transformer.transformClassBytes(name, name, bytes);
            return out == bytes ? null : out;
        } catch (Throwable t) {
            System.err.println("[stubs.launch] Mixin failed to transform " + name + ":");
            t.printStackTrace();
            return null;
        }
    }

    // The mixin configs listed by the named loader's metadata files, in class path order.
    private static Set<String> configs(String loader) throws IOException {
        String resource = switch (loader) {
            case "fabric" -> "fabric.mod.json";
            case "neoforge" -> "META-INF/neoforge.mods.toml";
            case "forge" -> "META-INF/MANIFEST.MF";
            default -> throw new IllegalArgumentException("-javaagent:stubs.jar=<fabric|neoforge|forge>, got: " + loader);
        };
        Set<String> configs = new LinkedHashSet<>();
        for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources(resource))) {
            try (InputStream in = url.openStream()) {
                if (loader.equals("fabric")) {
                    JsonArray mixins = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                            .getAsJsonObject().getAsJsonArray("mixins");
                    if (mixins != null) {
                        // Each entry must be a plain string here; Fabric also accepts object
                        // entries with config and environment keys.
                        mixins.forEach(e -> configs.add(e.getAsString()));
                    }
                } else if (loader.equals("neoforge")) {
                    // one piece per table: "[mixins]]\nconfig = ..." for each [[mixins]] table
                    for (String table : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("(?m)^\\s*\\[")) {
                        Matcher m = TOML_CONFIG.matcher(table);
                        // Only double-quoted config values in [[mixins]] tables are read; NeoForge
                        // parses full TOML, so single-quoted or multi-line strings are missed
                        // here.
                        if (table.startsWith("[mixins]]") && m.find()) {
                            configs.add(m.group(1));
                        }
                    }
                } else {
                    String list = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
                    for (String config : list == null ? new String[0] : list.split(",")) {
                        if (!config.isBlank()) {
                            configs.add(config.trim());
                        }
                    }
                }
            }
        }
        return configs;
    }
}
