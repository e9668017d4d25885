// Minecraft stand-in.
package net.minecraft.world.entity.boss.wither;

/**
 * Not an Enemy here; the game's gets it through Monster.
 */
public class WitherBoss extends net.minecraft.world.entity.Entity {}
