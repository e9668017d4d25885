package com.example.opticore.mixin;

import com.example.opticore.config.FastAccessConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.world.phys.AABB;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ParticleEngine.class)
public abstract class MixinParticleEngine {
    /**
     * Cancelling here drops the particle outright. It is never ticked or drawn, even if FPS later
     * recovers.
     */
    @Inject(method = "add", at = @At("HEAD"), cancellable = true)
    private void performanceAddon$cullParticle(Particle particle, CallbackInfo ci) {
        // The config must be loaded before the flag is read.
        FastAccessConfig.checkInit();
        if (!FastAccessConfig.AGGRESSIVE_PARTICLE_CULLING) return;
        
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;

        // Only cull when the frame rate is low
        int fps = mc.getFps();
        if (fps >= 60) return; // Do not touch particles when FPS is healthy

        AABB box = particle.getBoundingBox();
        // Distance is taken from the centre of the particle's box.
        double px = (box.minX + box.maxX) * 0.5;
        double py = (box.minY + box.maxY) * 0.5;
        double pz = (box.minZ + box.maxZ) * 0.5;
        
        // Squared distance, compared below with 64 (8 blocks) and 256 (16 blocks).
        double distSq = mc.player.distanceToSqr(px, py, pz);

        // Logic scales based on how bad the FPS is
        if (fps < 30) {
            // Heavy culling: below 30 FPS, only show particles within 8 blocks
            if (distSq > 64.0) {
                ci.cancel();
            }
        } else {
            // Light culling: between 30-60 FPS, only cull "ambient" particles
            // that are far away.
            if (distSq > 256.0) { // 16 blocks
                // Only cancel if it's a common "filler" particle
                String name = particle.getClass().getSimpleName();
                // Matches by simple class name. Any particle class containing one of these words,
                // from any mod, is culled.
                if (name.contains("Smoke") || name.contains("Ambient") || name.contains("Bubble") || 
                    name.contains("Suspended") || name.contains("Campfire")) {
                    ci.cancel();
                }
            }
        }
    }
}
