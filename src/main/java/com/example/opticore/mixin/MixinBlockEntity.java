/*
 * Mixes per-block-entity cull state into BlockEntity so that MixinBlockEntityRenderDispatcher can
 * treat any block entity as an ICullableEntity and cache a culled flag together with the game tick
 * at which it was last computed.
 */
package com.example.opticore.mixin;

import com.example.opticore.api.ICullableEntity;

import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(BlockEntity.class)
public abstract class MixinBlockEntity implements ICullableEntity {
    /**
     * Starts at -1, so the first distance check runs once the level's game time reaches 9 (9 -
     * (-1) = 10); until then the flag stays false and the block entity renders.
     */
    @Unique private long performanceAddon$lastCheckTime = -1L;
    @Unique private boolean performanceAddon$culled = false;

    @Override
    public long performanceAddon$getLastCheckTime() {
        return performanceAddon$lastCheckTime;
    }

    @Override
    public void performanceAddon$setLastCheckTime(long time) {
        this.performanceAddon$lastCheckTime = time;
    }

    @Override
    public boolean performanceAddon$isCulled() {
        return performanceAddon$culled;
    }

    @Override
    public void performanceAddon$setCulled(boolean culled) {
        this.performanceAddon$culled = culled;
    }
}
