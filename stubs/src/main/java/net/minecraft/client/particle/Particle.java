// Minecraft stand-in.
package net.minecraft.client.particle;

import net.minecraft.world.phys.AABB;

public class Particle {
    public double x, y, z;

    /**
     * A point box here; the game's particles have a sized box.
     */
    public AABB getBoundingBox() { return new AABB(x, y, z, x, y, z); }
}
