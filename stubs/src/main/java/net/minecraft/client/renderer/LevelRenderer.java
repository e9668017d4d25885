// Minecraft stand-in: renders one frame of the level.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.*;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;

public class LevelRenderer {
    public void renderLevel(Camera camera, MultiBufferSource bufferSource) {
        setupRender(camera, new Frustum(), false, false);
        Minecraft.getInstance().level.entities.forEach(entity -> new EntityRenderDispatcher()
                .render(entity, entity.x, entity.y, entity.z, 0, 0, new PoseStack(), bufferSource, 0));
        Minecraft.getInstance().level.blockEntities.forEach(blockEntity -> new BlockEntityRenderDispatcher()
                .render(blockEntity, 0, new PoseStack(), bufferSource));
    }

    /**
     * Empty here; the game's updates which chunk sections are visible.
     */
    private void setupRender(Camera camera, Frustum frustum, boolean hasCapturedFrustum, boolean isSpectator) {}
}
