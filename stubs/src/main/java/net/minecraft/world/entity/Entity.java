// Minecraft stand-in: a position with a box around it.
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;

public class Entity {
    public double x, y, z;

    /**
     * One 0.6 by 1.8 box for every kind; the game sizes it by entity type.
     */
    public AABB getBoundingBox() { return new AABB(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3); }

    public double distanceToSqr(Entity other) { return distanceToSqr(other.x, other.y, other.z); }

    public double distanceToSqr(double x, double y, double z) {
        return (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z);
    }
}
