// Minecraft stand-in: a 70-degree view towards -z, tested with JOML.
package net.minecraft.client.renderer.culling;

import net.minecraft.world.phys.AABB;
import org.joml.*;

public class Frustum {
    private final FrustumIntersection view = new FrustumIntersection(new Matrix4f().perspective(1.22f, 16f / 9, 0.05f, 512));

    public boolean isVisible(AABB box) {
        return view.testAab((float) box.minX, (float) box.minY, (float) box.minZ, (float) box.maxX, (float) box.maxY, (float) box.maxZ);
    }
}
