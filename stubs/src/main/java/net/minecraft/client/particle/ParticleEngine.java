// Minecraft stand-in: keeps the particles it is given.
package net.minecraft.client.particle;

import java.util.*;

public class ParticleEngine {
    public final List<Particle> particles = new ArrayList<>();

    public void add(Particle particle) { particles.add(particle); }
}
