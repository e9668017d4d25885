// Minecraft stand-in: records what a frame drew.
package net.minecraft.client.renderer;

import java.util.*;

public class MultiBufferSource {
    public final List<Object> drawn = new ArrayList<>(), shadows = new ArrayList<>();
}
