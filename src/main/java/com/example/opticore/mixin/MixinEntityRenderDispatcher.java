/*
 * Cancels entity rendering at the head of EntityRenderDispatcher.render. Players, the Ender Dragon
 * and the Wither are always exempt. Other entities first get a frustum test on their bounding box
 * on every call. After that, a distance test is recomputed at most every CHECK_INTERVAL game ticks
 * and cached in the ICullableEntity fields that MixinEntity adds. The distance threshold depends
 * on the entity's category. A second injection, into renderShadow, drops an entity's ground shadow
 * beyond 16 blocks when DISABLE_DISTANT_SHADOWS is set.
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
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ambient.AmbientCreature;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.npc.Npc;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelReader;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = EntityRenderDispatcher.class, priority = 1500)
public abstract class MixinEntityRenderDispatcher {
    private static final long CHECK_INTERVAL = 10L;

    @Inject(method = "render", at = @At("HEAD"), cancellable = true)
    private <E extends Entity> void performanceAddon$cullEntity(E entity, double x, double y, double z, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, CallbackInfo ci) {
        // A shadow pass skips every check below, so entities are never culled from it.
        if (OpticoreCompat.isRenderingShadowPass()) return;

        // Never cull players or boss entities
        if (entity instanceof Player || entity instanceof EnderDragon || entity instanceof WitherBoss) return;

        if (OpticoreCompat.currentFrustum != null) {
            // Tests the whole bounding box, so a large entity that is only partly in view still
            // renders.
            if (!OpticoreCompat.currentFrustum.isVisible(entity.getBoundingBox())) {
                ci.cancel();
                // The early return leaves the cached distance state untouched while the entity is
                // off screen.
                return;
            }
        }

        Minecraft mc = Minecraft.getInstance();
        // MixinEntity gives every Entity this interface, which binds the cached state used below.
        if (!(entity instanceof ICullableEntity cullable)) return;

        ClientLevel level = mc.level;
        LocalPlayer player = mc.player;
        if (level == null || player == null) return;
        
        long currentTick = level.getGameTime();
        if (currentTick - cullable.performanceAddon$getLastCheckTime() >= CHECK_INTERVAL) {
            // Measured from the player to the entity's position, not to the centre of its bounding
            // box.
            double distSq = player.distanceToSqr(entity);
            
            // Make sure the config values are loaded
            FastAccessConfig.checkInit();
            
            int threshold = performanceAddon$getThreshold(entity);
            // Strict comparison on squared values: an entity exactly at the threshold distance
            // stays visible.
            cullable.performanceAddon$setCulled(distSq > threshold);
            cullable.performanceAddon$setLastCheckTime(currentTick);
        }
        
        if (cullable.performanceAddon$isCulled()) {
            ci.cancel();
        }
    }

    private int performanceAddon$getThreshold(Entity entity) {
        // The first match wins. An entity that is both an Enemy and an Animal, such as a hoglin,
        // gets the hostile distance.
        if (entity instanceof Enemy) {
            return FastAccessConfig.HOSTILE_MOB_DISTANCE_SQ;
        } else if (entity instanceof ArmorStand) {
            return FastAccessConfig.ARMOR_STAND_DISTANCE_SQ;
        } else if (entity instanceof ItemEntity) {
            return FastAccessConfig.DROPPED_ITEM_DISTANCE_SQ;
        } else if (entity instanceof Animal || entity instanceof AmbientCreature || entity instanceof WaterAnimal || entity instanceof Npc) {
            return FastAccessConfig.PASSIVE_MOB_DISTANCE_SQ;
        }
        // Anything unmatched, such as minecarts, boats or projectiles, uses the misc distance.
        return FastAccessConfig.MISC_ENTITY_DISTANCE_SQ;
    }

    @Inject(method = "renderShadow", at = @At("HEAD"), cancellable = true)
    private static void performanceAddon$cullShadow(PoseStack poseStack, MultiBufferSource bufferSource, Entity entity, float weight, float partialTick, LevelReader level, float radius, CallbackInfo ci) {
        if (FastAccessConfig.DISABLE_DISTANT_SHADOWS) {
            Minecraft mc = Minecraft.getInstance();
            // 256 is 16 squared and is fixed rather than read from the config. With no player
            // loaded, the shadow is always drawn.
            if (mc.player != null && mc.player.distanceToSqr(entity) > 256.0) {
                ci.cancel();
            }
        }
    }
}
