// Minecraft stand-in: the level, the player and the frame rate.
package net.minecraft.client;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public net.minecraft.client.multiplayer.ClientLevel level;
    public net.minecraft.client.player.LocalPlayer player;
    public int fps;

    public static Minecraft getInstance() { return INSTANCE; }

    public int getFps() { return fps; }
}
