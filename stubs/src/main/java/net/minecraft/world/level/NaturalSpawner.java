// Stand-in for Minecraft's NaturalSpawner: the stand-in world has no biome spawn lists, so vanilla spawns nothing
// here; the host calls spawnForChunk for each loaded chunk every tick.
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.chunk.LevelChunk;

public final class NaturalSpawner {
    public static class SpawnState {
    }

    public static void spawnForChunk(ServerLevel level, LevelChunk chunk, SpawnState state,
            boolean spawnFriendlies, boolean spawnMonsters, boolean spawnPersistent) {
    }
}
