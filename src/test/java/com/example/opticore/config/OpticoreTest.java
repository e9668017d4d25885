/*
 * Tests the culling end to end: each test places things on the z axis in front of or behind a
 * player at the origin, renders a frame, and compares what it recorded as drawn or shadowed, or
 * which particles an engine kept. Before each test the config fields and the client level are
 * reset.
 */
package com.example.opticore.config;

import static com.example.opticore.config.FastAccessConfig.*;
import static net.minecraft.client.main.Main.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.util.List;
import java.util.function.Supplier;
import net.irisshaders.iris.api.v0.IrisApi;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.*;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.*;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

// Surefire runs the stand-in loader as agent, so the mixins apply here.
class OpticoreTest {
    static class Hoglin extends Animal implements Enemy {}

    final Minecraft mc = Minecraft.getInstance();
    @TempDir
    Path dir;

    @BeforeEach
    void freshLevel() {
        // Uses up checkInit's one-time load now, so no later checkInit call can replace the
        // settings loaded on the next line.
        checkInit();
        // The temp directory is new for each test, so this writes the default file and resets
        // every field a previous test changed.
        load(dir.resolve("config/opticore.properties"));
        mc.level = new ClientLevel();
        mc.level.gameTime = 100;
        mc.player = new LocalPlayer();
    }

    // Places one just beyond the distance; returns one placed at it.
    Object nearAndFar(int blocks, Supplier<?> kind) {
        // Negative z is in front of the camera, so only distance decides between the two.
        place(kind.get(), -blocks - 1);
        return place(kind.get(), -blocks);
    }

    @Test
    void culledByCategoryDistanceAndFrustum() {
        // Order matters, since a frame draws every entity before any block entity, each in
        // placement order. The Hoglin, both Animal and Enemy, is kept at the 64-block hostile
        // distance; the player 500 blocks ahead and the wither and beacon behind the camera are
        // kept too.
        List<Object> kept = List.of(nearAndFar(64, Zombie::new), nearAndFar(32, ArmorStand::new), nearAndFar(32, ItemEntity::new),
                nearAndFar(48, Animal::new), nearAndFar(48, Entity::new), place(new Hoglin(), -64), place(new Player(), -500),
                place(new WitherBoss(), 500), nearAndFar(48, AbstractFurnaceBlockEntity::new), nearAndFar(32, BaseContainerBlockEntity::new),
                nearAndFar(24, SignBlockEntity::new), nearAndFar(32, BlockEntity::new), place(new BeaconBlockEntity(), 10));
        // Within every distance but behind the camera, so left out of the frame.
        place(new Zombie(), 10);
        place(new BaseContainerBlockEntity(), 10);
        assertEquals(kept, frame().drawn);
    }

    @Test
    void distanceRecheckedEveryTenTicks() {
        List<Object> near = List.of(place(new Zombie(), -10), place(new BaseContainerBlockEntity(), -10));
        frame();
        mc.player.z = 100;
        // Nine ticks after the check at time 100 the old verdict still holds, though the player is
        // now about 110 blocks away; at ten ticks both are rechecked and dropped.
        mc.level.gameTime = 109;
        assertEquals(near, frame().drawn);
        mc.level.gameTime = 110;
        assertEquals(List.of(), frame().drawn);
    }

    @Test
    void distantShadowsToggle() {
        Object near = nearAndFar(16, Zombie::new);
        assertEquals(List.of(near), frame().shadows);
        DISABLE_DISTANT_SHADOWS = false;
        assertEquals(2, frame().shadows.size());
    }

    @Test
    void particlesDroppedByFrameRate() {
        List<Particle> all = List.of(place(new Particle(), -8), place(new SmokeParticle(), -9), place(new Particle(), -17),
                place(new SmokeParticle(), -17));
        assertEquals(all, keptAt(60, all));
        assertEquals(all.subList(0, 1), keptAt(29, all));
        assertEquals(all.subList(0, 3), keptAt(30, all));
        AGGRESSIVE_PARTICLE_CULLING = false;
        assertEquals(all, keptAt(29, all));
    }

    List<Particle> keptAt(int fps, List<Particle> particles) {
        mc.fps = fps;
        // A new engine per call, with the frame rate set before any add, so each call judges only
        // the given list at that rate.
        ParticleEngine engine = new ParticleEngine();
        particles.forEach(engine::add);
        return engine.particles;
    }

    @Test
    void configFile() throws Exception {
        Path file = dir.resolve("config/opticore.properties");
        assertTrue(Files.readString(file).contains("\nhostileMobDistance=64\n"));
        // Only storageDistance=5 passes its pattern; keys not listed keep their defaults.
        Files.writeString(file, "hostileMobDistance=far\nstorageDistance=5\ndisableDistantShadows=no\n");
        load(file);
        assertEquals(64 * 64, HOSTILE_MOB_DISTANCE_SQ);
        assertEquals(25, STORAGE_DISTANCE_SQ);
        assertTrue(DISABLE_DISTANT_SHADOWS);
        assertEquals(List.of(nearAndFar(5, BaseContainerBlockEntity::new)), frame().drawn);
    }

    @Test
    void nothingCulledInShadowPass() {
        List<Object> behind = List.of(place(new Zombie(), 500), place(new BaseContainerBlockEntity(), 500));
        IrisApi.SHADOW_PASS.set(true);
        assertEquals(behind, frame().drawn);
        IrisApi.SHADOW_PASS.set(false);
        assertEquals(List.of(), frame().drawn);
    }
}
