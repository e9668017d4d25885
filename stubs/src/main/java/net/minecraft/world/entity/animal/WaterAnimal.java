// Minecraft stand-in.
package net.minecraft.world.entity.animal;

/**
 * Concrete here; the game's WaterAnimal is abstract.
 */
public class WaterAnimal extends net.minecraft.world.entity.Entity {}
