package com.example.opticore.compat;

import net.irisshaders.iris.api.v0.IrisApi;
import net.minecraft.client.renderer.culling.Frustum;

public final class OpticoreCompat {
    // The frame's frustum, set by MixinLevelRenderer.
    public static Frustum currentFrustum;

    // Iris is optional: its API is called only when present.
    private static final boolean IRIS_PRESENT = isIrisPresent();

    public static boolean isRenderingShadowPass() {
        return IRIS_PRESENT && IrisApi.getInstance().isRenderingShadowPass();
    }

    private static boolean isIrisPresent() {
        try {
            Class.forName("net.irisshaders.iris.api.v0.IrisApi");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
