// Minecraft stand-in: at the origin, looking towards -z.
package net.minecraft.client;

public class Camera {}
