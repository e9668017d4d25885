// Minecraft stand-in.
package net.minecraft.world.entity.item;

/**
 * Uses Entity's 0.6 by 1.8 box; the game's item box is 0.25 wide.
 */
public class ItemEntity extends net.minecraft.world.entity.Entity {}
