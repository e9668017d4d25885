/*
 * Cancels block entity rendering at the head of BlockEntityRenderDispatcher.render in two stages.
 * A frustum test runs on every call, and a distance test is recomputed at most once per
 * CHECK_INTERVAL game ticks for each block entity. The distance result is cached in the
 * ICullableEntity fields that MixinBlockEntity adds. The squared distance from the local player to
 * the block centre is compared against a squared threshold that FastAccessConfig supplies for each
 * kind of block entity.
 */
package com.example.opticore.mixin;

import com.example.opticore.api.ICullableEntity;
import com.example.opticore.compat.OpticoreCompat;
import com.example.opticore.config.FastAccessConfig;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BannerBlockEntity;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.entity.BeaconBlockEntity;
import net.minecraft.world.level.block.entity.BedBlockEntity;
import net.minecraft.world.level.block.entity.BellBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.CampfireBlockEntity;
import net.minecraft.world.level.block.entity.ConduitBlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.entity.SkullBlockEntity;
import net.minecraft.world.phys.AABB;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = BlockEntityRenderDispatcher.class, priority = 1500)
public abstract class MixinBlockEntityRenderDispatcher {
    /**
     * Measured in level game ticks. Between checks the cached flag is reused, so a block entity
     * can stay hidden or shown for up to 9 ticks after the player crosses its threshold.
     */
    private static final long CHECK_INTERVAL = 10L;

    @Inject(method = "render", at = @At("HEAD"), cancellable = true)
    private <E extends BlockEntity> void performanceAddon$cullBlockEntity(E blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, CallbackInfo ci) {
        // In a shadow pass, the block entity renders with neither frustum nor distance culling.
        if (OpticoreCompat.isRenderingShadowPass()) return;

        BlockPos pos = blockEntity.getBlockPos();

        // Frustum culling
        if (OpticoreCompat.currentFrustum != null && !(blockEntity instanceof BeaconBlockEntity)) {
            // Runs every frame, unlike the distance check. It tests only the single-block box at
            // the position, which a beacon's beam leaves.
            if (!OpticoreCompat.currentFrustum.isVisible(new AABB(pos))) {
                ci.cancel();
                // Returning here also skips the distance stage, so lastCheckTime is not updated
                // while the block entity is off screen. When it comes back into view after 10 or
                // more ticks, it is re-evaluated at once.
                return;
            }
        }

        Minecraft mc = Minecraft.getInstance();
        // MixinBlockEntity adds this interface to BlockEntity, so this match is what binds the
        // cached state used below.
        if (!(blockEntity instanceof ICullableEntity cullable)) return;

        ClientLevel level = mc.level;
        LocalPlayer player = mc.player;
        // With no level or player, such as before a world is joined, rendering goes ahead
        // unculled.
        if (level == null || player == null) return;

        long currentTick = level.getGameTime();
        // For example, after a check at tick 100, the flag is recomputed on the first render at
        // tick 110 or later.
        if (currentTick - cullable.performanceAddon$getLastCheckTime() >= CHECK_INTERVAL) {
            // Adds 0.5 on each axis because BlockPos is the block's minimum corner; the distance
            // is measured to the block's centre.
            double distSq = player.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
            
            FastAccessConfig.checkInit();
            int threshold = performanceAddon$getThreshold(blockEntity);
            // Squared values are compared, so no square root is needed. The test is strict: if the
            // threshold were 1024, a block exactly 32 blocks away (distSq 1024) would stay
            // visible.
            cullable.performanceAddon$setCulled(distSq > threshold);
            cullable.performanceAddon$setLastCheckTime(currentTick);
        }

        // Applies the cached flag even on frames where no recheck ran.
        if (cullable.performanceAddon$isCulled()) {
            ci.cancel();
        }
    }

    /**
     * The first matching branch wins. Furnaces are also BaseContainerBlockEntity instances, so
     * they must be tested before the storage branch to get the machine distance.
     */
    private int performanceAddon$getThreshold(BlockEntity blockEntity) {
        if (blockEntity instanceof AbstractFurnaceBlockEntity || blockEntity instanceof ConduitBlockEntity || blockEntity instanceof BeaconBlockEntity) {
            return FastAccessConfig.MACHINE_DISTANCE_SQ;
        } else if (blockEntity instanceof BaseContainerBlockEntity) {
            return FastAccessConfig.STORAGE_DISTANCE_SQ;
        } else if (blockEntity instanceof SignBlockEntity || blockEntity instanceof BannerBlockEntity || blockEntity instanceof SkullBlockEntity || blockEntity instanceof BedBlockEntity || blockEntity instanceof CampfireBlockEntity || blockEntity instanceof BellBlockEntity) {
            return FastAccessConfig.DECORATIVE_DISTANCE_SQ;
        }
        // Any type not listed above, including modded block entities, uses the storage distance.
        return FastAccessConfig.STORAGE_DISTANCE_SQ;
    }
}
