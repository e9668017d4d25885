// Stand-in for the Iris shader mod's API, with a switch for its shadow pass.
package net.irisshaders.iris.api.v0;

import java.util.concurrent.atomic.AtomicBoolean;

public interface IrisApi {
    AtomicBoolean SHADOW_PASS = new AtomicBoolean();

    static IrisApi getInstance() { return SHADOW_PASS::get; }

    boolean isRenderingShadowPass();
}
