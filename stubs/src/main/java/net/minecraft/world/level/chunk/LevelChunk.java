// Stand-in for Minecraft's LevelChunk: a loaded chunk; there is no light engine, so its light is never correct.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.ChunkPos;

public class LevelChunk {
    private final ChunkPos pos;

    public LevelChunk(ChunkPos pos) {
        this.pos = pos;
    }

    public ChunkPos getPos() {
        return pos;
    }

    public boolean isLightCorrect() {
        return false;
    }
}
