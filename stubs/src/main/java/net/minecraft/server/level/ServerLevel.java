// Stand-in for Minecraft's ServerLevel: the overworld on the server. Each tick: the day time advances, natural
// spawning runs for each loaded chunk (monsters on), entities tick, then LevelTickEvent.Post is posted.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.NaturalSpawner;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

public class ServerLevel extends Level {
    public ServerLevel(MinecraftServer server) {
        super(server);
    }

    public ServerLevel getLevel() {
        return this;
    }

    public boolean addFreshEntity(Entity entity) {
        entities.add(entity);
        print("added " + entity);
        // Always true here; vanilla returns false when the entity cannot be added, such as one
        // with a duplicate UUID.
        return true;
    }

    /** Sends particles to the players' clients; the stand-in draws no particles. */
    public void sendParticles(ParticleOptions particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
    }

    public <T extends Entity> List<T> getEntities(EntityType<T> type, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity.getType() == type && filter.test((T) entity)) {
                found.add((T) entity);
            }
        }
        return found;
    }

    public List<Entity> getAllEntities() {
        return entities;
    }

    public void tick() {
        actor = null;
        setDayTime(getDayTime() + 1);
        Set<ChunkPos> chunks = new LinkedHashSet<>();
        for (Player player : players()) {
            for (int dx = -1; dx <= 1; dx++) {
                for (int dz = -1; dz <= 1; dz++) {
                    chunks.add(new ChunkPos((player.blockPosition().getX() >> 4) + dx, (player.blockPosition().getZ() >> 4) + dz));
                }
            }
        }
        NaturalSpawner.SpawnState state = new NaturalSpawner.SpawnState();
        for (ChunkPos chunk : chunks) {
            NaturalSpawner.spawnForChunk(this, new LevelChunk(chunk), state, false, true, false);
        }
        for (Entity entity : new ArrayList<>(entities)) {
            if (!entity.isRemoved()) {
                actor = entity;
                entity.tick();
            }
        }
        actor = null;
        entities.removeIf(Entity::isRemoved);
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(this));
    }
}
