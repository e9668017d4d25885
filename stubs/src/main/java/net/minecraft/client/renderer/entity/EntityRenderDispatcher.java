// Minecraft stand-in: draws an entity, then its shadow.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelReader;

public class EntityRenderDispatcher {
    public <E extends Entity> void render(E entity, double x, double y, double z, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        bufferSource.drawn.add(entity);
        // Always adds a shadow; the game skips it with shadows off or the entity invisible.
        renderShadow(poseStack, bufferSource, entity, 1, partialTick, Minecraft.getInstance().level, 1);
    }

    private static void renderShadow(PoseStack poseStack, MultiBufferSource bufferSource, Entity entity, float weight, float partialTick, LevelReader level, float radius) {
        bufferSource.shadows.add(entity);
    }
}
