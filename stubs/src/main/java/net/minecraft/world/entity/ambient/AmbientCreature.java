// Minecraft stand-in.
package net.minecraft.world.entity.ambient;

/**
 * Concrete here; the game's AmbientCreature is abstract.
 */
public class AmbientCreature extends net.minecraft.world.entity.Entity {}
