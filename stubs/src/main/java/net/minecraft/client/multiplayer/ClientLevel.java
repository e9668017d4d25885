// Minecraft stand-in: game time and what the level holds.
package net.minecraft.client.multiplayer;

import java.util.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ClientLevel implements net.minecraft.world.level.LevelReader {
    /**
     * Set by hand here; the game advances it each tick.
     */
    public long gameTime;
    public final List<Entity> entities = new ArrayList<>();
    public final List<BlockEntity> blockEntities = new ArrayList<>();

    public long getGameTime() { return gameTime; }
}
