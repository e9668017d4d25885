// Minecraft stand-in.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;

public class BlockEntity {
    /**
     * Public, mutable and null until set; the game's is protected and final.
     */
    public BlockPos worldPosition;

    public BlockPos getBlockPos() { return worldPosition; }
}
