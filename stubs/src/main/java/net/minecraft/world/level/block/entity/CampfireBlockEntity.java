// Minecraft stand-in.
package net.minecraft.world.level.block.entity;

/**
 * A no-argument constructor; the game's takes a position and block state.
 */
public class CampfireBlockEntity extends BlockEntity {}
