// Stand-in for Minecraft's Level: a flat world (bedrock at y 0, dirt, grass at y 3, air above) with the blocks
// changed in it, its entities and its day time; block changes, explosions and entities are printed as they happen.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import org.jetbrains.annotations.Nullable;

/**
 * Unlike vanilla's Level, it keeps only changed blocks in a map over fixed flat terrain, and it
 * holds entities in one list that every lookup scans.
 */
public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(ResourceLocation.tryParse("minecraft:overworld"));
    public static final int TOP = 64;

    public final boolean isClientSide = false;
    public final Random random = new Random(0);
    protected final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final MinecraftServer server;
    private long dayTime;
    /** Who is acting now (the ticking entity, or the player running a command), named in block changes. */
    @Nullable
    public Entity actor;

    protected Level(MinecraftServer server) {
        this.server = server;
    }

    public enum ExplosionInteraction {
        MOB
    }

    public void print(String line) {
        server.print(line);
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ResourceKey<Level> dimension() {
        return OVERWORLD;
    }

    public long getDayTime() {
        return dayTime;
    }

    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }

    /** Day from 23000 to 13000; night (13000-23000) otherwise. */
    public boolean isDay() {
        long time = dayTime % 24000L;
        return time < 13000 || time >= 23000;
    }

    public BlockPos getSharedSpawnPos() {
        // The spawn is fixed here; vanilla reads it from the level data.
        return new BlockPos(0, 4, 0);
    }

    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos);
        if (state != null) {
            return state;
        }
        int y = pos.getY();
        return (y == 0 ? Blocks.BEDROCK : y == 1 || y == 2 ? Blocks.DIRT : y == 3 ? Blocks.GRASS_BLOCK : Blocks.AIR).defaultBlockState();
    }

    /**
     * The flags are ignored, so no neighbour updates or client sync happen, and heights outside 0
     * to TOP are refused rather than the dimension's build limits.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        if (old.equals(state) || pos.getY() < 0 || pos.getY() > TOP) {
            return false;
        }
        blocks.put(pos, state);
        print("block " + pos + ": " + old + " -> " + state + (actor == null ? "" : " (by " + actor.getName() + ")"));
        return true;
    }

    public boolean destroyBlock(BlockPos pos, boolean drop) {
        return destroyBlock(pos, drop, null);
    }

    public boolean destroyBlock(BlockPos pos, boolean drop, @Nullable Entity breaker) {
        BlockState state = getBlockState(pos);
        if (state.isAir() || !setBlock(pos, Blocks.AIR.defaultBlockState(), 3)) {
            return false;
        }
        if (drop) {
            // Drops one item of the block itself, where vanilla rolls the block's loot table.
            addFreshEntity(new ItemEntity(this, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, new ItemStack(state.getBlock().asItem(), 1)));
        }
        return true;
    }

    /** The crack overlay is the client's drawing; nothing to keep on the server. */
    public void destroyBlockProgress(int breakerId, BlockPos pos, int progress) {
    }

    public BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) {
        for (int y = TOP; y >= 0; y--) {
            if (type.isOpaque(getBlockState(new BlockPos(pos.getX(), y, pos.getZ())))) {
                return new BlockPos(pos.getX(), y + 1, pos.getZ());
            }
        }
        return new BlockPos(pos.getX(), 0, pos.getZ());
    }

    /** Loaded: within one chunk of a player's chunk. */
    public boolean isLoaded(BlockPos pos) {
        return players().stream().anyMatch(p -> Math.abs((p.blockPosition().getX() >> 4) - (pos.getX() >> 4)) <= 1
                && Math.abs((p.blockPosition().getZ() >> 4) - (pos.getZ() >> 4)) <= 1);
    }

    public abstract boolean addFreshEntity(Entity entity);

    public List<Player> players() {
        return getEntitiesOfClass(Player.class, null);
    }

    /** The living, not removed entities of the class whose box meets the area (all of them when the area is null). */
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, @Nullable AABB area) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && entity.isAlive() && (area == null || entity.getBoundingBox().intersects(area))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    @Nullable
    public <T extends LivingEntity> T getNearestEntity(Class<? extends T> type, TargetingConditions conditions,
            @Nullable LivingEntity source, double x, double y, double z, AABB area) {
        return getEntitiesOfClass(type, area).stream().filter(e -> conditions.test(source, e))
                .min(Comparator.comparingDouble(e -> e.distanceToSqr(x, y, z))).orElse(null);
    }

    @Nullable
    public Player getNearestPlayer(TargetingConditions conditions, LivingEntity source, double x, double y, double z) {
        return getNearestEntity(Player.class, conditions, source, x, y, z, new AABB(-3.0E7, -64, -3.0E7, 3.0E7, 512, 3.0E7));
    }

    /** The nearest player that is not a spectator within the distance (any distance when negative). */
    @Nullable
    public Player getNearestPlayer(Entity entity, double distance) {
        return players().stream().filter(p -> !p.isSpectator())
                .filter(p -> distance < 0 || p.distanceToSqr(entity) < distance * distance)
                .min(Comparator.comparingDouble(p -> p.distanceToSqr(entity))).orElse(null);
    }

    /** There is no sound device: sounds are not played. */
    public void playSound(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    /** Particles are the client's drawing: nothing happens on the server. */
    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
    }

    /** Breaks the breakable blocks within the radius and hurts living entities near by (vanilla's damage formula). */
    public void explode(@Nullable Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        print(String.format("explosion at %.1f %.1f %.1f, power %.2f%s", x, y, z, radius, source == null ? "" : " (by " + source.getName() + ")"));
        Entity previous = actor;
        actor = source;
        int reach = (int) Math.ceil(radius);
        BlockPos center = BlockPos.containing(x, y, z);
        // Vanilla casts rays weakened by each block's blast resistance; here every non-air block
        // with non-negative hardness inside the radius is cleared, with no drops.
        for (BlockPos pos : BlockPos.betweenClosed(center.offset(-reach, -reach, -reach), center.offset(reach, reach, reach))) {
            BlockState state = getBlockState(pos);
            double dx = pos.getX() + 0.5 - x, dy = pos.getY() + 0.5 - y, dz = pos.getZ() + 0.5 - z;
            if (!state.isAir() && state.getDestroySpeed(this, pos) >= 0
                    && dx * dx + dy * dy + dz * dz <= radius * radius) {
                setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
            }
        }
        actor = previous;
        double reachSqr = 4 * radius * radius;
        for (LivingEntity entity : getEntitiesOfClass(LivingEntity.class, new AABB(x, y, z, x, y, z).inflate(2 * radius))) {
            double distance = Math.sqrt(entity.distanceToSqr(x, y, z));
            if (entity != source && distance * distance <= reachSqr) {
                // Vanilla scales the impact by how much of the entity the blast can see and knocks
                // it back; here exposure is always full and nothing is pushed.
                double impact = 1.0 - distance / (2 * radius);
                entity.hurt(new DamageSource("explosion", source), (float) ((impact * impact + impact) / 2.0 * 7.0 * 2 * radius + 1.0));
            }
        }
    }
}
