/*
 * Copies the frustum passed to LevelRenderer.setupRender into a static field at the start of each
 * call, before the method body runs. The field keeps the last frustum seen and stays null until
 * the first call.
 */
package com.example.opticore.mixin;

import com.example.opticore.compat.OpticoreCompat;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.culling.Frustum;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LevelRenderer.class)
public abstract class MixinLevelRenderer {
    // Hands the frame's frustum on to the entity and block-entity culling.
    @Inject(method = "setupRender", at = @At("HEAD"))
    private void performanceAddon$captureFrustum(Camera camera, Frustum frustum, boolean hasCapturedFrustum, boolean isSpectator, CallbackInfo ci) {
        OpticoreCompat.currentFrustum = frustum;
    }
}
