// Minecraft stand-in.
package net.minecraft.world.level.block.entity;

/**
 * Concrete with a no-argument constructor; the game's class is abstract.
 */
public class BaseContainerBlockEntity extends BlockEntity {}
