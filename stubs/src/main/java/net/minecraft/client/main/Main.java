// Minecraft stand-in: the game's start; renders 12 ticks of a small level.
package net.minecraft.client.main;

import java.util.*;
import net.minecraft.client.*;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.*;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.entity.*;

public class Main {
    private static final Map<Object, Integer> Z = new HashMap<>();

    /**
     * Unlike the game's main, which parses named launch options, this one reads args[0] as a bare
     * number and throws if it is missing or not an integer.
     */
    public static void main(String[] args) {
        Minecraft mc = Minecraft.getInstance();
        // Nothing reaches a screen, so the frame rate is given.
        mc.fps = Integer.parseInt(args[0]);
        mc.level = new ClientLevel();
        mc.player = new LocalPlayer();
        place(new Zombie(), -10);
        place(new Zombie(), -80);
        place(new Animal(), 10);
        place(new BaseContainerBlockEntity(), -8);
        place(new BaseContainerBlockEntity(), 8);
        place(new AbstractFurnaceBlockEntity(), -60);
        ParticleEngine engine = new ParticleEngine();
        List.of(place(new SmokeParticle(), -5), place(new SmokeParticle(), -20), place(new Particle(), -20)).forEach(engine::add);
        MultiBufferSource frame = null;
        for (int tick = 0; tick < 12; tick++) {
            mc.level.gameTime++;
            frame = frame();
        }
        System.out.println("Drawn: " + names(frame.drawn) + "\nShadows: " + names(frame.shadows) + "\nParticles kept at " + mc.fps
                + " FPS: " + names(engine.particles));
    }

    public static <T> T place(T thing, int z) {
        Z.put(thing, z);
        if (thing instanceof Entity entity) {
            entity.z = z;
            Minecraft.getInstance().level.entities.add(entity);
        } else if (thing instanceof Particle particle) {
            particle.z = z;
        } else {
            ((BlockEntity) thing).worldPosition = new BlockPos(0, 0, z);
            Minecraft.getInstance().level.blockEntities.add((BlockEntity) thing);
        }
        return thing;
    }

    public static MultiBufferSource frame() {
        MultiBufferSource frame = new MultiBufferSource();
        new LevelRenderer().renderLevel(new Camera(), frame);
        return frame;
    }

    private static List<String> names(List<?> things) {
        return things.stream().map(thing -> thing.getClass().getSimpleName() + " z=" + Z.get(thing)).toList();
    }
}
