// Stand-in for Minecraft's ParticleEngine: loads providers' sprite sets, builds particles through them, ticks and draws them.
package net.minecraft.client.particle;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonParser;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class ParticleEngine {
    private final Map<ParticleType<?>, SpriteParticleRegistration<?>> registrations = new LinkedHashMap<>();
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    private final List<Particle> particles = new ArrayList<>();
    private final RandomSource random = RandomSource.create();

    public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        registrations.put(type, registration);
    }

    /**
     * Reads each registered type's json and checks its textures straight from the classpath,
     * whereas Minecraft loads them through its resource manager and stitches the sprites into an
     * atlas.
     */
    public void reload() throws IOException {
        for (Map.Entry<ParticleType<?>, SpriteParticleRegistration<?>> entry : registrations.entrySet()) {
            Identifier id = BuiltInRegistries.PARTICLE_TYPE.getKey(entry.getKey());
            if (id == null) throw new IllegalStateException("A particle provider is registered for an unregistered particle type");
            List<TextureAtlasSprite> sprites = new ArrayList<>();
            try (InputStream in = resource("assets/" + id.namespace() + "/particles/" + id.path() + ".json")) {
                for (var texture : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("textures")) {
                    Identifier sprite = Identifier.parse(texture.getAsString());
                    resource("assets/" + sprite.namespace() + "/textures/particle/" + sprite.path() + ".png").close();
                    sprites.add(new TextureAtlasSprite(sprite));
                }
            }
            providers.put(entry.getKey(), entry.getValue().create(r -> sprites.get(r.nextInt(sprites.size()))));
            System.out.println("particle provider " + id + " " + sprites);
        }
    }

    private static InputStream resource(String path) throws IOException {
        InputStream in = ParticleEngine.class.getClassLoader().getResourceAsStream(path);
        if (in == null) throw new FileNotFoundException("Missing particle resource " + path);
        return in;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void createParticle(ParticleOptions options, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        ParticleProvider provider = providers.get(options.getType());
        Particle particle = provider == null ? null : provider.createParticle(options, level, x, y, z, xd, yd, zd, random);
        if (particle != null) particles.add(particle);
    }

    public void clear() {
        particles.clear();
    }

    public void tick() {
        particles.forEach(Particle::tick);
        particles.removeIf(particle -> !particle.isAlive());
    }

    /**
     * Prints each quad particle's position, size, alpha and facing normal instead of drawing it;
     * only SingleQuadParticle instances show, with the camera rotation taken at partial tick 0.
     */
    public void render(Camera camera) {
        for (Particle particle : particles) {
            if (!(particle instanceof SingleQuadParticle quad)) continue;
            Quaternionf rotation = new Quaternionf();
            quad.getFacingCameraMode().setRotation(rotation, camera, 0.0F);
            Vector3f normal = rotation.transform(new Vector3f(0, 0, 1));
            System.out.printf("draw %s at (%.2f, %.2f, %.2f) size %.3f alpha %.2f facing (%.2f, %.2f, %.2f)%n", particle.getClass().getSimpleName(),
                    quad.x, quad.y, quad.z, quad.getQuadSize(0.0F), quad.alpha, normal.x, normal.y, normal.z);
        }
    }

    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }
}
