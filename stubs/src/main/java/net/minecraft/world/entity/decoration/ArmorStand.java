// Minecraft stand-in.
package net.minecraft.world.entity.decoration;

/**
 * Extends Entity directly; the game's ArmorStand is a LivingEntity.
 */
public class ArmorStand extends net.minecraft.world.entity.Entity {}
